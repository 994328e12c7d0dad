/*
 * Edits an alarm's weekdays and time and returns a device command for them to the calling
 * activity. onCreate restores the checkboxes and the time from PrefsManager, and the time button
 * opens a picker. Confirm calls sendResult only when the week list or the time differs from what
 * is stored. sendResult ORs the day values into one byte, appends hour and minute as hex, adds a
 * two-byte check value and the frame header, and returns the result with code 2.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.proj.bluetooth.wearmelife.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 闹钟设置
 * 
 */
public class SettingAlarmActivity extends Activity implements View.OnClickListener {
	private CheckBox[] weekCheckBoxes = new CheckBox[7];// 周几响
	/**
	 * Index i matches weekCheckBoxes[i], and the values of checked boxes are ORed together. -127
	 * is 0xFFFFFF81 as an int, so only 0x81 survives the & 0xff in sendResult.
	 */
	private int[] weekBitValues = { 3, 5, 9, 17, 33, 65, -127 };// 每一天对应一个位，最低位固定为 1

	private PrefsManager prefsManager;
	private UartService uartService = null;
	private Button confirmButton, cancelButton;
	Button alarmTimeButton;
	/**
	 * Holds the checked indexes, each followed by a comma; for example, boxes 0 and 3 give "0,3,".
	 * This is the same format that is compared with, and split from, PrefsManager.
	 */
	private String selectedWeek = ""; // 已选中的闹钟设置时间周几，逗号分隔

	// 补齐两位数字
	static String pad(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	/**
	 * 发送数据，直接把界面的数据返回给上一个 Activity，然后发送
	 */
	private void sendResult() {
		
		String str = PacketUtils.commandCode0600
				+ PacketUtils.commandCode0B;
		List<Integer> values = new ArrayList<Integer>();
		for (int i = 0; i < weekCheckBoxes.length; i++) {
			if (weekCheckBoxes[i].isChecked()) {
				values.add(weekBitValues[i]);
			}
		}
		if (values.size() > 0) {
			// Combines all checked values with OR; for example, indexes 0 and 1 give 3 | 5 = 7,
			// which is written as "07".
			int weekVal = values.get(0);
			for (int i = 0; i < values.size(); i++) {
				if (i == 0)
					continue;
				weekVal = weekVal | values.get(i);
			}
			// A result below 16 needs a leading zero. If index 6 is checked, the result is
			// negative and eight hex digits long, so & 0xff keeps only the low byte; for example,
			// 3 | -127 gives "83".
			if (Integer.toHexString(weekVal).length() == 1) {
				str += "0" + Integer.toHexString(weekVal);
			} else {
				str += Integer.toHexString(weekVal & 0xff);
			}
		} else {
			str += "3f";// 当没有值得时候默认设置每天
		}
		// The button text must be hours:minutes in decimal, or parseInt throws. Each part is
		// written as two hex digits; for example, "08:30" adds "08" and then "1e".
		if (Integer.toHexString(
				Integer.parseInt(alarmTimeButton.getText().toString()
						.split(":")[0])).length() == 1) {
			str += "0"
					+ Integer.toHexString(Integer.parseInt(alarmTimeButton
							.getText().toString().split(":")[0]));
		} else {
			str += Integer.toHexString(Integer.parseInt(alarmTimeButton
					.getText().toString().split(":")[0]));
		}
		if (Integer.toHexString(
				Integer.parseInt(alarmTimeButton.getText().toString()
						.split(":")[1])).length() == 1) {
			str += "0"
					+ Integer.toHexString(Integer.parseInt(alarmTimeButton
							.getText().toString().split(":")[1]));
		} else {
			str += Integer.toHexString(Integer.parseInt(alarmTimeButton
					.getText().toString().split(":")[1]));
		}
		String str0 = Integer.toHexString(PacketUtils.computeCrc(PacketUtils
				.copyBytes(PacketUtils.hexStringToBytes(str))));
		System.out.println("str错误。。。。" + str0);
		// Pads the check value to four hex digits, then appends it low byte first; for example,
		// "1a2b" is added as "2b1a". The header is prefixed afterwards, so it is not part of the
		// checked bytes.
		while (str0.length() < 4)
			str0 = "0" + str0;
		str += str0.substring(2, 4) + str0.substring(0, 2);
		str = PacketUtils.frameHeader + str;
		Intent intent = new Intent();
		intent.putExtra("msg", str);
		intent.putExtra("week", selectedWeek);
		intent.putExtra("time", alarmTimeButton.getText().toString());
		setResult(2, intent);
		finish();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_confirm:
			// 先比较设置的时间与之前保存的是否相等，相等则不发送数据
			for (int i = 0; i < weekCheckBoxes.length; i++) {
				if (weekCheckBoxes[i].isChecked()) {
					selectedWeek += i + ",";
				}
			}
			// A change in either the week list or the time triggers sendResult. Both branches
			// close the activity.
			if (!selectedWeek.equals(prefsManager.getAlarmWeek())
					|| !alarmTimeButton.getText().toString()
							.equals(prefsManager.getAlarmTime())) {
				sendResult();
			} else {
				finish();
			}

			break;
		case R.id.btn_alarm_setting:
			String mStr = alarmTimeButton.getText().toString(),
			mm[] = mStr.split(":");
			int mHour = Integer.parseInt(mm[0]), mMinute = Integer
					.parseInt(mm[1]);
			new TimePickerDialog(this, new AlarmTimeSetListener(
					SettingAlarmActivity.this), mHour, mMinute, true).show();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm);
		prefsManager = PrefsManager.getInstance();
		weekCheckBoxes[0] = (CheckBox) findViewById(R.id.checkbox0);
		weekCheckBoxes[1] = (CheckBox) findViewById(R.id.checkbox1);
		weekCheckBoxes[2] = (CheckBox) findViewById(R.id.checkbox2);
		weekCheckBoxes[3] = (CheckBox) findViewById(R.id.checkbox3);
		weekCheckBoxes[4] = (CheckBox) findViewById(R.id.checkbox4);
		weekCheckBoxes[5] = (CheckBox) findViewById(R.id.checkbox5);
		weekCheckBoxes[6] = (CheckBox) findViewById(R.id.checkbox6);
		alarmTimeButton = (Button) findViewById(R.id.btn_alarm_setting);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		alarmTimeButton.setOnClickListener(this);
		if (!prefsManager.getAlarmWeek().equals("")) {
			// split drops the trailing empty item, so "0,3," yields indexes 0 and 3. Each stored
			// index must be 0 to 6, or indexing weekCheckBoxes throws.
			for (int i = 0; i < prefsManager.getAlarmWeek().split(",").length; i++) {
				weekCheckBoxes[Integer.parseInt(prefsManager.getAlarmWeek()
						.split(",")[i])].setChecked(true);
			}
		}
		System.out.println("时间为：" + prefsManager.getAlarmTime());
		if (!prefsManager.getAlarmTime().equals("")) {
			alarmTimeButton.setText(prefsManager.getAlarmTime());
		}
	}

}
