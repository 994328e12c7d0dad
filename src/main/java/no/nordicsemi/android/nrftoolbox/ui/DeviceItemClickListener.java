/*
 * Handles a tap on a row of the device list: it stops the activity's LE scan, reads the address of
 * the device at the tapped position in the activity's devices list, saves it through PrefsManager
 * and hands it back to the caller in a RESULT_OK Intent under BluetoothDevice.EXTRA_DEVICE, then
 * finishes the activity.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击 该 Acivity 的 Item 列表
 */
final class DeviceItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * 包内引用DevicelistActivity
     */
    final DeviceListActivity activity;

    /**
     * 构造函数
     *
     * @param activity
     */
    DeviceItemClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    /**
     * 选中设备后停止扫描，保存并返回其地址
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public final void onItemClick(AdapterView<?> parent,
                                  View view, int position, long id) {
        // The scan is stopped before the activity closes so the callback stops delivering results;
        // position indexes devices directly, so that list must stay in the same order as the
        // adapter rows.
        activity.bluetoothAdapter.stopLeScan(activity.scanCallback);
        Bundle data = new Bundle();
        data.putString(BluetoothDevice.EXTRA_DEVICE, activity.devices.get(position).getAddress());
        PrefsManager.getInstance().setDeviceId(activity.devices.get(position).getAddress());
        System.out.println("getAddress" + activity.devices.get(position).getAddress());
        Intent result = new Intent();
        result.putExtras(data);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();

    }
}
