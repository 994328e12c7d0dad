package no.nordicsemi.android.nrftoolbox.ui;

import android.view.View;

/**
 * 点击扫描设备
 */
final class ScanButtonListener implements View.OnClickListener {
    final DeviceListActivity activity;

    /**
     * 包内引用获得外部类的
     *
     * @param activity 引用  DeviceListActivity
     */
    ScanButtonListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    /**
     * 按钮 扫描设备
     *
     * @param view 显示
     */
    @Override
    public final void onClick(View view) {
        // 未在扫描时开始扫描，否则关闭页面
        if (!activity.scanning) {
            // The same button starts a scan when idle. Pressing it during a scan closes the page
            // instead of stopping the scan.
            activity.setScanning(true);
        } else {
            activity.finish();
        }
    }
}
