/*
 * HttpClient.download calls getFilesDir on its worker thread to place the file, then onDownloaded
 * on the main thread after the file is written.
 */
package no.nordicsemi.android.http;

import android.content.Context;

import java.io.File;

/**
 * Receives a file saved by FApplication.httpClient's download, on the main thread. The context
 * gives the app's files folder the file is saved in.
 */
public abstract class FileDownloadHandler {
	final Context context;

	public FileDownloadHandler(Context context) {
		this.context = context;
	}

	public final File getFilesDir() {
		return context.getFilesDir();
	}

	public abstract void onDownloaded(File file);
}
