/*
 * Receives "read" broadcasts and has HomeFragment reload and redisplay its statistics.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ReadDataReceiver extends BroadcastReceiver {
	final HomeFragment fragment;

	ReadDataReceiver(HomeFragment homeFragment) {
		super();
		fragment = homeFragment;
	}

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("read")) {
			// Calls straight into updateStatistics, so the fragment's views and DAO must already
			// be set up when this receiver is registered.
			fragment.updateStatistics();
		}

	}
}
