package no.nordicsemi.android.nrftoolbox.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.proj.bluetooth.wearmelife.R;

import kankan.wheel.widget.a.b;

/**
 * Wheel adapter over InitActivity.provinces. Unlike the city and district wheels, it never depends
 * on the selector text.
 */
final class ProvinceWheelAdapter extends b {
	final InitActivity activity;

	protected ProvinceWheelAdapter(InitActivity initActivity, Context context) {
		super(context, R.layout.city_holo_layout);
		activity = initActivity;
		this.a(R.id.city_name);
	}

	public final int a() {
		return activity.provinces.length;
	}

	public final View a(int index, View convertView, ViewGroup parent) {
		return super.a(index, convertView, parent);
	}

	protected final CharSequence b(int index) {
		return activity.provinces[index];
	}
}
