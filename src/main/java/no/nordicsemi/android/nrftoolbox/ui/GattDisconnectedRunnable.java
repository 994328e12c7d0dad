/*
 * Runs on the UI thread when UartReceiver sees the GATT disconnected broadcast.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.content.Intent;
import android.util.Log;


final class GattDisconnectedRunnable implements Runnable {
   final UartReceiver receiver;

   GattDisconnectedRunnable(UartReceiver receiver) {
      this.receiver = receiver;
   }

   public final void run() {
      // With Bluetooth on and no upgrade running, the device is marked disconnected and the UART
      // link is closed; otherwise the whole app process is killed.
      if(this.receiver.activity.btAdapter.isEnabled() && !this.receiver.activity.upgradeRunning) {
         Log.d("fragment", "UART_DISCONNECT_MSG");
         this.receiver.activity.deviceSettings.setConnected(false);
         Intent intent = new Intent("connect");
         this.receiver.activity.sendBroadcast(intent);
         this.receiver.activity.uartService.close();
         this.receiver.activity.enabled = true;
         // This is the same timeoutTask that the services-discovered broadcast removes, so a
         // rediscovery before the two seconds pass cancels it.
         this.receiver.activity.mainHandler.postDelayed(this.receiver.activity.timeoutTask, 2000L);
      } else {
         android.os.Process.killProcess(android.os.Process.myPid());
         System.exit(0);
      }
   }
}
