/*
 * Takes a finished download and passes its absolute path to the owning BleManager's
 * FirmwareListener, together with the firmware version stored on that manager.
 */
package no.nordicsemi.android.nrftoolbox.firmware;

import android.content.Context;
import android.util.Log;

import java.io.File;

import no.nordicsemi.android.http.FileDownloadHandler;

final class DownloadListener extends FileDownloadHandler {

	final BleManager owner;

	DownloadListener(BleManager manager, Context context) {
		super(context);
		this.owner = manager;
	}

	@Override
	public final void onDownloaded(File file) {
		// The version is read when the download finishes, not when it starts;
		// FirmwareCheckCallback is what sets it.
		this.owner.listener.startDownload(file.getAbsolutePath(),
				this.owner.firmwareVersion);
		Log.e("devlog",
				"####################file path : " + file.getAbsolutePath());
	}
}
