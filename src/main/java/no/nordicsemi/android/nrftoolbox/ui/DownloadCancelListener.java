/*
 * Dialog button listener that aborts a download on the login activity: it dismisses the dialog,
 * cancels the download, resets the byte counter, deletes the temporary file and interrupts the
 * download thread.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.content.DialogInterface;

final class DownloadCancelListener implements android.content.DialogInterface.OnClickListener {

    final LoginActivity activity;

    DownloadCancelListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        LoginActivity.cancelDownload(activity);
        // Resetting the counter means the progress that DownloadHandler shows for a later download
        // starts again from zero.
        activity.downloadedLength = 0;
        LoginActivity.deleteTempFile(activity.tempFilePath);
        System.out.println("currentTempFilePath = " + activity.tempFilePath);
        if (activity.downloadThread != null && !activity.downloadThread.isInterrupted())
            activity.downloadThread.interrupt();
    }
}
