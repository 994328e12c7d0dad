/*
 * Handles taps on the home screen's logo area and picks an action in MainActivity from the
 * connection label's current text.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.view.View;

import com.proj.bluetooth.wearmelife.R;

final class ConnectToggleClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	ConnectToggleClickListener(HomeFragment homeFragment) {
		fragment = homeFragment;
	}

	public final void onClick(View view) {
		// The label text is the only state tested. A label equal to the connect string opens the
		// device list, and any other text opens the sync dialog.
		if (fragment.connectStatusText.getText().equals(fragment.getResources().getString(R.string.connect))) {
			((MainActivity) fragment.getActivity()).openDeviceList();
		} else {
			((MainActivity) fragment.getActivity()).showSyncDialog();
		}

	}
}
