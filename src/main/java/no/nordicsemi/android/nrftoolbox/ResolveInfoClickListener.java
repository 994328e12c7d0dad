package no.nordicsemi.android.nrftoolbox;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

/**
 * Starts the activity described by a ResolveInfo when a drawer item is clicked, then closes the
 * drawer of the hosting features screen.
 */
final class ResolveInfoClickListener implements View.OnClickListener {
	final FeaturesActivity activity;
	private final ResolveInfo resolveInfo;

	ResolveInfoClickListener(final FeaturesActivity activity, final ResolveInfo resolveInfo) {
		this.activity = activity;
		this.resolveInfo = resolveInfo;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent();
		// An explicit component built from the package and class names targets exactly that
		// activity rather than resolving by action.
		intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		activity.startActivity(intent);
		activity.drawerLayout.closeDrawers();
	}
}
