/*
 * Checks network availability off the main thread and hands the result, as the string "1" or "0",
 * to StartActivity.checkAppVersion on the main thread.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.os.AsyncTask;

final class StartCheckTask extends AsyncTask<Object, Object, Object> {
    final StartActivity activity;

    StartCheckTask(final StartActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(final Object... params) {
        return StartActivity.isNetworkAvailable(activity) ? "1" : "0";
    }

    @Override
    protected final void onPostExecute(final Object o) {
        // The cast holds because doInBackground returns only String values.
        final String flag = (String) o;
        activity.checkAppVersion(flag);
        super.onPostExecute(flag);
    }
}
