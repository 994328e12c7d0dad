/*
 * Runnable that, unless a sync has been requested, starts a BLE scan and schedules the activity's
 * timeout task on its main handler two seconds later.
 */
package no.nordicsemi.android.nrftoolbox.ui;

final class PeriodicRefreshTask implements Runnable {

    final MainActivity activity;

    PeriodicRefreshTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void run() {
        if (!activity.syncRequested) {
            MainActivity.scanLeDevice(activity, true);
            activity.mainHandler.postDelayed(activity.timeoutTask, 2000L);
        }
    }
}
