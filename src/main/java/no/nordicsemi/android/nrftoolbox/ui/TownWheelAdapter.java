package no.nordicsemi.android.nrftoolbox.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.proj.bluetooth.wearmelife.R;

import kankan.wheel.widget.a.b;

/**
 * Wheel adapter that lists InitActivity.stepGoals, with the text placed in city_name of
 * city_holo_layout.
 */
final class TownWheelAdapter extends b {
	final InitActivity activity;

	protected TownWheelAdapter(InitActivity initActivity, Context context) {
		super(context, R.layout.city_holo_layout);
		activity = initActivity;
		this.a(R.id.city_name);
	}

	public final int a() {
		return activity.stepGoals.length;
	}

	public final View a(int index, View convertView, ViewGroup parent) {
		return super.a(index, convertView, parent);
	}

	protected final CharSequence b(int index) {
		// The index must stay below stepGoals.length, the count this adapter reports.
		return activity.stepGoals[index];
	}
}
