/*
 * Supplies view-pager pages from a growing list of fragment-class and argument pairs. addTab
 * appends a PageInfo and signals a data change, getCount reports the list size, and getItem builds
 * a fragment by class name when the pager asks for that position.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class FragmentTabAdapter extends FragmentPagerAdapter {
    private final ArrayList<PageInfo> fragments = new ArrayList<PageInfo>();
    private final Context context;

    public FragmentTabAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
        this.context = activity;
    }

    public final void addTab(final Class<?> fragmentClass, final Bundle arguments) {
        PageInfo tabInfo = new PageInfo(fragmentClass, arguments);
        fragments.add(tabInfo);
        // Without this notification the pager would keep its old page count after a tab is added.
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final Fragment getItem(final int position) {
        PageInfo tabInfo = fragments.get(position);
        // Each call makes a new instance with the stored Bundle, so the class must be a Fragment
        // that Fragment.instantiate can construct.
        return Fragment.instantiate(context, tabInfo.fragmentClass.getName(), tabInfo.arguments);
    }
}
