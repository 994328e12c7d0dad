/*
 * Keeps a reference to MainActivity and implements m without declaring any methods.
 */
package no.nordicsemi.android.nrftoolbox.ui;

final class SlidingMenuListener implements com.jeremyfeinstein.slidingmenu.lib.m {
   final MainActivity activity;

   SlidingMenuListener(MainActivity activity) {
      this.activity = activity;
   }
}
