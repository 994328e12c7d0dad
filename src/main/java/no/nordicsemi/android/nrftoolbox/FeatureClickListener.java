package no.nordicsemi.android.nrftoolbox;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

/**
 * Opens a feature's screen from a navigation-drawer entry, or the store listing URI when no
 * resolved activity was supplied. After launching, it closes the activity's drawer.
 */
final class FeatureClickListener implements View.OnClickListener {
	final FeaturesActivity activity;
	private final Intent intent;
	private final ResolveInfo resolveInfo;

	FeatureClickListener(final FeaturesActivity activity, final Intent intent, final ResolveInfo resolveInfo) {
		this.activity = activity;
		this.intent = intent;
		this.resolveInfo = resolveInfo;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent;
		// A null resolveInfo means the stored intent is never used and a market details view is
		// opened instead.
		if (resolveInfo == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=no.nordicsemi.android.mcp"));
		} else {
			intent = this.intent;
		}
		// setFlags replaces every flag already on the chosen intent, including the stored one,
		// which is altered on each click.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		activity.startActivity(intent);
		activity.drawerLayout.closeDrawers();
	}
}
