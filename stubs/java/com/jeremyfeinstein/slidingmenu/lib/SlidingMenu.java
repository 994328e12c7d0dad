package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the sliding menu library's menu view, written from its callers: it lies over the
 * activity's content and shows the menu view when toggled. The layout values the app sets are
 * only kept.
 */
public class SlidingMenu extends FrameLayout {
	private float floatValueA;
	private float floatValueB;
	private int intValueA;
	private int intValueB;
	private m listener;

	public SlidingMenu(Context context) {
		super(context);
		setVisibility(GONE);
	}

	/**
	 * Sets the menu view.
	 */
	public void a(View menu) {
		removeAllViews();
		addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Shows the menu when hidden, hides it when shown.
	 */
	public void d() {
		setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
	}

	/**
	 * Shows the content, hiding the menu.
	 */
	public void i() {
		setVisibility(GONE);
	}

	public void a(float value) {
		floatValueA = value;
	}

	public void b(float value) {
		floatValueB = value;
	}

	public void a(int value) {
		intValueA = value;
	}

	public void b(int value) {
		intValueB = value;
	}

	public void a(m listener) {
		this.listener = listener;
	}
}
