/*
 * One eagerly created instance; getContext returns whatever the last init stored, and null before
 * the first init.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.content.Context;

/**
 * Holds the application context for classes that have no context of their own, such as
 * PrefsManager. FApplication.onCreate must call init before any of them is used.
 */
public final class AppContext {
	private static final AppContext instance = new AppContext();
	private Context context;

	private AppContext() {
	}

	public static AppContext getInstance() {
		return instance;
	}

	public final void init(Context context) {
		// A later call replaces the stored context.
		this.context = context;
	}

	public final Context getContext() {
		return context;
	}
}
