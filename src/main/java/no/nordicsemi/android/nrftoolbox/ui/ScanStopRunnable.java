package no.nordicsemi.android.nrftoolbox.ui;

import android.widget.Button;

import com.proj.bluetooth.wearmelife.R;

/**
 * Ends a scan: clears scanning, stops the LE scan and sets the button text
 * back to scan.
 */
final class ScanStopRunnable implements Runnable {

    /**
     * activity 引用
     */
    final DeviceListActivity activity;

    /**
     * 扫描 按钮
     */
    private final Button button;

    /**
     * 扫描设备
     *
     * @param activity DeviceListActivity 对象
     * @param button   开始/停止扫描
     */
    ScanStopRunnable(DeviceListActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void run() {
        activity.scanning = false;
        // This must be the same callback instance that started the scan for stopLeScan to stop it.
        activity.bluetoothAdapter.stopLeScan(activity.scanCallback);
        button.setText(R.string.scan);
    }
}
