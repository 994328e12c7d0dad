/*
 * Bound Android service that keeps two GATT connections to one BLE device, writes commands to the
 * UART receive characteristic and turns notifications into broadcasts. Callers bind, call
 * initialize, then connect. enableTxNotification and enableTxNotificationSecond need services
 * already discovered on their connection, because both look services up on it. Notifications from
 * the main transmit characteristic are stitched into fixed-length hex frames using partialMessage
 * and the two receiving flags. Notifications from the secondary characteristic are decoded into
 * activity figures and stored through PrefsManager. Unbinding closes both connections.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.nrftoolbox.FApplication;

public class UartService extends Service {

    static final String logTag = UartService.class.getSimpleName();

    // Tx power service and level UUIDs
    public static final UUID txPowerService = UUID.fromString("00001804-0000-1000-8000-00805f9b34fb");
    public static final UUID txPowerLevel = UUID.fromString("00002a07-0000-1000-8000-00805f9b34fb");

    // Notification descriptor UUID
    public static final UUID clientConfigDescriptor = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    // Device info service and its firmware version characteristic UUID
    public static final UUID firmwareRevision = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    public static final UUID deviceInfoService = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");

    // UART service UUID
    public static final UUID nusService = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");

    // UART IN character UUID
    public static final UUID rxCharacteristic = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");

    // UART OUT character UUID
    public static final UUID txCharacteristic = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

    // Secondary service UUID
    public static final UUID nusServiceAlt = UUID.fromString("6E400001-B6A3-F393-E0A9-E50E24DCCA9E");

    // Secondary service characteristic carrying real-time data notifications
    public static final UUID txCharacteristicAlt = UUID.fromString("6E400002-B6A3-F393-E0A9-E50E24DCCA9E");

    /**
     * Primary connection, used for writes, for the UART service lookup and for main transmit
     * notifications.
     */
    BluetoothGatt bluetoothGatt;
    /**
     * Second connection to the same device. It is opened, reconnected, disconnected and closed
     * together with bluetoothGatt, and only it subscribes to the secondary characteristic.
     */
    BluetoothGatt secondBluetoothGatt;

    private BluetoothAdapter bluetoothAdapter;
    private String deviceAddress;
    /**
     * connect only ever moves this to connecting; the field is package-visible, so other classes
     * in the package may change it.
     */
    int connectionState = BluetoothProfile.STATE_DISCONNECTED;

    private BluetoothManager bluetoothManager;

    /**
     * At most one of the two flags is true. A frame header sets one, and reaching the frame length
     * clears it. While either flag is set, main-characteristic notifications are not broadcast
     * locally.
     */
    boolean receivingLongFrame = false;
    boolean receivingShortFrame = false;

    /**
     * Hex text collected for the frame in progress; it is emptied when a frame completes and
     * replaced by the next header notification.
     */
    String partialMessage = "";

    /**
     * Preferences store that receives the decoded real-time figures.
     */
    PrefsManager dataStore = PrefsManager.getInstance();

    private static void logError(final String msg) {
        Log.e(logTag, msg);
    }

    /**
     * Returns characters 8 and 9 of the hex text when it is at least ten characters long and
     * starts with the lower-cased frame header; otherwise it returns an empty string. For example,
     * text that starts with the header and has "0d" at offset 8 yields "0d".
     */
    private static String frameType(final String hex) {
        return hex.length() >= 10 && hex.startsWith(PacketUtils.frameHeader.toLowerCase()) ? hex.substring(8, 10) : "";
    }

    // This is the main characteristic value payload to send over the BLE bus
    // to the UART device
    public final void sendData(final byte[] message) {
        BluetoothGattService rxService;
        BluetoothGattCharacteristic rxChar;

        // Nothing is sent before connect has created the connection or after close has cleared it.
        if (bluetoothGatt == null) {
            return;
        }
        rxService = bluetoothGatt.getService(nusService);

        logError("mBluetoothGatt null" + bluetoothGatt);

        // A missing service or characteristic broadcasts DEVICE_DOES_NOT_SUPPORT_UART and drops
        // the message.
        if (rxService == null) {
            logError("Rx service not found!");
            broadcastAction("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART");
            return;
        }
        rxChar = rxService.getCharacteristic(rxCharacteristic);

        if (rxChar == null) {
            logError("Rx charateristic not found!");
            broadcastAction("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART");
            return;
        }
        // This is a write without response. writeCharacteristic only reports whether the write was
        // started, so status does not confirm that the device received it.
        rxChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        rxChar.setValue(message);
        boolean status = bluetoothGatt.writeCharacteristic(rxChar);

        System.out.println("打印出status" + status);

        Log.d(logTag, "write TXchar - status=" + status);
    }

    /**
     * Sends an intent carrying only the action through LocalBroadcastManager, so only receivers
     * registered in this app process get it.
     */
    final void broadcastAction(final String action) {
        final Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * The device is attached under the "device" extra; delivery stays within the app process.
     */
    static void broadcastDeviceUpdate(UartService service, String action, BluetoothDevice device) {
        final Intent intent = new Intent(action);
        intent.putExtra("device", device);
        LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
    }

    // Frames are assembled from several notifications; a notification that begins with the frame
    // header and has a frame type byte of "0d" starts a 310 character frame, "02" a 54 character frame.
    // A frame ends once it has that many characters; padding after them is dropped.
    static void broadcastCharacteristicUpdate(UartService service, String action,
                                              BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);
        // Every path puts the raw notification bytes under EXTRA_DATA. The "msg" extra holds a
        // finished frame's hex text and is empty otherwise.
        if (txCharacteristic.equals(characteristic.getUuid())) {
            // A header notification restarts assembly even when a frame is unfinished, and its own
            // hex becomes the start of partialMessage.
            if (frameType(PacketUtils.bytesToHex(characteristic.getValue()).trim()).equals("0d")) {
                service.receivingLongFrame = true;
                service.receivingShortFrame = false;
                intent.putExtra("com.nordicsemi.nrfUART.EXTRA_DATA", characteristic.getValue());
                intent.putExtra("msg", "");
                service.partialMessage = PacketUtils.bytesToHex(characteristic.getValue()).trim();
            } else if (frameType(PacketUtils.bytesToHex(characteristic.getValue()).trim()).equals("02")) {
                service.receivingShortFrame = true;
                service.receivingLongFrame = false;
                intent.putExtra("com.nordicsemi.nrfUART.EXTRA_DATA", characteristic.getValue());
                intent.putExtra("msg", "");
                service.partialMessage = PacketUtils.bytesToHex(characteristic.getValue()).trim();
            } else if (service.receivingLongFrame) {
                service.partialMessage = service.partialMessage
                        + PacketUtils.bytesToHex(characteristic.getValue()).trim();
                System.out.println("组合成的数据为：" + service.partialMessage
                        + "大小为：" + service.partialMessage.length());
                // Example: a header notification of 40 hex characters, followed by 40-character
                // notifications, gives 80, 120 and so on up to 320. At 320 the flag clears, the
                // first 310 characters go out as msg and the last 10 are dropped.
                if (service.partialMessage.length() >= 310) {
                    service.receivingLongFrame = false;
                    intent.putExtra("com.nordicsemi.nrfUART.EXTRA_DATA", characteristic.getValue());
                    intent.putExtra("msg", service.partialMessage.substring(0, 310));
                    service.partialMessage = "";
                } else {
                    intent.putExtra("com.nordicsemi.nrfUART.EXTRA_DATA", characteristic.getValue());
                    intent.putExtra("msg", "");
                }
            } else if (service.receivingShortFrame) {
                service.partialMessage = service.partialMessage
                        + PacketUtils.bytesToHex(characteristic.getValue()).trim();
                System.out.println("组合成的数据为：" + service.partialMessage
                        + "大小为：" + service.partialMessage.length());
                // Example: a 40-character header plus one 40-character notification makes 80, so
                // the first 54 characters are sent and 26 are discarded.
                if (service.partialMessage.length() >= 54) {
                    service.receivingShortFrame = false;
                    intent.putExtra("com.nordicsemi.nrfUART.EXTRA_DATA", characteristic.getValue());
                    intent.putExtra("msg", service.partialMessage.substring(0, 54));
                    service.partialMessage = "";
                } else {
                    intent.putExtra("com.nordicsemi.nrfUART.EXTRA_DATA", characteristic.getValue());
                    intent.putExtra("msg", "");
                }
            } else {
                intent.putExtra("com.nordicsemi.nrfUART.EXTRA_DATA", characteristic.getValue());
                intent.putExtra("msg", "");
            }
            // During an upgrade the intent also carries this notification's hex under EXTRA_UPDATE
            // and goes out as a global broadcast. It still goes out locally below when no frame is
            // pending.
            if (FApplication.upgrading) {
                intent.putExtra("com.nordicsemi.nrfUART.EXTRA_UPDATE",
                        PacketUtils.bytesToHex(characteristic.getValue()).trim());
                service.sendBroadcast(intent);
            }
            System.out.println("成功获取数据：" + PacketUtils.bytesToHex(characteristic.getValue()).trim());
        } else {
            // Secondary characteristic notifications are decoded and broadcast locally at once,
            // regardless of the frame flags.
            if (txCharacteristicAlt.equals(characteristic.getUuid())) {
                System.out.println("获取实时数据为：" + PacketUtils.bytesToHex(characteristic.getValue()).trim());
                String hex = PacketUtils.bytesToHex(characteristic.getValue()).trim();
                // Field layout by hex offset: steps 2-9, distance 10-17, calories 18-25, floors
                // 26-33 and heart rate 34-35; the two characters at 0-1 are not read.
                if (hex.length() >= 36) {
                    // Each four-pair field is reassembled with its last pair first. For example,
                    // "10270000" at offsets 2-9 becomes "00002710", which is 10000 steps.
                    try {
                        // Little-endian 32-bit values
                        int steps = (int) Long.parseLong(hex.substring(8, 10) + hex.substring(6, 8)
                                + hex.substring(4, 6) + hex.substring(2, 4), 16);
                        int calories = (int) Long.parseLong(hex.substring(24, 26) + hex.substring(22, 24)
                                + hex.substring(20, 22) + hex.substring(18, 20), 16);
                        int floors = (int) Long.parseLong(hex.substring(32, 34) + hex.substring(30, 32)
                                + hex.substring(28, 30) + hex.substring(26, 28), 16);
                        int distance = (int) Long.parseLong(hex.substring(16, 18) + hex.substring(14, 16)
                                + hex.substring(12, 14) + hex.substring(10, 12), 16);
                        int heartRate = Integer.parseInt(hex.substring(34, 36), 16);
                        service.dataStore.setCalorie(String.valueOf(calories));
                        service.dataStore.setDistance(String.valueOf(distance));
                        service.dataStore.setFloor(String.valueOf(floors));
                        service.dataStore.setStep(String.valueOf(steps));
                        service.dataStore.setHeartRate(String.valueOf(heartRate));
                        System.out.println("步数为==" + steps);
                        System.out.println("卡路里为==" + calories);
                        System.out.println("楼梯数为==" + floors);
                        System.out.println("距离为==" + distance);
                        System.out.println("心率为==" + heartRate);
                    } catch (NumberFormatException e) {
                        logError("Invalid real-time data: " + hex);
                    }
                } else {
                    logError("Real-time data too short: " + hex);
                }
                intent.putExtra("com.nordicsemi.nrfUART.EXTRA_DATA", characteristic.getValue());
                intent.putExtra("msg", "");
                LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
                return;
            }
            // Notifications from any other characteristic carry no extras; the bare action still
            // goes out below unless a frame is being assembled.
            System.out.println("获取实时数据为：" + PacketUtils.bytesToHex(characteristic.getValue()).trim());
        }
        // Header and follow-up notifications are therefore held back, and receivers see a
        // main-characteristic frame once, on the notification that completes it.
        if (!service.receivingLongFrame && !service.receivingShortFrame) {
            LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
        }
    }

    // Callback for GATT events.
    private final BluetoothGattCallback gattCallback = new UartGattCallback(this);
    /**
     * onBind returns this same binder to every client; it hands out this service instance.
     */
    private final IBinder binder = new UartBinder(this);

    /**
     * Caches the BluetoothManager across calls but fetches the adapter every time. A false result
     * means Bluetooth is unavailable, and connect then refuses to run.
     */
    public final boolean initialize() {
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.e(logTag, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.e(logTag, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    public final boolean connect(final String address) {
        if (bluetoothAdapter == null || address == null) {
            Log.w(logTag, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // The same address with live GATT objects reuses them by reconnecting both. Only the
        // primary's connect result decides the return value; the second connection's result is
        // ignored.
        if (deviceAddress != null && address.equals(deviceAddress) && bluetoothGatt != null) {
            Log.d(logTag, "Trying to use an existing mBluetoothGatt for connection.");
            if (bluetoothGatt.connect()) {
                secondBluetoothGatt.connect();
                connectionState = BluetoothProfile.STATE_CONNECTING;
                return true;
            } else {
                return false;
            }
        }
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Log.w(logTag, "Device not found.  Unable to connect.");
            return false;
        }
        // Connections to an earlier address are closed first.
        close();
        // With autoConnect false, each connection makes a direct attempt now rather than waiting
        // for the device to appear.
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        secondBluetoothGatt = device.connectGatt(this, false, gattCallback);


        Log.d(logTag, "Trying to create a new connection.");
        // Remembered so that a later call with the same address takes the reuse path.
        deviceAddress = address;
        connectionState = BluetoothProfile.STATE_CONNECTING;
        // True means the attempt has started, not that the link is up.
        return true;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Release the GATT connections when the UI unbinds from the service.
        close();
        return super.onUnbind(intent);
    }

    /**
     * Drops both links but keeps the GATT objects and the address, so a later connect with the
     * same address can reuse them. It does nothing before initialize or connect.
     */
    public final void disconnect() {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(logTag, "BluetoothAdapter not initialized");
            return;
        }
        bluetoothGatt.disconnect();
        secondBluetoothGatt.disconnect();
    }

    /**
     * Releases both GATT objects and forgets the address, so the next connect builds fresh
     * connections. It returns early unless both objects exist.
     */
    public final void close() {
        if (bluetoothGatt == null || secondBluetoothGatt == null) {
            return;
        }
        Log.w(logTag, "mBluetoothGatt closed");
        deviceAddress = null;
        bluetoothGatt.close();
        bluetoothGatt = null;
        secondBluetoothGatt.close();
        secondBluetoothGatt = null;
    }

    /**
     * Subscribes to the main transmit characteristic on the primary connection.
     */
    public final void enableTxNotification() {
        BluetoothGattService rxService;
        BluetoothGattCharacteristic txChar;

        rxService = bluetoothGatt.getService(nusService);

        if (rxService == null) {
            logError("Rx service not found!");
            broadcastAction("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART");
            return;
        }
        txChar = rxService.getCharacteristic(txCharacteristic);

        if (txChar == null) {
            logError("Tx charateristic not found!");
            broadcastAction("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART");
            return;
        }
        // setCharacteristicNotification only routes notifications inside the app; writing the
        // enable value to the configuration descriptor is what tells the device to start sending.
        bluetoothGatt.setCharacteristicNotification(txChar, true);
        BluetoothGattDescriptor descriptor = txChar.getDescriptor(clientConfigDescriptor);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        bluetoothGatt.writeDescriptor(descriptor);
    }

    /**
     * Makes the same subscription on the second connection for the secondary characteristic, whose
     * notifications broadcastCharacteristicUpdate decodes as real-time figures.
     */
    public final void enableTxNotificationSecond() {
        BluetoothGattService rxService;
        BluetoothGattCharacteristic txChar;

        rxService = secondBluetoothGatt.getService(nusServiceAlt);

        if (rxService == null) {
            logError("Rx service not found!");
            broadcastAction("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART");
            return;
        }
        txChar = rxService.getCharacteristic(txCharacteristicAlt);
        if (txChar == null) {
            logError("Tx charateristic not found!");
            broadcastAction("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART");
            return;
        }
        secondBluetoothGatt.setCharacteristicNotification(txChar, true);
        BluetoothGattDescriptor descriptor = txChar.getDescriptor(clientConfigDescriptor);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        secondBluetoothGatt.writeDescriptor(descriptor);
    }

    /**
     * Returns null before connect or after close; otherwise returns the primary connection's
     * services from its last discovery.
     */
    public final List<BluetoothGattService> getSupportedServices() {
        if (bluetoothGatt == null) return null;
        return bluetoothGatt.getServices();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return binder;
    }
}
