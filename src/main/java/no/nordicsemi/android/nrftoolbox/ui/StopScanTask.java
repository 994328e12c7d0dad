/*
 * Runnable that stops the main activity's BLE scan, using the same callback the scan was started
 * with.
 */
package no.nordicsemi.android.nrftoolbox.ui;

final class StopScanTask implements Runnable {

    final MainActivity activity;

    StopScanTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void run() {
        activity.scanAdapter.stopLeScan(activity.scanCallback);
    }
}
