/*
 * Dialog button handler that sends the packet from PacketUtils.buildTimePacket through
 * MainActivity.sendMsg, shows the time-sync toast and closes the activity's dialog.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.view.View;
import android.widget.Toast;

import com.proj.bluetooth.wearmelife.R;

final class SyncTimeClickListener implements View.OnClickListener {

    final MainActivity activity;

    SyncTimeClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // The packet is built anew on each click, and the send comes before the toast and the
        // dismissal.
        activity.sendMsg(PacketUtils.buildTimePacket());
        Toast.makeText(this.activity.context, this.activity.getResources().getString(R.string.tongbu_time), Toast.LENGTH_SHORT).show();
        this.activity.dialog.dismiss();
    }
}
