package no.nordicsemi.android.nrftoolbox.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.proj.bluetooth.wearmelife.R;

import kankan.wheel.widget.a.b;

/**
 * Wheel adapter over InitActivity.years. Unlike the height and weight wheels, it never depends
 * on the unit text.
 */
final class ProvinceWheelAdapter extends b {
	final InitActivity activity;

	protected ProvinceWheelAdapter(InitActivity initActivity, Context context) {
		super(context, R.layout.city_holo_layout);
		activity = initActivity;
		this.a(R.id.city_name);
	}

	public final int a() {
		return activity.years.length;
	}

	public final View a(int index, View convertView, ViewGroup parent) {
		return super.a(index, convertView, parent);
	}

	protected final CharSequence b(int index) {
		return activity.years[index];
	}
}
