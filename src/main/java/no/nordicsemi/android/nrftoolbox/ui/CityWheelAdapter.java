package no.nordicsemi.android.nrftoolbox.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.proj.bluetooth.wearmelife.R;

import kankan.wheel.widget.a.b;

final class CityWheelAdapter extends b {
	final InitActivity activity;

	protected CityWheelAdapter(InitActivity initActivity, Context context) {
		super(context, R.layout.city_holo_layout);
		activity = initActivity;
		this.a(R.id.city_name);
	}

	public final int a() {
		// The unit text picks the array: the first unit label selects heightsCm, any other
		// label selects heightsInch. The count and the item must use the same test, or indexes
		// overrun.
		return activity.unitText.getText().toString().equals(activity.unitLabels[0]) ? activity.heightsCm.length
				: activity.heightsInch.length;
	}

	public final View a(int index, View convertView, ViewGroup parent) {
		return super.a(index, convertView, parent);
	}

	protected final CharSequence b(int index) {
		return activity.unitText.getText().toString().equals(activity.unitLabels[0]) ? activity.heightsCm[index]
				: activity.heightsInch[index];
	}
}
