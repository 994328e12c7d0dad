/*
 * Last hop of the MainActivity scan chain: on the UI thread it hands the found device to
 * addScannedDevice, and the rssi it holds is not passed on.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.bluetooth.BluetoothDevice;

final class DeviceFoundUiRunnable implements Runnable {
   final ScanResultRunnable parent;
   private final BluetoothDevice device;
   private final int rssi;

   DeviceFoundUiRunnable(ScanResultRunnable parent, BluetoothDevice device, int rssi) {
      this.parent = parent;
      this.device = device;
      this.rssi = rssi;
   }

   public final void run() {
      MainActivity.addScannedDevice(this.parent.callback.activity, this.device);
   }
}
