package no.nordicsemi.android.nrftoolbox.ui;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

/**
 * Callback ,通知app的函数.
 * 其运行环境位于
 * @see UartService 下
 */
final class UartGattCallback extends BluetoothGattCallback {

    /**
     * 包内引用获取外部类 service
     */
    final UartService service;

    /**
     * 构造函数
     * @param service service
     */
    UartGattCallback(UartService service) {
        this.service = service;
    }

    /**
     * 设备特征值变化的通知回调
     *
     * @param gatt           gatt
     * @param characteristic characteristic
     */
    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt,
                                              BluetoothGattCharacteristic characteristic) {
        // A notification is passed to broadcastCharacteristicUpdate with the same action as a successful
        // read, so receivers cannot tell the two apart.
        UartService.broadcastCharacteristicUpdate(service, "com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE", characteristic);
    }

    /**
     * onCharacteristicRead
     * 被 gatt 调用用于 characteristic data 读取 operation 结果的返回
     *
     * @param gatt   gatt
     * @param characteristic characteristic
     * @param status 读取状态
     */
    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt,
                                           BluetoothGattCharacteristic characteristic, int status) {
        System.out.println("运行开始");
        // A failed read only prints its status; nothing is broadcast.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            UartService.broadcastCharacteristicUpdate(service, "com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE", characteristic);
            System.out.println("成功获取数据");
        } else {
            System.out.println("失败获取数据" + status);
        }
    }

    /**
     * 连接改变
     *
     * @param gatt     gatt
     * @param status   状态
     * @param newState 新状态
     */
    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Only connected and disconnected are handled; other states leave connectionState
        // unchanged and send no broadcast.
        if (newState == BluetoothGatt.STATE_CONNECTED) {
            // 连接设备, 执行服务查找,广播来通知连接
            service.connectionState = BluetoothGatt.STATE_CONNECTED;
            // connectionState is set before the broadcast, so a receiver reading it sees the new
            // value.
            service.broadcastAction("com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED");
            Log.i(UartService.logTag, "Connected to GATT server.");
            // 尝试发现远程设备上的服务。
            Log.i(UartService.logTag, "Attempting to start service discovery:" +
                    service.bluetoothGatt.discoverServices());
            // The discovery result arrives later in onServicesDiscovered.
            service.secondBluetoothGatt.discoverServices();
        } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
            // 设备断开连接,广播来通知断开连接
            service.connectionState = BluetoothGatt.STATE_DISCONNECTED;
            Log.i(UartService.logTag, "Disconnected from GATT server.");
            service.broadcastAction("com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED");
        }

    }

    /**
     * 服务发现完成
     *
     * @param gatt gatt
     * @param status 状态
     */
    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // A failed discovery is only logged, so listeners never get the services-discovered
        // action.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Log.w(UartService.logTag, "mBluetoothGatt = " + service.bluetoothGatt);
            // The device comes from the gatt handed to this callback, not from the service's
            // fields.
            UartService.broadcastDeviceUpdate(service, "com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED",
                    gatt.getDevice());
        } else {
            Log.w(UartService.logTag, "onServicesDiscovered received: " + status);
        }
    }
}
