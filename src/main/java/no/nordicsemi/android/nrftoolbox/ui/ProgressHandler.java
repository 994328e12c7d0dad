package no.nordicsemi.android.nrftoolbox.ui;

import android.os.Handler;
import android.os.Message;

/**
 * A message with what == 1 closes firmwareDialog, as sent by WriteDataTimerTask when it stops. Any
 * other message adds one to blocksWritten and shows it as the progress.
 */
final class ProgressHandler extends Handler {
   final MainActivity activity;

   ProgressHandler(MainActivity activity) {
      this.activity = activity;
   }

   public final void handleMessage(Message msg) {
      if(msg.what == 1) {
         this.activity.firmwareDialog.dismiss();
      } else {
         this.activity.blocksWritten++;
         this.activity.firmwareDialog.setProgress(this.activity.blocksWritten);
      }

   }
}
