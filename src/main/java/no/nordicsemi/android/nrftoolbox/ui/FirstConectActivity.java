/*
 * Guides the first connection through stacked panels, with one shown at a time: intro,
 * layoutMeidian, loading, two error panels and success. onClick hides the current panel, shows
 * loading and starts a scan; retrying from an error panel first clears the earlier devices.
 * startScan posts ScanFinishRunnable to run 10 seconds later and starts an LE scan whose results
 * go through ScanCallback into addDevice. onResume asks the user to turn Bluetooth on whenever it
 * is off.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.proj.bluetooth.wearmelife.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirstConectActivity extends Activity implements View.OnClickListener {

	private PrefsManager manager = PrefsManager.getInstance();
	private BluetoothAdapter defaultAdapter = null;
	private LinearLayout layoutOne;
	/**
	 * The error and loading panels are package-private, unlike the others, so other classes in
	 * this package can switch them.
	 */
	LinearLayout layoutError1;
	LinearLayout layoutError2;
	private LinearLayout layoutMeidian;
	private LinearLayout layoutSuccess;
	LinearLayout layoutLoading;

	private TextView tvPingmu;
	private Button btnNext;
	private Button btnError1;
	private Button btnError2;
	private Button btnSuccess;
	private Button btnPingmu;

	/**
	 * Used for scanning. defaultAdapter, from getDefaultAdapter, is used only for the availability
	 * and enabled checks.
	 */
	BluetoothAdapter bluetoothAdapter;
	List<BluetoothDevice> devices;
	Map<String, Integer> rssiByAddress;
	
	boolean scanning;
	private Handler handler; // 用于判断蓝牙扫描何时结束
	private ServiceConnection serviceConnection = null;
	
	BluetoothAdapter.LeScanCallback scanCallback = new ScanCallback(this);

	private void startScan() {
		// The handler exists only if onCreate found an adapter, so a scan can start only after
		// that setup.
		handler.postDelayed(new ScanFinishRunnable(this), 10000);
		this.scanning = true;
		bluetoothAdapter.startLeScan(scanCallback);
	}

	// 记录扫描到的设备及其信号强度
	void addDevice(BluetoothDevice device, int rssi) {
		// Same rule as in the device list: one entry per address, with the latest RSSI overwriting
		// earlier ones, but no view is updated.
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
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pingmu:
			layoutOne.setVisibility(View.GONE);
			layoutMeidian.setVisibility(View.VISIBLE);
			break;

		case R.id.btn_next:
			layoutOne.setVisibility(View.GONE);
			layoutLoading.setVisibility(View.VISIBLE);
			startScan();
			break;
		case R.id.btn_pingmu:
			layoutMeidian.setVisibility(View.GONE);
			layoutLoading.setVisibility(View.VISIBLE);
			startScan();
			break;
		case R.id.btn_error1:
			layoutError1.setVisibility(View.GONE);
			layoutLoading.setVisibility(View.VISIBLE);
			// Only devices is cleared; rssiByAddress keeps the old addresses' last signal strength
			// until they are seen again.
			devices.clear();
			startScan();
			break;
		case R.id.btn_error2:
			layoutError2.setVisibility(View.GONE);
			layoutLoading.setVisibility(View.VISIBLE);
			devices.clear();
			startScan();
			break;
		case R.id.btn_sucess:
			// The success button does nothing here.
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connect);
		layoutOne = (LinearLayout) findViewById(R.id.layout_one);
		layoutError1 = (LinearLayout) findViewById(R.id.layout_error1);
		layoutError2 = (LinearLayout) findViewById(R.id.layout_error2);
		layoutMeidian = (LinearLayout) findViewById(R.id.layout_meidian);
		layoutSuccess = (LinearLayout) findViewById(R.id.layout_sucess);
		layoutLoading = (LinearLayout) findViewById(R.id.layout_loading);

		tvPingmu = (TextView) findViewById(R.id.tv_pingmu);
		btnNext = (Button) findViewById(R.id.btn_next);
		btnError1 = (Button) findViewById(R.id.btn_error1);
		btnError2 = (Button) findViewById(R.id.btn_error2);
		btnSuccess = (Button) findViewById(R.id.btn_sucess);
		btnPingmu = (Button) findViewById(R.id.btn_pingmu);

		tvPingmu.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnError1.setOnClickListener(this);
		btnError2.setOnClickListener(this);
		btnSuccess.setOnClickListener(this);
		btnPingmu.setOnClickListener(this);

		// 获取设备
		defaultAdapter = BluetoothAdapter.getDefaultAdapter();

		if (defaultAdapter == null) {
			Toast.makeText(this, "Bluetooth is not available",
					Toast.LENGTH_LONG).show();
			finish();
		} else {
		// The handler and both collections are created only when an adapter exists, because
		// startScan and addDevice need them.
		handler = new Handler();
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();
		devices = new ArrayList<BluetoothDevice>();

		rssiByAddress = new HashMap<String, Integer>();

		if (bluetoothAdapter == null) {
			Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT)
					.show();
			finish();
		}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bluetoothAdapter != null)
			bluetoothAdapter.stopLeScan(scanCallback);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 判断蓝牙是否打开
		if (!defaultAdapter.isEnabled()) {
			Log.i("DeviceListActivity", "onResume - BT not enabled yet");

			// 打开蓝牙
			Intent enableBtIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			// onActivityResult is not overridden, so the answer is not read here. When the prompt
			// closes, onResume runs again and asks again if Bluetooth is still off.
			startActivityForResult(enableBtIntent, 2);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		bluetoothAdapter.stopLeScan(scanCallback);
	}
}
