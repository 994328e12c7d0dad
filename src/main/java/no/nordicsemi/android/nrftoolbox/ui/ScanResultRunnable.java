/*
 * Middle hop of the scan chain: it is already on the UI thread, so runOnUiThread runs
 * DeviceFoundUiRunnable at once rather than queueing it.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.bluetooth.BluetoothDevice;

final class ScanResultRunnable implements Runnable {
   final ScanResultCallback callback;
   private final BluetoothDevice device;
   private final int rssi;

   ScanResultRunnable(ScanResultCallback callback, BluetoothDevice device, int rssi) {
      this.callback = callback;
      this.device = device;
      this.rssi = rssi;
   }

   public final void run() {
      this.callback.activity.runOnUiThread(new DeviceFoundUiRunnable(this, this.device, this.rssi));
   }
}
