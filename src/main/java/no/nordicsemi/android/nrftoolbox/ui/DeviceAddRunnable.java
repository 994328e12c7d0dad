package no.nordicsemi.android.nrftoolbox.ui;

import android.bluetooth.BluetoothDevice;

/**
 * Runs on the UI thread and adds a scanned device to the activity's list only when its signal is
 * strong enough.
 */
final class DeviceAddRunnable implements Runnable {

    /**
     * 外部类
     */
    final DeviceFoundRunnable outer;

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
    DeviceAddRunnable(DeviceFoundRunnable outer, int rssi, BluetoothDevice device) {
        this.outer = outer;
        this.rssi = rssi;
        this.device = device;
    }

    /**
     * 对发现的设备进行处理，只处理信号强度高于 -70 的设备.
     * 其运行需在UI 线程中运行
     */
    @Override
    public final void run() {
        // The comparison is strict, so -69 is listed while -70 or weaker is dropped.
        if (rssi > -70) {
            outer.outer.activity.addDevice(device, rssi);
        }
    }
}
