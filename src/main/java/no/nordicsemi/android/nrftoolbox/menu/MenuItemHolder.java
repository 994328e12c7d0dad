/*
 * Holds one menu row's view, icon and title; only host is final, and the view fields are set
 * later.
 */
package no.nordicsemi.android.nrftoolbox.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class MenuItemHolder {
    View itemView;
    ImageView icon;
    TextView title;

    final MenuHost host;

    MenuItemHolder(final MenuHost host) {
        this.host = host;
    }

}
