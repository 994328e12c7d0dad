/*
 * Prefills the login form from PrefsManager and, in onCreate, lets hasNewVersion decide whether
 * the upgrade dialog appears. doLogin posts the credentials to the login action with a
 * LoginResponseCallback2 that keeps both values; prepareLogin only shows the wait dialog. The
 * upgrade path runs onDialogConfirmed, which shows a progress dialog and starts a thread given the
 * new version URL. downloadFile streams a URL to tempFilePath and reports through downloadHandler,
 * and cancelDownload stops it through the shared flag.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.proj.bluetooth.wearmelife.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import no.nordicsemi.android.a.HttpClient;
import no.nordicsemi.android.http.RequestParams;
import no.nordicsemi.android.nrftoolbox.FApplication;

/**
 * 登录界面. When StartActivity found a newer app, it first offers to download it.
 */
public class LoginActivity extends Activity {
	EditText usernameEdit;
	EditText passwordEdit;
	PrefsManager prefsManager;
	Context context;
	ProgressDialog loadingDialog;
	ProgressBar progressBar;
	TextView progressText;
	/**
	 * fileLength, downloadedLength and tempFilePath are written by downloadFile on the thread that
	 * calls it; fileLength is -1 when the server sends no length.
	 */
	int fileLength;
	int downloadedLength;
	String tempFilePath;
	Thread downloadThread;
	/**
	 * Volatile so a write from another thread is seen by the download loop.
	 */
	private volatile boolean downloadCancelled = false;
	private DownloadHandler downloadHandler = new DownloadHandler(this);

	static void prepareLogin(LoginActivity activity) {
		activity.loadingDialog.show();
	}

	static void doLogin(LoginActivity activity, String username, String password) {
		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", password);
		FApplication.httpClient.post("http://203.0.113.10:8080/nrf/accountServ_login.action", params,
				new LoginResponseCallback2(activity, username, password));
	}

	static void cancelDownload(LoginActivity activity) {
		activity.downloadCancelled = true;
	}

	static void deleteTempFile(String path) {
		// A null path, before any download set one, is skipped.
		if (path != null)
			new File(path).delete();
	}

	// 确认升级后显示下载进度并开始下载
	final void onDialogConfirmed() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		progressText = new TextView(this);
		layout.addView(progressBar);
		layout.addView(progressText);
		new AlertDialog.Builder(this).setTitle(R.string.download_app).setView(layout)
				.setNegativeButton(R.string.cancel, new DownloadCancelListener(this)).setCancelable(false).show();
		// Reset before the thread starts, so a cancel from an earlier download does not stop this
		// one at once.
		downloadCancelled = false;
		downloadThread = new Thread(new DelayedLoginTask(this, ((FApplication) getApplication()).getNewVersionUrl()));
		downloadThread.start();
	}

	/**
	 * Streams url into tempFilePath on the calling thread, reporting to downloadHandler: 0 with
	 * the length, 1 after each chunk, 2 when done and -1 with an "error" text when it fails.
	 */
	final void downloadFile(String url) {
		// Set before the try, so even a failed or cancelled download leaves a path that
		// deleteTempFile can remove; the name is the URL's last path part.
		tempFilePath = new File(getFilesDir(), url.substring(url.lastIndexOf('/') + 1)).getAbsolutePath();
		try {
			HttpURLConnection connection = HttpClient.openConnection(url);
			fileLength = connection.getContentLength();
			// The length is taken before the status check; any non-200 status becomes an
			// IOException and thus message -1.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException(url + ": HTTP " + connection.getResponseCode());
			InputStream in = connection.getInputStream();
			FileOutputStream out = new FileOutputStream(tempFilePath);
			downloadedLength = 0;
			downloadHandler.sendEmptyMessage(0);
			byte[] buffer = new byte[1024];
			int count;
			// The flag is checked before each read, so a cancel stops after the current 1024-byte
			// chunk, keeps the partial file and sends no message 2.
			while (!downloadCancelled && (count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				downloadedLength += count;
				downloadHandler.sendEmptyMessage(1);
			}
			out.close();
			in.close();
			if (!downloadCancelled)
				downloadHandler.sendEmptyMessage(2);
		} catch (IOException e) {
			Message msg = downloadHandler.obtainMessage(-1);
			msg.getData().putString("error", e.toString());
			downloadHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		context = this;
		prefsManager = PrefsManager.getInstance();
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getResources().getString(R.string.wait));

		usernameEdit = (EditText) findViewById(R.id.login_username_edit);
		passwordEdit = (EditText) findViewById(R.id.login_passwd_edit);
		usernameEdit.setText(prefsManager.getUserName());
		passwordEdit.setText(prefsManager.getLastPassword());
		((Button) findViewById(R.id.btn_login)).setOnClickListener(new LoginSubmitListener(this));
		((Button) findViewById(R.id.btn_register)).setOnClickListener(new RegisterClickListener(this));

		// The negative button has no listener, so cancelling only closes the dialog and leaves the
		// login form in use.
		if (((FApplication) getApplication()).hasNewVersion()) {
			new AlertDialog.Builder(this).setMessage(R.string.new_app_version)
					.setPositiveButton(R.string.ok, new LoginDialogOkListener(this))
					.setNegativeButton(R.string.cancel, null).show();
		}
	}
}
