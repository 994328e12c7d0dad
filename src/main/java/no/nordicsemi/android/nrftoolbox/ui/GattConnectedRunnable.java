/*
 * Runs on the UI thread when UartReceiver sees the GATT connected broadcast: it marks the device
 * connected, broadcasts "connect", resets the sync request, clears enabled and stops scanning
 * through scanLeDevice(false).
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.content.Intent;
import android.util.Log;


final class GattConnectedRunnable implements Runnable {
   final UartReceiver receiver;

   GattConnectedRunnable(UartReceiver receiver) {
      this.receiver = receiver;
   }

   public final void run() {
      Log.d("fragment", "UART_CONNECT_MSG");
      this.receiver.activity.deviceSettings.setConnected(true);
      Intent intent = new Intent("connect");
      this.receiver.activity.sendBroadcast(intent);
      MainActivity.resetSyncRequested(this.receiver.activity);
      this.receiver.activity.enabled = false;
      MainActivity.scanLeDevice(this.receiver.activity, false);
   }
}
