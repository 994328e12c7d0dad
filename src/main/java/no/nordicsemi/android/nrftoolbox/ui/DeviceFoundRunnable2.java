/*
 * Holds one scan result, the device and its RSSI, and hands it on to DeviceNameFilterRunnable.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.bluetooth.BluetoothDevice;

final class DeviceFoundRunnable2 implements Runnable {
	final ScanCallback scanCallback;
	private final int rssi;
	private final BluetoothDevice device;

	DeviceFoundRunnable2(ScanCallback callback, int rssiValue, BluetoothDevice foundDevice) {
		scanCallback = callback;
		rssi = rssiValue;
		device = foundDevice;
	}

	public final void run() {
		// ScanCallback already posts this runnable to the UI thread, so this call runs the filter
		// straight away on that thread.
		scanCallback.activity.runOnUiThread(new DeviceNameFilterRunnable(this, this.rssi, device));
	}
}
