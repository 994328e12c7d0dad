package no.nordicsemi.android.nrftoolbox.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.proj.bluetooth.wearmelife.R;

/**
 * Adapter over popup.units. It reads the array on every call, so it follows whatever array the
 * popup holds.
 */
final class ProvinceWheelAdapter extends kankan.wheel.widget.a.b
{
  final PickerPopupWindow popup;

  protected ProvinceWheelAdapter(PickerPopupWindow popup, Context context)
  {
    super(context, R.layout.city_holo_layout);
    this.popup = popup;
    a(R.id.city_name);
  }

  @Override
  public final int a()
  {
    return this.popup.units.length;
  }

  @Override
  public final View a(int index, View convertView, ViewGroup parent)
  {
    return super.a(index, convertView, parent);
  }

  @Override
  protected final CharSequence b(int index)
  {
    // index must be between 0 and units.length - 1.
    return this.popup.units[index];
  }
}
