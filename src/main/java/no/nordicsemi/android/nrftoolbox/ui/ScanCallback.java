/*
 * Receives BLE scan results for FirstConectActivity and passes each one to the UI thread for
 * filtering.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

final class ScanCallback implements BluetoothAdapter.LeScanCallback {
	final FirstConectActivity activity;

	ScanCallback(FirstConectActivity connectActivity) {
		activity = connectActivity;
	}

	public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		// Scan results can arrive off the UI thread. Posting keeps the device list and views on
		// the UI thread.
		activity.runOnUiThread(new DeviceFoundRunnable2(this, rssi, device));
	}
}
