/*
 * Backs a list of Bluetooth devices, one row per device. The name, address and RSSI come from the
 * device and the activity's rssiByAddress map, and bonded devices get a paired label.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.proj.bluetooth.wearmelife.R;

import java.util.List;

final class DeviceListAdapter extends BaseAdapter {
	final DeviceListActivity activity;
	Context context;
	/**
	 * The adapter keeps the caller's list, not a copy, so getCount and getView follow changes the
	 * activity makes to it.
	 */
	List<BluetoothDevice> devices;
	LayoutInflater inflater;

	public DeviceListAdapter(DeviceListActivity listActivity, Context ctx, List deviceList) {
		super();
		activity = listActivity;
		context = ctx;
		inflater = LayoutInflater.from(ctx);
		devices = deviceList;
	}

	public final int getCount() {
		return devices.size();
	}

	public final Object getItem(int position) {
		return devices.get(position);
	}

	/**
	 * The row id is the position, so ids move when devices are inserted or removed.
	 */
	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup itemView;
		// A recycled row is reused as is, so every field that differs between devices must be set
		// again below.
		if (convertView != null) {
			itemView = (ViewGroup) convertView;
		} else {
			// Rows are inflated without a parent, so the list attaches them itself.
			itemView = (ViewGroup) inflater.inflate(R.layout.device_element, null);
		}

		BluetoothDevice device = devices.get(position);
		TextView addressText = (TextView) itemView.findViewById(R.id.address);
		TextView nameText = (TextView) itemView.findViewById(R.id.name);
		TextView pairedText = (TextView) itemView.findViewById(R.id.paired);
		TextView rssiText = (TextView) itemView.findViewById(R.id.rssi);
		rssiText.setVisibility(View.VISIBLE);
		// Each device in the list needs an entry in rssiByAddress under its address for the
		// unboxing to succeed. The value is narrowed to a byte, so a reading such as -65 stays
		// -65.
		byte rssi = (byte) activity.rssiByAddress.get(device.getAddress()).intValue();
		// A reading of exactly zero leaves the RSSI text as it was.
		if (rssi != 0) {
			rssiText.setText("Rssi = " + String.valueOf(rssi));
		}

		nameText.setText(device.getName());
		addressText.setText(device.getAddress());
		// Only bonded devices show the paired label. Every other row hides it, so a recycled row
		// never carries it over.
		if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
			// Only bonded devices are logged, by name.
			Log.i("DeviceListActivity", "device::" + device.getName());
			nameText.setTextColor(Color.WHITE);
			addressText.setTextColor(Color.WHITE);
			pairedText.setTextColor(Color.GRAY);
			pairedText.setVisibility(View.VISIBLE);
			pairedText.setText(R.string.paired);
			rssiText.setVisibility(View.VISIBLE);
			rssiText.setTextColor(Color.WHITE);
		} else {
			nameText.setTextColor(Color.WHITE);
			addressText.setTextColor(Color.WHITE);
			pairedText.setVisibility(View.GONE);
			rssiText.setVisibility(View.VISIBLE);
			rssiText.setTextColor(Color.WHITE);
		}

		return itemView;
	}
}
