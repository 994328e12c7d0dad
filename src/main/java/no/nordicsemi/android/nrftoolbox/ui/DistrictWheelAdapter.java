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
		// Uses the same unit test as the height wheel: weightsKg for the first unit label,
		// weightsLb otherwise. The count and the item must agree, or indexes overrun.
		return activity.unitText.getText().toString().equals(activity.unitLabels[0])
				? activity.weightsKg.length : activity.weightsLb.length;
	}

	public final View a(int index, View convertView, ViewGroup parent) {
		return super.a(index, convertView, parent);
	}

	protected final CharSequence b(int index) {
		return activity.unitText.getText().toString().equals(activity.unitLabels[0])
				? activity.weightsKg[index] : activity.weightsLb[index];
	}
}
