package no.nordicsemi.android.nrftoolbox.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.proj.bluetooth.wearmelife.R;

/**
 * Lists the values for the selected unit: firstUnitValues when units[0] is selected,
 * secondUnitValues otherwise.
 */
final class CityWheelAdapter extends kankan.wheel.widget.a.b
{
  final PickerPopupWindow popup;

  protected CityWheelAdapter(PickerPopupWindow popup, Context context)
  {
    super(context, R.layout.city_holo_layout);
    this.popup = popup;
    a(R.id.city_name);
  }

  @Override
  public final int a()
  {
    // This is the same test as in b(int), so count and labels always come from one array.
    // selectedUnit must not be null.
    return this.popup.selectedUnit.equals(this.popup.units[0]) ? this.popup.firstUnitValues.length : this.popup.secondUnitValues.length;
  }

  @Override
  public final View a(int index, View convertView, ViewGroup parent)
  {
    return super.a(index, convertView, parent);
  }

  @Override
  protected final CharSequence b(int index)
  {
    return this.popup.selectedUnit.equals(this.popup.units[0]) ? this.popup.firstUnitValues[index] : this.popup.secondUnitValues[index];
  }
}
