/*
 * On click, starts a sync through MainActivity.startSync and then dismisses the activity's dialog.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
   final MainActivity activity;

   ConfirmClickListener(MainActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View v) {
      this.activity.startSync();
      this.activity.dialog.dismiss();
   }
}
