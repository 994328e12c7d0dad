/*
 * Callbacks for offering a firmware update and for handing on a downloaded firmware file.
 */
package no.nordicsemi.android.nrftoolbox.firmware;

public interface FirmwareListener {
	void startDownload(String path, String version);

	void showUpdateDialog(String version, String downloadUrl);
}
