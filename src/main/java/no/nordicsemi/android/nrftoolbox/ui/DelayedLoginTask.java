package no.nordicsemi.android.nrftoolbox.ui;

final class DelayedLoginTask implements Runnable {
    final LoginActivity activity;
    private final String text;

    DelayedLoginTask(LoginActivity loginActivity, String s) {
        activity = loginActivity;
        text = s;
    }

    @Override
    public final void run() {
        try {
            activity.downloadFile(text);
            Thread.sleep(2000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
