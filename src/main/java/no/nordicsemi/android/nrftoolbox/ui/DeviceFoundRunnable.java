package no.nordicsemi.android.nrftoolbox.ui;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到设备时的运行
 */
final class DeviceFoundRunnable implements Runnable {

    /**
     * 外部类
     */
    final DeviceListScanCallback outer;

    /**
     * 设备的 信号强度
     */
    private final int rssi;

    /**
     * 蓝牙设备
     */
    private final BluetoothDevice device;

    /**
     * 构造函数
     *
     * @param outer  outer
     * @param rssi   设备的 信号强度
     * @param device device
     */
    DeviceFoundRunnable(DeviceListScanCallback outer, int rssi, BluetoothDevice device) {
        this.outer = outer;
        this.rssi = rssi;
        this.device = device;
    }

    /**
     * 对发现的设备进行处理.
     * 其运行需在UI 线程中运行
     */
    @Override
    public final void run() {
        // Passes the same rssi and device on to the activity's UI thread. The filtering and list
        // update happen in DeviceAddRunnable.
        outer.activity.runOnUiThread(new DeviceAddRunnable(this, rssi, device));
    }
}
