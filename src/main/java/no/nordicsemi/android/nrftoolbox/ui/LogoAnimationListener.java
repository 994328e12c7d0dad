/*
 * Animation listener for the logo screen that finishes the activity when the animation ends. Start
 * and repeat events are ignored, so the screen stays until the animation completes.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.view.animation.Animation;

final class LogoAnimationListener implements android.view.animation.Animation.AnimationListener {

    final LogoActivity activity;

    LogoAnimationListener(LogoActivity logoactivity) {
        activity = logoactivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.finish();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
