/*
 * Opens LoginActivity and finishes the landing activity when the log-in button is clicked.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.content.Intent;
import android.view.View;

import com.proj.bluetooth.wearmelife.R;

final class LoginButtonClickListener implements View.OnClickListener {
	final LandingActivity activity;

	LoginButtonClickListener(LandingActivity landingActivity) {
		activity = landingActivity;
	}

	public final void onClick(View view) {
		// Only the log-in button's id acts. Any other view id falls to the empty default and does
		// nothing.
		switch (view.getId()) {
		case R.id.btn_log_in:
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		default:
		}
	}
}
