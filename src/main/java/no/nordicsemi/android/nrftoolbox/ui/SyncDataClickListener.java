/*
 * Dialog button handler that shows the sync toast, starts MainActivity.readFirstRecord for this
 * activity, and then dismisses the activity's dialog.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.view.View;
import android.widget.Toast;

import com.proj.bluetooth.wearmelife.R;

final class SyncDataClickListener implements View.OnClickListener {
    final MainActivity activity;
    
    SyncDataClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        Toast.makeText(this.activity.context, this.activity.getResources().getString(R.string.tongbu_data), Toast.LENGTH_SHORT).show();
        // Called statically with the activity passed in; the dialog is closed only after this call
        // returns.
        MainActivity.readFirstRecord(this.activity);
        this.activity.dialog.dismiss();
    }
}
