package no.nordicsemi.android.nrftoolbox;

import android.app.Application;

import no.nordicsemi.android.a.a;
import no.nordicsemi.android.nrftoolbox.ui.AppContext;

/**
 * Holds app-wide state; nordicManager is static and stays null until onCreate runs.
 */
public class FApplication extends Application {
	private boolean enabled = false;
	private String deviceName = null;

	public final void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public final void setLastDeviceName(String name) {
		lastDeviceName = name;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final String getDeviceName() {
		return deviceName;
	}

	public final void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public static boolean debugMode;

	@Override
	public void onCreate() {
		super.onCreate();
		// Given the application context, which lives as long as the process and not a single
		// screen.
		AppContext.getInstance().init(getApplicationContext());
		nordicManager = new a();
		nordicManager.a();
	}

	public static a nordicManager;
	private int selectedIndex = 0;
	private String lastDeviceName = null;
}
