/*
 * Fills popup_picker with up to three wheels whose lists depend on type and the selected unit.
 * selectedUnit and selectedFeet hold the state that onChanged updates and onClick reads. onClick
 * builds the text, stores the height or weight unit in PrefsManager, reports to the listener and
 * dismisses.
 */
package no.nordicsemi.android.nrftoolbox.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.proj.bluetooth.wearmelife.R;

import kankan.wheel.widget.WheelView;
import no.nordicsemi.android.nrftoolbox.ui.PrefsManager;

/**
 * Bottom picker for height (type 0), weight (type 1) or birth year (type 2). The unit wheel
 * picks the unit, the value wheel the value and the inch wheel the inches of a height in feet.
 */
public final class PickerPopupWindow extends PopupWindow implements View.OnClickListener, WheelView.ChangeListener
{
  View popupView;
  String[] units;
  String selectedUnit;
  String[] firstUnitValues;
  String[] secondUnitValues;
  String selectedFeet;
  String[] firstFeetInches;
  String[] inches;
  private final SelectionListener listener;
  private final int type;
  private final WheelView unitWheel;
  private final WheelView valueWheel;
  private final WheelView inchWheel;

  public PickerPopupWindow(Activity activity, SelectionListener listener, int type, String heightUnit, String weightUnit, int position)
  {
    super(activity);
    this.listener = listener;
    this.type = type;
    popupView = LayoutInflater.from(activity).inflate(R.layout.popup_picker, null);
    setContentView(popupView);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    setFocusable(true);
    popupView.setOnTouchListener(new OutsideTouchListener(this));
    popupView.findViewById(R.id.btn_ok).setOnClickListener(this);

    String unit;
    if (type == 0)
    {
      units = new String[] { "CM", "FT" };
      // Height lists are 100–220 cm (121 entries) and 3–7 feet; weight lists are 30–150 kg and
      // 66–330 lb.
      firstUnitValues = range(100, 220);
      secondUnitValues = range(3, 7);
      unit = heightUnit;
    }
    else if (type == 1)
    {
      units = new String[] { "KG", "LB" };
      firstUnitValues = range(30, 150);
      secondUnitValues = range(66, 330);
      unit = weightUnit;
    }
    else
    {
      // Birth year has one unnamed unit and both lists are the same 1930–2010 array, so either
      // list choice lands on it.
      units = new String[] { "" };
      firstUnitValues = range(1930, 2010);
      secondUnitValues = firstUnitValues;
      unit = "";
    }
    firstFeetInches = range(3, 9);
    inches = range(0, 9);
    // Only the last unit is kept as given; anything else falls to units[0]. For height, "FT" stays
    // "FT" and "CM" or any other text becomes "CM"; for birth year the last unit is "", which
    // matches unit "".
    selectedUnit = unit.equals(units[units.length - 1]) ? unit : units[0];

    unitWheel = (WheelView) popupView.findViewById(R.id.wheel_unit);
    valueWheel = (WheelView) popupView.findViewById(R.id.wheel_value);
    inchWheel = (WheelView) popupView.findViewById(R.id.wheel_inch);
    unitWheel.setViewAdapter(new ProvinceWheelAdapter(this, activity));
    unitWheel.setCurrentItem(selectedUnit.equals(units[0]) ? 0 : 1);
    valueWheel.setViewAdapter(new CityWheelAdapter(this, activity));
    // The saved position is clamped to the current list: position 200 in the five-entry feet list
    // selects index 4, that is 7 feet.
    valueWheel.setCurrentItem(Math.min(position, (selectedUnit.equals(units[0]) ? firstUnitValues : secondUnitValues).length - 1));
    selectedFeet = inFeet() ? secondUnitValues[valueWheel.getCurrentItem()] : secondUnitValues[0];
    inchWheel.setViewAdapter(new AreaWheelAdapter(this, activity));
    unitWheel.setVisibility(type == 2 ? View.GONE : View.VISIBLE);
    showInchWheel();
    unitWheel.setChangeListener(this);
    valueWheel.setChangeListener(this);
  }

  private static String[] range(int from, int to)
  {
    String[] values = new String[to - from + 1];
    for (int i = 0; i < values.length; i++)
      values[i] = String.valueOf(from + i);
    return values;
  }

  private boolean inFeet()
  {
    // Feet mode exists only for height; a height unit other than units[0] means feet.
    return type == 0 && !selectedUnit.equals(units[0]);
  }

  private void showInchWheel()
  {
    inchWheel.setVisibility(inFeet() ? View.VISIBLE : View.GONE);
  }

  // 单位或数值改变时刷新后面的滚轮
  @Override
  public final void onChanged(WheelView wheel, int oldIndex, int newIndex)
  {
    if (wheel == unitWheel)
    {
      selectedUnit = units[newIndex];
      valueWheel.setViewAdapter(new CityWheelAdapter(this, popupView.getContext()));
      // The value wheel goes back to index 0 because the old index may exceed the new list, for
      // example 100 in the cm list against five feet values.
      valueWheel.setCurrentItem(0);
      showInchWheel();
    }
    // Runs after a unit change as well as a value change, so both refresh selectedFeet and restart
    // the inch wheel at 0 with a new adapter.
    if (inFeet())
    {
      selectedFeet = secondUnitValues[valueWheel.getCurrentItem()];
      inchWheel.setCurrentItem(0);
      inchWheel.setViewAdapter(new AreaWheelAdapter(this, popupView.getContext()));
    }
  }

  @Override
  public final void onClick(View view)
  {
    int position = valueWheel.getCurrentItem();
    String text;
    // In feet mode the text is feet, an apostrophe and inches. Feet 5 with inch index 2 gives
    // "5'2", while feet 3 with inch index 2 gives "3'5" because the first feet value uses the 3–9
    // inch list instead of 0–9.
    if (inFeet())
      text = secondUnitValues[position] + "'" + (selectedFeet.equals(secondUnitValues[0]) ? firstFeetInches : inches)[inchWheel.getCurrentItem()];
    else
      text = (selectedUnit.equals(units[0]) ? firstUnitValues : secondUnitValues)[position];
    if (type == 0)
      PrefsManager.getInstance().setHeightUnit(selectedUnit);
    else if (type == 1)
      PrefsManager.getInstance().setWeightUnit(selectedUnit);
    listener.onSelected(text, type, position);
    dismiss();
  }
}
