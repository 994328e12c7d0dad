/*
 * Firmware entry holding a name, type, version, update time and download URL as text, plus an int
 * force-update flag. Values are stored and returned unchanged.
 */
package no.nordicsemi.android.nrftoolbox.bean;

public class RetGuJianContent {
	private String firmwareDownURL;
	private String firmwareName;
	private String firmwareType;
	/**
	 * Update time and version are plain Strings; nothing here parses or compares them, so any
	 * ordering of versions is left to callers.
	 */
	private String firmwareUpdTime;
	private String firmwareVer;
	/**
	 * An int rather than a boolean, defaulting to 0 when never set.
	 */
	private int isForceUpdate;
	public String getFirmwareDownURL() {
		return firmwareDownURL;
	}
	public String getFirmwareName() {
		return firmwareName;
	}
	public String getFirmwareType() {
		return firmwareType;
	}
	public String getFirmwareUpdTime() {
		return firmwareUpdTime;
	}
	public String getFirmwareVer() {
		return firmwareVer;
	}
	public int getIsForceUpdate() {
		return isForceUpdate;
	}
	public void setFirmwareDownURL(String firmwareDownURL) {
		this.firmwareDownURL = firmwareDownURL;
	}
	public void setFirmwareName(String firmwareName) {
		this.firmwareName = firmwareName;
	}
	public void setFirmwareType(String firmwareType) {
		this.firmwareType = firmwareType;
	}
	public void setFirmwareUpdTime(String firmwareUpdTime) {
		this.firmwareUpdTime = firmwareUpdTime;
	}
	public void setFirmwareVer(String firmwareVer) {
		this.firmwareVer = firmwareVer;
	}
	public void setIsForceUpdate(int isForceUpdate) {
		this.isForceUpdate = isForceUpdate;
	}
}
