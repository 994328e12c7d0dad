/*
 * Edits a sitting reminder, made of checked weekdays plus a start time and an end time, and
 * returns a device command for it to the calling activity. onCreate restores all three from
 * PrefsManager. The start and end buttons each open a 24-hour picker preset to their shown time.
 * Confirm calls sendResult only if any of the three differs from what is stored. sendResult packs
 * the ORed day byte, the start and end hours and minutes as hex, a two-byte check value and the
 * frame header, and returns them with result code 3.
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
 * 久坐提醒
 * 
 */
public class SettingSittingActivity extends Activity implements View.OnClickListener {
	private CheckBox[] weekCheckBoxes = new CheckBox[7];
	/**
	 * Each checked index contributes its value by OR. -127 contributes only 0x81 after the & 0xff
	 * below.
	 */
	private int[] weekBitValues = { 3, 5, 9, 17, 33, 65, -127 };
	private PrefsManager prefsManager;
	private UartService uartService = null;
	private Button confirmButton, cancelButton;
	Button startTimeButton, endTimeButton;
	/**
	 * Holds the checked indexes, each followed by a comma; for example, "1,4,". This matches the
	 * format stored in PrefsManager.
	 */
	private String selectedWeek = "";

	// 补齐两位数字
	static String pad(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	private void sendResult() {

		// The command codes come first. The frame header is added only after the check value, so
		// it is not part of the checked bytes.
		String str = PacketUtils.commandCode0800
				+ PacketUtils.commandCode0C;
		List<Integer> values = new ArrayList<Integer>();
		for (int i = 0; i < weekCheckBoxes.length; i++) {
			if (weekCheckBoxes[i].isChecked()) {
				values.add(weekBitValues[i]);
			}
		}
		if (values.size() > 0) {
			int weekVal = values.get(0);
			for (int i = 0; i < values.size(); i++) {
				if (i == 0)
					continue;
				weekVal = weekVal | values.get(i);
			}
			// A single hex digit gets a leading zero. If index 6 is checked, weekVal is negative,
			// so & 0xff keeps the low byte; for example, 5 | -127 gives "85".
			if (Integer.toHexString(weekVal).length() == 1) {
				str += "0" + Integer.toHexString(weekVal);
			} else {
				str += Integer.toHexString(weekVal & 0xff);
			}
		} else {
			// When no day is checked, this fixed byte is sent in place of the ORed value.
			str += "3f";

		}
		// Each time part is decimal text turned into two hex digits; for example, start "09:00"
		// and end "18:30" add "0900121e". Both button texts must be hours:minutes, or parseInt
		// throws.
		if (Integer.toHexString(
				Integer.parseInt(startTimeButton.getText().toString()
						.split(":")[0])).length() == 1) {
			str += "0"
					+ Integer.toHexString(Integer.parseInt(startTimeButton
							.getText().toString().split(":")[0]));
		} else {
			str += Integer.toHexString(Integer.parseInt(startTimeButton
					.getText().toString().split(":")[0]));
		}
		if (Integer.toHexString(
				Integer.parseInt(startTimeButton.getText().toString()
						.split(":")[1])).length() == 1) {
			str += "0"
					+ Integer.toHexString(Integer.parseInt(startTimeButton
							.getText().toString().split(":")[1]));
		} else {
			str += Integer.toHexString(Integer.parseInt(startTimeButton
					.getText().toString().split(":")[1]));
		}

		if (Integer.toHexString(
				Integer.parseInt(endTimeButton.getText().toString()
						.split(":")[0])).length() == 1) {
			str += "0"
					+ Integer.toHexString(Integer.parseInt(endTimeButton
							.getText().toString().split(":")[0]));
		} else {
			str += Integer.toHexString(Integer.parseInt(endTimeButton.getText()
					.toString().split(":")[0]));
		}
		if (Integer.toHexString(
				Integer.parseInt(endTimeButton.getText().toString()
						.split(":")[1])).length() == 1) {
			str += "0"
					+ Integer.toHexString(Integer.parseInt(endTimeButton
							.getText().toString().split(":")[1]));
		} else {
			str += Integer.toHexString(Integer.parseInt(endTimeButton.getText()
					.toString().split(":")[1]));
		}
		String str0 = Integer.toHexString(PacketUtils.computeCrc(PacketUtils
				.copyBytes(PacketUtils.hexStringToBytes(str))));
		// Pads the check value to four hex digits and appends it low byte first; for example,
		// "3c4" becomes "03c4" and is added as "c403".
		while (str0.length() < 4)
			str0 = "0" + str0;
		str += str0.substring(2, 4) + str0.substring(0, 2);
		str = PacketUtils.frameHeader + str;
		Intent intent = new Intent();
		intent.putExtra("msg", str);
		// Result code 3 carries the packet plus the start, end and week values currently on
		// screen.
		intent.putExtra("start", startTimeButton.getText().toString());
		intent.putExtra("end", endTimeButton.getText().toString());
		intent.putExtra("week", selectedWeek);
		setResult(3, intent);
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
			// A change in the week list, the start time or the end time sends the packet;
			// otherwise the activity just closes.
			if (!selectedWeek.equals(prefsManager.getSittingWeek())
					|| !startTimeButton.getText().toString()
							.equals(prefsManager.getSittingTimeStart())
					|| !endTimeButton.getText().toString()
							.equals(prefsManager.getSittingTimeEnd())) {
				sendResult();
			} else {
				finish();
			}

			break;
		case R.id.btn_start:
			String mStr = startTimeButton.getText().toString(), mm[] = mStr
					.split(":");
			int mHour = Integer.parseInt(mm[0]), mMinute = Integer
					.parseInt(mm[1]);
			new TimePickerDialog(this, new SittingStartTimeSetListener(
					SettingSittingActivity.this), mHour, mMinute, true).show();
			break;
		case R.id.btn_end:
			String mStr2 = endTimeButton.getText().toString(), mm2[] = mStr2
					.split(":");
			int mHour2 = Integer.parseInt(mm2[0]), mMinute2 = Integer
					.parseInt(mm2[1]);
			new TimePickerDialog(this, new SittingEndTimeSetListener(
					SettingSittingActivity.this), mHour2, mMinute2, true)
					.show();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sitting);
		prefsManager = PrefsManager.getInstance();
		weekCheckBoxes[0] = (CheckBox) findViewById(R.id.checkbox0);
		weekCheckBoxes[1] = (CheckBox) findViewById(R.id.checkbox1);
		weekCheckBoxes[2] = (CheckBox) findViewById(R.id.checkbox2);
		weekCheckBoxes[3] = (CheckBox) findViewById(R.id.checkbox3);
		weekCheckBoxes[4] = (CheckBox) findViewById(R.id.checkbox4);
		weekCheckBoxes[5] = (CheckBox) findViewById(R.id.checkbox5);
		weekCheckBoxes[6] = (CheckBox) findViewById(R.id.checkbox6);
		startTimeButton = (Button) findViewById(R.id.btn_start);
		endTimeButton = (Button) findViewById(R.id.btn_end);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		startTimeButton.setOnClickListener(this);
		endTimeButton.setOnClickListener(this);

		if (!prefsManager.getSittingWeek().equals("")) {
			// split drops the trailing empty item of a list such as "1,4,". Each stored index must
			// be 0 to 6, or the array access throws.
			for (int i = 0; i < prefsManager.getSittingWeek().split(",").length; i++) {
				weekCheckBoxes[Integer.parseInt(prefsManager.getSittingWeek()
						.split(",")[i])].setChecked(true);
			}
		}

		// An empty stored time leaves that button with the text it got from the layout.
		if (!prefsManager.getSittingTimeStart().equals("")) {
			startTimeButton.setText(prefsManager.getSittingTimeStart());
		}
		if (!prefsManager.getSittingTimeEnd().equals("")) {
			endTimeButton.setText(prefsManager.getSittingTimeEnd());
		}
	}

}
