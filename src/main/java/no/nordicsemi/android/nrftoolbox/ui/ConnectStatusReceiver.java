/*
 * Receives "connect" broadcasts for HomeFragment and sets its connection label from the shared
 * connection state in settings.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.proj.bluetooth.wearmelife.R;

final class ConnectStatusReceiver extends BroadcastReceiver {
	final HomeFragment fragment;

	ConnectStatusReceiver(HomeFragment homeFragment) {
		super();
		fragment = homeFragment;
	}

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Only the "connect" action changes the label. While connected it shows the disconnect
		// string, and otherwise the connect string. ConnectToggleClickListener branches on this
		// same text.
		if (action.equals("connect")) {
			if (fragment.settings.isConnected()) {
				fragment.connectStatusText.setText(fragment.getResources().getString(R.string.disconnect));
			} else {
				fragment.connectStatusText.setText(fragment.getResources().getString(R.string.connect));
			}
		}

	}
}
