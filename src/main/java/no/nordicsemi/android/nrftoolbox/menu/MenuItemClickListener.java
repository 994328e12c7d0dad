/*
 * Click handler that starts the activity described by a ResolveInfo through the host's context.
 */
package no.nordicsemi.android.nrftoolbox.menu;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

final class MenuItemClickListener implements View.OnClickListener {
    final MenuHost host;
    private final ResolveInfo resolveInfo;

    MenuItemClickListener(final MenuHost host,
                          final ResolveInfo resolveInfo) {
        this.host = host;
        this.resolveInfo = resolveInfo;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent();
        // Builds an explicit component from the package and class name. setFlags then replaces any
        // flags with only FLAG_ACTIVITY_NO_ANIMATION, so the launch shows no transition.
        intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName,
                resolveInfo.activityInfo.name));
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        host.context.startActivity(intent);
    }
}
