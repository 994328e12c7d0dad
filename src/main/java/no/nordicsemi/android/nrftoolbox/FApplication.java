/*
 * Holds app-wide state for the running process: a new-version flag and its URL set by callers,
 * version code and name fields, and a static upgrading flag. onCreate prepares the shared
 * AppContext and the static HTTP client.
 */
package no.nordicsemi.android.nrftoolbox;

import android.app.Application;

import no.nordicsemi.android.a.HttpClient;
import no.nordicsemi.android.nrftoolbox.ui.AppContext;

/**
 * Holds app-wide state; httpClient is static and stays null until onCreate runs.
 */
public class FApplication extends Application {
	/**
	 * Stays false and null until setNewVersion and setNewVersionUrl are called; nothing here links
	 * the two values.
	 */
	private boolean newVersion = false;
	private String newVersionUrl = null;

	public final void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public final void setNewVersion(boolean newVersion) {
		this.newVersion = newVersion;
	}

	public final boolean hasNewVersion() {
		return newVersion;
	}

	public final String getNewVersionUrl() {
		return newVersionUrl;
	}

	public final void setNewVersionUrl(String newVersionUrl) {
		this.newVersionUrl = newVersionUrl;
	}

	public static boolean upgrading;

	@Override
	public void onCreate() {
		super.onCreate();
		// AppContext is initialized with the application context before the HTTP client is created
		// and initialized, since the process-wide objects all come to life here.
		AppContext.getInstance().init(getApplicationContext());
		httpClient = new HttpClient();
		httpClient.init();
	}

	public static HttpClient httpClient;
	private int versionCode = 0;
	private String versionName = null;
}
