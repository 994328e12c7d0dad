package no.nordicsemi.android.nrftoolbox.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.proj.bluetooth.wearmelife.R;

import kankan.wheel.widget.a.b;

final class InitOptionWheelAdapter extends b {
	final InitActivity activity;

	protected InitOptionWheelAdapter(InitActivity initActivity, Context context) {
		super(context, R.layout.init_text);
		activity = initActivity;
		this.a(R.id.tv_init);
	}

	public final int a() {
		// Uses heightsCm for the first unit label and otherwise heightsInch, like the height
		// wheel. The count and the item must apply the same test.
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
