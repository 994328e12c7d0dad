/*
 * Opens LogoActivity from the home fragment's user button.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.content.Intent;
import android.view.View;

final class OpenLogoClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	OpenLogoClickListener(HomeFragment homeFragment) {
		fragment = homeFragment;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(fragment.context, LogoActivity.class);
		fragment.startActivity(intent);
	}
}
