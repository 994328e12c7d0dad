package no.nordicsemi.android.nrftoolbox.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.proj.bluetooth.wearmelife.R;

/**
 * Lists the inches for the selected feet: firstFeetInches when secondUnitValues[0] is selected,
 * inches otherwise.
 */
final class AreaWheelAdapter extends kankan.wheel.widget.a.b
{
  final PickerPopupWindow popup;

  protected AreaWheelAdapter(PickerPopupWindow popup, Context context)
  {
    super(context, R.layout.city_holo_layout);
    this.popup = popup;
    a(R.id.city_name);
  }

  @Override
  public final int a()
  {
    // This is the same test as in b(int), so count and labels stay on one array. selectedFeet must
    // not be null.
    return this.popup.selectedFeet.equals(this.popup.secondUnitValues[0]) ? this.popup.firstFeetInches.length : this.popup.inches.length;
  }

  @Override
  public final View a(int index, View convertView, ViewGroup parent)
  {
    return super.a(index, convertView, parent);
  }

  @Override
  protected final CharSequence b(int index)
  {
    return this.popup.selectedFeet.equals(this.popup.secondUnitValues[0]) ? this.popup.firstFeetInches[index] : this.popup.inches[index];
  }
}
