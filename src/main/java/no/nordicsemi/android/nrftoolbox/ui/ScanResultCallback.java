/*
 * Forwards each LE scan result from MainActivity's scan to the UI thread as a ScanResultRunnable,
 * which leads to addScannedDevice. scanRecord is dropped.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

final class ScanResultCallback implements BluetoothAdapter.LeScanCallback {
   final MainActivity activity;

   ScanResultCallback(MainActivity activity) {
      this.activity = activity;
   }

   public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
      this.activity.runOnUiThread(new ScanResultRunnable(this, device, rssi));
   }
}
