/*
 * Keeps a scan result only if it is strong enough and the device has one of a fixed set of names,
 * and then adds it to the activity's device list with its RSSI.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.bluetooth.BluetoothDevice;

final class DeviceNameFilterRunnable implements Runnable {
	final DeviceFoundRunnable2 parent;
	private final int rssi;
	private final BluetoothDevice device;

	DeviceNameFilterRunnable(DeviceFoundRunnable2 parentRunnable, int rssiValue, BluetoothDevice foundDevice) {
		this.parent = parentRunnable;
		this.rssi = rssiValue;
		this.device = foundDevice;
	}

	public final void run() {
		// The threshold is strict. A reading of -65 passes, while -70 or weaker is dropped with no
		// output.
		if (this.rssi > -70) {
			if (this.rssi > -70 && this.device.getName() != null) {
				System.out.println("机器名为：" + this.device.getName());
				// Names must match one of seven strings exactly, case included. Any other named
				// device is ignored.
				if (this.device.getName().equals("LXDWAT") || this.device.getName().equals("LXDWATCH")
						|| this.device.getName().equals("CHASE") || this.device.getName().equals("CHASE1")
						|| this.device.getName().equals("CHASE2") || this.device.getName().equals("CHASE3")
						|| this.device.getName().equals("CHASE4")) {
					this.parent.scanCallback.activity.addDevice(this.device, this.rssi);
				}
			} else {
				// This branch runs only for strong-signal devices that report no name.
				System.out.println("null" + "机器名为：" + this.device.getName());
			}
		}

	}
}
