/*
 * Shows the activity's current page, advances the index with wraparound to zero at pageCount, and
 * reposts itself every three seconds.
 */
package no.nordicsemi.android.nrftoolbox.ui;

final class AutoSwitchRunnable implements Runnable {
	final LandingActivity activity;

	AutoSwitchRunnable(LandingActivity landingActivity) {
		activity = landingActivity;
	}

	public final void run() {
		activity.showPage();
		activity.currentPage++;
		if (activity.currentPage >= activity.pageCount) {
			activity.currentPage = 0;
		}

		// The runnable reposts itself, so the cycle keeps going until something removes it from
		// the handler.
		activity.handler.postDelayed(this, 3000L);
	}
}
