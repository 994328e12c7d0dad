/*
 * Runs HTTP work off the main thread and reports back on it: post sends a URL-encoded form and
 * hands the body or a failure text to an HttpCallback, while download stores a body as a file and
 * passes it to a FileDownloadHandler. Both start a fresh thread per call, open the connection
 * through openConnection, drain the answer with readAll and reach the main thread through
 * mainHandler. Because every result goes through mainHandler, init must run before the first
 * request.
 */
package no.nordicsemi.android.a;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import no.nordicsemi.android.http.FileDownloadHandler;
import no.nordicsemi.android.http.HttpCallback;
import no.nordicsemi.android.http.RequestParams;

/**
 * The app's HTTP client (FApplication.httpClient). Requests run on a worker thread and answer
 * on the main thread. When the system property wearme.server is set, for example to
 * "http://127.0.0.1:8080", it replaces the scheme, host and port of every URL given here.
 */
public final class HttpClient {
	/**
	 * Null until init; every worker thread posts its result through it.
	 */
	private Handler mainHandler;

	/**
	 * Prepares the client; call on the main thread before any request.
	 */
	public final void init() {
		mainHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Opens a connection to url, moved to the wearme.server address when that is set.
	 */
	public static HttpURLConnection openConnection(String url) throws IOException {
		String server = System.getProperty("wearme.server");
		URL target = new URL(url);
		// An empty property counts as unset. A URL whose file part is /nrf/a.action?x=1 keeps that
		// file part, path and query alike, and takes scheme, host and port from the property. A
		// property without a port gives -1, which URL takes as the scheme's default port.
		if (server != null && !server.equals("")) {
			URL base = new URL(server);
			target = new URL(base.getProtocol(), base.getHost(), base.getPort(), target.getFile());
		}
		return (HttpURLConnection) target.openConnection();
	}

	/**
	 * Posts params as a form to url: onSuccess gets the body of an HTTP 200 answer, onFailure
	 * anything else.
	 */
	public final void post(final String url, final RequestParams params, final HttpCallback<?> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = openConnection(url);
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
					// The body must be written and closed before getResponseCode, which completes
					// the request and reads the status.
					OutputStream out = connection.getOutputStream();
					out.write(params.toString().getBytes("UTF-8"));
					out.close();
					final int status = connection.getResponseCode();
					// Only a 200 answer is read, so a null body always means another status, for
					// example onFailure("HTTP 404").
					final String body = status == HttpURLConnection.HTTP_OK ? new String(readAll(connection.getInputStream()), "UTF-8") : null;
					connection.disconnect();
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (body != null)
								callback.onSuccess(body);
							else
								callback.onFailure("HTTP " + status);
						}
					});
				} catch (final IOException e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onFailure(e.toString());
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Saves the body of url under the app's files folder, named after the URL's last path part,
	 * and hands the file to handler. A failed download is only logged.
	 */
	public final void download(final String url, final FileDownloadHandler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = openConnection(url);
					// A non-200 status is turned into an IOException, so it ends in the same catch
					// as a network error and onDownloaded is never called.
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
						throw new IOException("HTTP " + connection.getResponseCode());
					// The name is the text after the last '/', so a URL ending in /fw/band.zip
					// gives band.zip; an existing file of that name is overwritten.
					final File file = new File(handler.getFilesDir(), url.substring(url.lastIndexOf('/') + 1));
					FileOutputStream out = new FileOutputStream(file);
					// The whole body is buffered in memory by readAll before any byte reaches the
					// file.
					out.write(readAll(connection.getInputStream()));
					out.close();
					connection.disconnect();
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							handler.onDownloaded(file);
						}
					});
				} catch (IOException e) {
					Log.e("httpClient", "download failed: " + url, e);
				}
			}
		}).start();
	}

	/**
	 * Copies the stream in 4096-byte chunks until read returns -1, then closes it; callers get the
	 * full body as one array.
	 */
	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1)
			bytes.write(buffer, 0, count);
		in.close();
		return bytes.toByteArray();
	}
}
