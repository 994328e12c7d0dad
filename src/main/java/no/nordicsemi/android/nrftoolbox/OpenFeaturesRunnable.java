/*
 * Moves from the splash screen to the features screen without a transition animation, then
 * finishes the splash activity so pressing back does not return to it.
 */
package no.nordicsemi.android.nrftoolbox;

import android.content.Intent;

final class OpenFeaturesRunnable implements Runnable {
       final SplashscreenActivity activity;

        OpenFeaturesRunnable(final SplashscreenActivity activity) {
                this.activity = activity;
        }

        @Override
        public void run() {
                final Intent intent = new Intent(activity, FeaturesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);
                activity.finish();
        }
}
