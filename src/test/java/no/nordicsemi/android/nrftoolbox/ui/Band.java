/*
 * Simulates the Bluetooth side for MainActivity tests. The constructor enables the adapter, grants
 * permissions, builds GATT services with notify and write characteristics, creates UartService,
 * and registers its binder so MainActivity's bindService reaches it. start opens the main screen;
 * connect lets the service's GATT connections discover both services and reports the connection;
 * send, sendLive and recordWrites exchange bytes through the shadows' callbacks. Those methods
 * read the service's GATT objects, so they only work after start has let the service create its
 * connections.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android's and the band's part for the main screen: Bluetooth on, the UartService binder
 * for bindService, and the band's two UART services behind Robolectric's GATT shadow. Frames go
 * both ways as hex text.
 */
final class Band {
	static final String ADDRESS = "C4:BE:84:00:00:01";
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The one UartService instance the app binds to; tests read its GATT fields directly.
	 */
	final UartService service;
	final BluetoothGattService uart = new BluetoothGattService(UartService.nusService, BluetoothGattService.SERVICE_TYPE_PRIMARY);
	final BluetoothGattService live = new BluetoothGattService(UartService.nusServiceAlt, BluetoothGattService.SERVICE_TYPE_PRIMARY);
	/**
	 * Notifying characteristic on the first UART service that carries the band's frames; liveTx
	 * does the same on the second service.
	 */
	final BluetoothGattCharacteristic tx = notifying(uart, UartService.txCharacteristic);
	final BluetoothGattCharacteristic liveTx = notifying(live, UartService.txCharacteristicAlt);
	MainActivity activity;
	private ActivityController<MainActivity> controller;

	Band() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
				Manifest.permission.READ_PHONE_STATE);
		// Write-without-response characteristic on the first service that the app writes its
		// frames to.
		uart.addCharacteristic(new BluetoothGattCharacteristic(UartService.rxCharacteristic,
				BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
		service = Robolectric.setupService(UartService.class);
		// Must be registered before MainActivity is built, or the activity's bind call finds no
		// service.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UartService.class), service.onBind(null));
	}

	private static BluetoothGattCharacteristic notifying(BluetoothGattService owner, java.util.UUID uuid) {
		BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		// Each notify characteristic carries the client configuration descriptor used to switch
		// notifications on.
		characteristic.addDescriptor(new BluetoothGattDescriptor(UartService.clientConfigDescriptor, BluetoothGattDescriptor.PERMISSION_WRITE));
		owner.addCharacteristic(characteristic);
		return characteristic;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the main screen for the bound band. */
	MainActivity start() {
		// The stored address is the one the main screen connects to.
		PrefsManager.getInstance().setDeviceId(ADDRESS);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Runs the work the screen posted during setup before the test continues.
		idle();
		return activity;
	}

	/** Opens the main screen and lets the band accept the connection. */
	MainActivity startConnected() {
		start();
		connect();
		return activity;
	}

	/** Ends the main screen as the end of the process would, so no receiver outlives the test. */
	void finish() {
		// Null when start was never called, so finish is harmless in tests that only build other
		// screens.
		if (controller != null)
			controller.pause().stop().destroy();
	}

	/** The band answers the service's latest connection and shows its services. */
	void connect() {
		// Both GATT objects get the same two services, so either connection can discover either
		// one.
		for (BluetoothGatt gatt : new BluetoothGatt[] { service.bluetoothGatt, service.secondBluetoothGatt }) {
			shadowOf(gatt).addDiscoverableService(uart);
			shadowOf(gatt).addDiscoverableService(live);
		}
		// Only the first GATT receives the connection callback here.
		shadowOf(service.bluetoothGatt).notifyConnection(ADDRESS);
		idle();
	}

	/** The band sends a frame on its UART service, in notifications of 20 bytes. */
	void send(String hex) {
		byte[] frame = PacketUtils.hexStringToBytes(hex);
		// Splits frames into 20-byte notifications: a 155-byte frame goes out as seven full chunks
		// and one of 15 bytes, each through the app's own callback.
		for (int start = 0; start < frame.length; start += 20) {
			tx.setValue(Arrays.copyOfRange(frame, start, Math.min(frame.length, start + 20)));
			shadowOf(service.bluetoothGatt).getGattCallback().onCharacteristicChanged(service.bluetoothGatt, tx);
		}
		idle();
	}

	/** The band sends live values on its second service. */
	void sendLive(String hex) {
		liveTx.setValue(PacketUtils.hexStringToBytes(hex));
		// Live values go whole in one notification on the second GATT.
		shadowOf(service.secondBluetoothGatt).getGattCallback().onCharacteristicChanged(service.secondBluetoothGatt, liveTx);
		idle();
	}

	/**
	 * From now on keeps every write the app makes to the band, in order, as upper-case hex; the
	 * app's callback still gets everything else.
	 */
	List<String> recordWrites() {
		final List<String> writes = Collections.synchronizedList(new ArrayList<String>());
		// The app's callback is taken before it is replaced so notifications can still be passed
		// on. Call this only after connect, when that callback exists.
		final BluetoothGattCallback app = shadowOf(service.bluetoothGatt).getGattCallback();
		shadowOf(service.bluetoothGatt).setGattCallback(new BluetoothGattCallback() {
			@Override
			public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
				// Records each value when its write callback arrives, so the list follows the
				// order of those callbacks.
				writes.add(PacketUtils.bytesToHex(characteristic.getValue()).toUpperCase());
			}

			@Override
			public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
				app.onCharacteristicChanged(gatt, characteristic);
			}
		});
		return writes;
	}

	/** The last frame the app wrote to the band, as upper-case hex. */
	String written() {
		byte[] bytes = shadowOf(service.bluetoothGatt).getLatestWrittenBytes();
		// Null when the app has written nothing on the first GATT.
		return bytes == null ? null : PacketUtils.bytesToHex(bytes).toUpperCase();
	}
}
