/*
 * Receives LE scan results for DeviceListActivity and posts each device, with its signal strength,
 * to that activity's UI thread as a DeviceFoundRunnable.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

final class DeviceListScanCallback implements BluetoothAdapter.LeScanCallback {
   final DeviceListActivity activity;

   DeviceListScanCallback(DeviceListActivity activity) {
      this.activity = activity;
   }

   public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
      this.activity.runOnUiThread(new DeviceFoundRunnable(this, rssi, device));
   }
}
