/*
 * Wheel adapter over InitActivity.sexTexts, showing each entry in the tv_init field of init_text
 * rows. The count is the array length, and each item is looked up from its string resource.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.proj.bluetooth.wearmelife.R;

import kankan.wheel.widget.a.b;

final class InitTextWheelAdapter extends b {
	final InitActivity activity;

	protected InitTextWheelAdapter(InitActivity initActivity, Context context) {
		super(context, R.layout.init_text);
		activity = initActivity;
		this.a(R.id.tv_init);
	}

	public final int a() {
		// The count does not depend on the unit text, unlike the height and weight wheels.
		return activity.sexTexts.length;
	}

	public final View a(int index, View convertView, ViewGroup parent) {
		return super.a(index, convertView, parent);
	}

	protected final CharSequence b(int index) {
		// sexTexts holds string resource ids, resolved only when shown, so the current locale
		// applies.
		return activity.getResources().getString(activity.sexTexts[index]);
	}
}
