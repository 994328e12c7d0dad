package no.nordicsemi.android.nrftoolbox.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.proj.bluetooth.wearmelife.R;

import kankan.wheel.widget.a.b;

final class DistrictWheelAdapter extends b {
	final InitActivity activity;

	protected DistrictWheelAdapter(InitActivity initActivity, Context context) {
		super(context, R.layout.city_holo_layout);
		activity = initActivity;
		this.a(R.id.city_name);
	}

	public final int a() {
		// Uses the same selector test as the city wheel: districts for the first province label,
		// alternativeDistricts otherwise. The count and the item must agree, or indexes overrun.
		return activity.selectorText.getText().toString().equals(activity.provinceLabels[0])
				? activity.districts.length : activity.alternativeDistricts.length;
	}

	public final View a(int index, View convertView, ViewGroup parent) {
		return super.a(index, convertView, parent);
	}

	protected final CharSequence b(int index) {
		return activity.selectorText.getText().toString().equals(activity.provinceLabels[0])
				? activity.districts[index] : activity.alternativeDistricts[index];
	}
}
