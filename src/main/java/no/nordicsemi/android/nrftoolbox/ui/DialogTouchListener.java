package no.nordicsemi.android.nrftoolbox.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * The dialog closes when the finger lifts. Returning true consumes every touch event.
 */
final class DialogTouchListener implements View.OnTouchListener {
   final MainActivity activity;

   DialogTouchListener(MainActivity activity) {
      this.activity = activity;
   }

   public final boolean onTouch(View v, MotionEvent event) {
      if(event.getAction() == MotionEvent.ACTION_UP) {
         this.activity.dialog.dismiss();
      }

      return true;
   }
}
