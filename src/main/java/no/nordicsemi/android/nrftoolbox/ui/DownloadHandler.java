/*
 * Handler that turns download status messages into UI updates on the login activity. Message -1
 * shows the text stored under the bundle's "error" key. Message 0 sets the progress bar maximum to
 * the file length and then falls into the progress update. Message 1 updates progress only, and
 * message 2 shows a completion toast.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class DownloadHandler extends Handler {

    final LoginActivity activity;

    DownloadHandler(LoginActivity loginActivity) {
        super();
        activity = loginActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages that arrive while the handling thread is interrupted skip the switch, but the
        // base handler still receives them.
        if (!Thread.currentThread().isInterrupted())
            switch (msg.what) {
                case -1:
                    String errorMsg = msg.getData().getString("error");
                    Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
                    super.handleMessage(msg);
                    return;
                case 0:
                    activity.progressBar.setMax(activity.fileLength);
                    // falls through to update the progress
                case 1:
                    activity.progressBar.setProgress(activity.downloadedLength);
                    // The cast to long before multiplying keeps downloadedLength * 100 from
                    // overflowing int; for example, 512 of 2048 bytes gives 51200 / 2048 = 25.
                    int i = (int) ((long) activity.downloadedLength * 100 / activity.fileLength);
                    activity.progressText.setText(String.valueOf(i));
                    break;
                case 2:
                    Toast.makeText(activity, "文件下载完成", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        super.handleMessage(msg);
    }
}
