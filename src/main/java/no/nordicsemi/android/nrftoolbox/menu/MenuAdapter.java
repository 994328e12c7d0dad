/*
 * Feeds a fixed menu of eight entries to an ExpandableListView as groups without children. Each
 * row is built from a title string and an icon picked by position from two parallel arrays. Every
 * row view gets its position and the owning activity as tags, plus the same click listener.
 */
package no.nordicsemi.android.nrftoolbox.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.proj.bluetooth.wearmelife.R;

import no.nordicsemi.android.nrftoolbox.menu2.MainMenuClickListener;
import no.nordicsemi.android.nrftoolbox.ui.MainActivity;
import no.nordicsemi.android.nrftoolbox.ui.PrefsManager;

/**
 * 菜单列表
 */
public final class MenuAdapter extends BaseExpandableListAdapter {

    /**
     * Index i here must match index i in groupIconIds. Both hold eight entries, and changing just
     * one array misaligns icons or throws ArrayIndexOutOfBoundsException.
     */
    private int[] groupTitleIds = {
            R.string.home,
            R.string.information,
            R.string.goals,
            R.string.alarm,
            R.string.exerise,
            R.string.comecall,
            R.string.tongbu_update,
            R.string.exit_login};

    private int[] groupIconIds = {
            R.drawable.left_home,
            R.drawable.left_infomation,
            R.drawable.left_goal,
            R.drawable.left_clock,
            R.drawable.left_idle,
            R.drawable.left_tel,
            R.drawable.left_fireware,
            R.drawable.left_exit};

    private LayoutInflater inflater;
    private PrefsManager prefs = PrefsManager.getInstance();
    private MainMenuClickListener clickListener;
    private MainActivity activity;
    private ExpandableListView listView;


    public MenuAdapter(ExpandableListView listView, MainActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.listView = listView;

        // One listener is fetched here and reused for every row view.
        this.clickListener = MainMenuClickListener.getInstance(activity);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * Returning 0 for every group means no group has children, which is why the child methods
     * above return only null or 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    /**
     * Looks up the title on each call; a position outside 0..7 throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public Object getGroup(int groupPosition) {
        String strTitle = activity.getResources().getString(groupTitleIds[groupPosition]);
        return strTitle;
    }

    @Override
    public int getGroupCount() {
        return groupTitleIds.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, so the icon and text below must be set on every
        // call or a reused row would show another entry's content.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_main_right_menu_item, null);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.activity_main_right_menu_item_image);
        TextView textView = (TextView) convertView.findViewById(R.id.activity_main_right_menu_item_text);
        imageView.setImageResource(groupIconIds[groupPosition]);
        textView.setText(activity.getResources().getString(groupTitleIds[groupPosition]));

        // The position tag, and the activity under R.id.group_context, travel with the view to the
        // shared listener, which receives this view on click.
        convertView.setTag(groupPosition);
        convertView.setTag(R.id.group_context, activity);
        convertView.setOnClickListener(clickListener);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

}
