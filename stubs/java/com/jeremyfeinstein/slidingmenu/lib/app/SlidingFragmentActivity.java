package com.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Stand-in for the sliding menu library's activity, written from its callers: a FragmentActivity
 * whose SlidingMenu is laid over the content the first time it is asked for.
 */
public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu slidingMenu;

	public void setBehindContentView(View view) {
		a().a(view);
	}

	public SlidingMenu a() {
		if (slidingMenu == null) {
			slidingMenu = new SlidingMenu(this);
			addContentView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return slidingMenu;
	}
}
