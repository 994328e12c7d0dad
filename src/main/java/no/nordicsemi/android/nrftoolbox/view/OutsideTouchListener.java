package no.nordicsemi.android.nrftoolbox.view;

import android.view.MotionEvent;
import android.view.View;

import com.proj.bluetooth.wearmelife.R;

/**
 * Dismisses the picker popup on ACTION_UP above pop_layout.
 */
final class OutsideTouchListener
  implements View.OnTouchListener
{
  final PickerPopupWindow popup;

  OutsideTouchListener(PickerPopupWindow popup)
  {
    this.popup = popup;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    int top = this.popup.popupView.findViewById(R.id.pop_layout).getTop();
    int y = (int)event.getY();
    // dismiss when the touch is released above the popup layout
    if ((event.getAction() == MotionEvent.ACTION_UP) && (y < top))
      this.popup.dismiss();
    // Always consumes the event, including touches inside or below the layout.
    return true;
  }
}
