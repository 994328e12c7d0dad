/*
 * Runnable that asks the login activity to download the file at the stored URL, then blocks the
 * running thread for two seconds; any exception is printed and swallowed.
 */
package no.nordicsemi.android.nrftoolbox.ui;

final class DelayedLoginTask implements Runnable {
    final LoginActivity activity;
    private final String url;

    DelayedLoginTask(LoginActivity loginActivity, String url) {
        activity = loginActivity;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            activity.downloadFile(url);
            Thread.sleep(2000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
