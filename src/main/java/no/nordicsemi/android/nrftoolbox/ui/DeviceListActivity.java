/*
 * Scans for Bluetooth LE devices and lists them, starting the scan as soon as the screen is
 * created. Results arrive through DeviceListScanCallback and reach addDevice. addDevice keeps one
 * entry per address in devices, which backs the list adapter, and records the latest signal
 * strength per address in rssiByAddress. setScanning starts or stops the scan and switches the one
 * button between cancel and scan. Each start also posts a ScanStopRunnable to run 10 seconds
 * later, and pausing, stopping or destroying the screen stops the scan.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.proj.bluetooth.wearmelife.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceListActivity extends Activity {

	List<BluetoothDevice> devices; // 包含所有设备
	DeviceListAdapter deviceAdapter; // 用于把设备写入列表
	Map<String, Integer> rssiByAddress; // 用于把设备信号强弱写入进度条
	BluetoothAdapter bluetoothAdapter; // 蓝牙适配器

	boolean scanning;
	private Handler handler; // 用于判断蓝牙扫描何时结束
	TextView emptyView;

	private ServiceConnection serviceConnection = null;

	// 生成了扫描过程中找到设备时的回调对象
	// 把设备添加到设备列表
	BluetoothAdapter.LeScanCallback scanCallback = new DeviceListScanCallback(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d("DeviceListActivity", "onCreate");

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar);
		setContentView(R.layout.device_list);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.TOP;
		// Places the window at the top of the screen, 200 pixels down.
		params.y = 200;

		// Must exist before setScanning(true), which posts the delayed stop task on it.
		handler = new Handler();

		// 硬件模块判断
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT)
					.show();
			finish();
		}

		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();

		// 软件模块判断
		if (bluetoothAdapter == null) {
			Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT)
					.show();
			finish();
		} else {
			
			Log.d("DeviceListActivity", "populateList");
			// The adapter holds this same list, so adding to it and calling notifyDataSetChanged
			// is enough to update the view.
			devices = new ArrayList<BluetoothDevice>();
			deviceAdapter = new DeviceListAdapter(this, this, devices);
			rssiByAddress = new HashMap<String, Integer>();
			ListView newDevicesView = (ListView) findViewById(R.id.new_devices);
			newDevicesView.setAdapter(deviceAdapter);
			newDevicesView.setOnItemClickListener(itemClickListener);

			// 扫描设备
			setScanning(true);

			emptyView = (TextView) findViewById(R.id.empty);

			// 取消按钮监听处理
			Button cancelButton = (Button) findViewById(R.id.btn_cancel);
			cancelButton.setOnClickListener(new ScanButtonListener(this));
		}
	}

	// 重置扫描状态监听处理
	final void setScanning(boolean scanning) {

		// This is the same button as the cancel button, so its label always shows the action that
		// the next press takes.
		final Button button = (Button) findViewById(R.id.btn_cancel);

		if (scanning) {
			// 10s后停止扫描，自动执行runnable中的代码
			handler.postDelayed(new ScanStopRunnable(this, button), 10000);

			this.scanning = true;
			bluetoothAdapter.startLeScan(scanCallback);
			button.setText(R.string.cancel); // 设定取消或扫描
		} else {
			this.scanning = false;
			// Android matches a scan to stop by its callback, so this must be the same
			// scanCallback instance that started it.
			bluetoothAdapter.stopLeScan(scanCallback);
			button.setText(R.string.scan);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Without Bluetooth onCreate finished before any scan.
		if (bluetoothAdapter != null)
			bluetoothAdapter.stopLeScan(scanCallback);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen always ends the scan and resets the label to scan.
		setScanning(false);
	}

	@Override
	public void onStart() {
		super.onStart();
		// 设备发现
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);

		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
	}

	@Override
	public void onStop() {
		super.onStop();
		bluetoothAdapter.stopLeScan(scanCallback);
	}

	private AdapterView.OnItemClickListener itemClickListener = new DeviceItemClickListener(this);

	/**
	 * 扫描到设备后触发的事件
	 * 
	 */
	void addDevice(BluetoothDevice device, int rssi) {
		// A linear search by address keeps one entry per device. A repeated sighting only
		// overwrites its RSSI, and the list is redrawn only when a new device is added.
		boolean found = false;
		for (BluetoothDevice listed : devices) {
			if (listed.getAddress().equals(device.getAddress())) {
				found = true;
				break;
			}
		}
		rssiByAddress.put(device.getAddress(), rssi);
		if (!found) {
			devices.add(device);
			// Hides the empty-list text once the first device appears.
			emptyView.setVisibility(View.GONE);
			deviceAdapter.notifyDataSetChanged();
		}
	}

}
