/*
 * Ends a scan in FirstConectActivity and acts on how many devices were found: one, none or
 * several.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.content.Intent;
import android.view.View;

final class ScanFinishRunnable implements Runnable {
	final FirstConectActivity activity;

	ScanFinishRunnable(FirstConectActivity connectActivity) {
		activity = connectActivity;
	}

	public final void run() {
		// The scan stops before the count is read, so no more results are added while the outcome
		// is decided.
		activity.scanning = false;
		activity.bluetoothAdapter.stopLeScan(activity.scanCallback);
		// More than one match shows the first error layout and hides the loading view.
		if (activity.devices.size() > 1) {
			activity.layoutError2.setVisibility(View.VISIBLE);
			activity.layoutLoading.setVisibility(View.GONE);
		} else if (activity.devices.size() == 1) {
			System.out.println("成功搜索到蓝牙");
			PrefsManager.getInstance().setDeviceId(activity.devices.get(0).getAddress());
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			// No matches shows the other error layout.
			activity.layoutError1.setVisibility(View.VISIBLE);
			activity.layoutLoading.setVisibility(View.GONE);
		}

	}
}
