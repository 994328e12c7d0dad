/*
 * Process-wide singleton that forwards firmware work to FApplication.httpClient. checkFirmware
 * posts the band type with the stored version and answers through FirmwareCheckCallback, and
 * startUpdate downloads through DownloadListener. listener is only assigned by
 * setFirmwareListener, so it stays null until that is called.
 */
package no.nordicsemi.android.nrftoolbox.firmware;

import android.content.Context;

import no.nordicsemi.android.http.RequestParams;
import no.nordicsemi.android.nrftoolbox.FApplication;
import no.nordicsemi.android.nrftoolbox.ui.PrefsManager;

/**
 * Looks up new firmware for the band's type on the server and downloads it; the listener (the
 * main screen) shows the offer and writes the file to the band.
 */
public final class BleManager {
	static Context context;
	private static BleManager instance;
	FirmwareListener listener;
	String firmwareVersion;

	private BleManager() {
	}

	public static BleManager getInstance(Context ctx) {
		// The static context is replaced on every call, even when the instance already exists, so
		// startUpdate uses the context of the latest getInstance call.
		context = ctx;
		if (instance == null)
			instance = new BleManager();
		return instance;
	}

	public final void setFirmwareListener(FirmwareListener listener) {
		this.listener = listener;
	}

	/**
	 * Asks the server for the newest firmware of the type the band reported.
	 */
	public final void checkFirmware(String firmwareType) {
		RequestParams params = new RequestParams();
		params.put("firmwareType", firmwareType);
		params.put("firmwareVer", PrefsManager.getInstance().getVersion());
		FApplication.httpClient.post("http://203.0.113.10:8080/nrf/firmwareServ_getFirmware.action", params,
				new FirmwareCheckCallback(this));
	}

	/**
	 * Downloads the firmware at url; DownloadListener hands the file to the listener.
	 */
	public final void startUpdate(String url) {
		FApplication.httpClient.download(url, new DownloadListener(this, context));
	}
}
