/*
 * Holds an app release entry of version, download URL and update time, all as Strings, null until
 * set and returned exactly as stored.
 */
package no.nordicsemi.android.nrftoolbox.bean;

public class VoApp {
	private String appVer;
	private String appDownURL;
	private String appUpdTime;
	public String getAppDownURL() {
		return appDownURL;
	}
	public String getAppUpdTime() {
		return appUpdTime;
	}
	public String getAppVer() {
		return appVer;
	}
	public void setAppDownURL(String appDownURL) {
		this.appDownURL = appDownURL;
	}
	public void setAppUpdTime(String appUpdTime) {
		this.appUpdTime = appUpdTime;
	}
	public void setAppVer(String appVer) {
		this.appVer = appVer;
	}
}
