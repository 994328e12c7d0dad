package no.nordicsemi.android.nrftoolbox.ui;

import android.util.Log;

import java.util.TimerTask;

/**
 * Drives the firmware write, one step per tick. The branches are checked in order and only the
 * first match runs.
 */
final class WriteDataTimerTask extends TimerTask {
   final MainActivity activity;

   WriteDataTimerTask(MainActivity activity) {
      this.activity = activity;
   }

   public final void run() {
      // A packet that is not acknowledged, because UartReceiver cleared packetAcked, is resent
      // before any other step.
      if(this.activity.packetsDone && !this.activity.packetAcked) {
         MainActivity.resendCommand(this.activity, this.activity.currentPacket);
      } else if(this.activity.headerDone) {
         MainActivity.resetFirstStep(this.activity);
         // The task is cancelled before the dialog is closed, so no further tick follows.
         cancel();
         this.activity.writeHandler.sendEmptyMessage(1);
         Log.e("jdoe", "###############################taskWriteData: 定时器终止运行");
         Log.e("jdoe", "###############################taskWriteData: 定时器终止运行");
         Log.e("jdoe", "###############################taskWriteData: 定时器终止运行");
      } else if(!this.activity.eraseDone) {
         MainActivity.eraseLastBlock(this.activity);
         MainActivity.setEraseDone(this.activity);
      } else if(this.activity.allChunksSent) {
         MainActivity.writeHeaderPacket(this.activity);
      } else if(!this.activity.needsSync) {
         // Advances to the next address before erasing. The first erase at currentAddr is sent by
         // DataAvailableRunnable.
         this.activity.eraseAddr = MainActivity.nextBlockAddr(this.activity.eraseAddr);
         this.activity.eraseData(this.activity.eraseAddr);
      } else {
         MainActivity.writeNextPacket(this.activity);
      }

   }
}
