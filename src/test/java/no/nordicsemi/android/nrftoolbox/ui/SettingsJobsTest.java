/*
 * Drives each settings screen reached from the main screen's left menu. openRow clicks a menu
 * group and captures the Intent the app started, and the test builds that screen from it and fills
 * it as a user would. The screen's result is then handed back to MainActivity with receiveResult,
 * which writes the built frame to the band, in 40-character pieces when it is longer. The settings
 * are asserted only after the band's ACK. pick drives the wheel popup and setTime drives the
 * latest time picker, which FrameRulesTest reuses.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.proj.bluetooth.wearmelife.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTimePickerDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;
import no.nordicsemi.android.nrftoolbox.TestSupport;
import no.nordicsemi.android.nrftoolbox.view.DateUtils;

import static no.nordicsemi.android.nrftoolbox.ui.BandJobsTest.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings sent to the band from the main screen's menu, saved when the band acknowledges them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
	private static final String ACK = "AA550300017149";
	private Band band;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPreferences();
		band = new Band();
		// Every test starts with a connected band, so a screen's result is written to it at once.
		main = band.startConnected();
	}

	/** Opens the menu row's screen as Android would and returns the request. */
	private Intent openRow(int row) {
		ExpandableListView menu = main.a().findViewById(R.id.lv_left);
		menu.getExpandableListAdapter().getGroupView(row, false, null, menu).performClick();
		// Robolectric records the started activity instead of launching it, so each test builds
		// the screen itself from this Intent.
		return shadowOf(band.app).getNextStartedActivity();
	}

	/**
	 * unit, value and inch are wheel item indexes. Callers subtract each value wheel's first
	 * entry, so 5 ft is index 5 - 3 and 170 cm is 170 - 100. The field click must come first,
	 * since it opens the popup the wheels are read from.
	 */
	private void pick(SettingUserActivity screen, int field, int unit, int value, int inch) {
		screen.findViewById(field).performClick();
		WheelView unitWheel = screen.pickerPopup.getContentView().findViewById(R.id.wheel_unit);
		unitWheel.setCurrentItem(unit);
		((WheelView) screen.pickerPopup.getContentView().findViewById(R.id.wheel_value)).setCurrentItem(value);
		((WheelView) screen.pickerPopup.getContentView().findViewById(R.id.wheel_inch)).setCurrentItem(inch);
		screen.pickerPopup.getContentView().findViewById(R.id.btn_ok).performClick();
	}

	/** Sets the time on the picker dialog the screen just opened, as the user would. */
	static void setTime(int hour, int minute) {
		// Only the latest dialog is changed, so the screen must have opened its picker just
		// before. The positive button delivers the time to the screen's listener.
		TimePickerDialog picker = (TimePickerDialog) ShadowTimePickerDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.onClick(picker, TimePickerDialog.BUTTON_POSITIVE);
	}

	private String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private void awaitWritten(String expected) throws Exception {
		TestSupport.await(() -> expected.equals(band.written()));
	}

	@After
	public void tearDown() {
		band.finish();
	}

	@Test
	public void userSettingsArePickedRefusedWhenEmptySentInTwoWritesAndSavedOnTheAck() throws Exception {
		Intent request = openRow(1);
		SettingUserActivity screen = Robolectric.buildActivity(SettingUserActivity.class, request).setup().get();
		// Confirming with empty fields shows one toast per missing field, in the order name,
		// height, weight.
		screen.findViewById(R.id.btn_confirm).performClick();
		assertEquals(screen.getString(R.string.info_name_null), ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.edit_name)).setText("Ann");
		screen.findViewById(R.id.btn_confirm).performClick();
		assertEquals(screen.getString(R.string.info_height_null), ShadowToast.getTextOfLatestToast());

		// Unit index 1 with 5 ft and 7 in shows as 5'7 and saves FT as the height unit.
		pick(screen, R.id.edit_height, 1, 5 - 3, 7);
		assertEquals("5'7", text(screen, R.id.edit_height));
		assertEquals("FT", PrefsManager.getInstance().getHeightUnit());
		screen.findViewById(R.id.btn_confirm).performClick();
		assertEquals(screen.getString(R.string.info_weight_null), ShadowToast.getTextOfLatestToast());
		pick(screen, R.id.edit_weight, 0, 65 - 30, 0);
		assertEquals("65", text(screen, R.id.edit_weight));
		// Picking in unit 1 turns the weight to pounds: 150 sits at index 150 - 66, and LB is
		// saved.
		pick(screen, R.id.edit_weight, 1, 150 - 66, 0);
		assertEquals("150", text(screen, R.id.edit_weight));
		assertEquals("LB", PrefsManager.getInstance().getWeightUnit());
		pick(screen, R.id.btn_birthday, 0, 1990 - 1930, 0);
		assertEquals("1990", text(screen, R.id.btn_birthday));
		// Height goes to cm and back to feet, so the sent frame must use the last pick, 5'7.
		pick(screen, R.id.edit_height, 0, 170 - 100, 0);
		assertEquals("170", text(screen, R.id.edit_height));
		pick(screen, R.id.edit_height, 1, 5 - 3, 7);
		screen.findViewById(R.id.btn_confirm).performClick();

		// Result code 1 marks the user settings, 2 the alarm and 3 the sitting reminder. The same
		// codes go back through receiveResult.
		assertEquals(1, shadowOf(screen).getResultCode());
		String msg = shadowOf(screen).getResultIntent().getStringExtra("msg").toUpperCase();
		// The age byte is this year minus the birth year, so the expected frame is computed rather
		// than fixed.
		int age = Calendar.getInstance().get(Calendar.YEAR) - 1990;
		// The name in UTF-8 padded with 23 to 20 bytes; 5'7" is 170 cm (aa) and 150 lb is 68 kg (44);
		// stride af, heart rate 4b, sex 00.
		assertEquals(frame("1E000A416E6E" + "23".repeat(17) + String.format("%02x", age) + "aa44af4b00"), msg);
		shadowOf(main).receiveResult(request, 1, shadowOf(screen).getResultIntent());
		// The 66-character frame goes out as its first 40 characters and then the other 26. The
		// second write comes later, hence the wait.
		assertEquals(msg.substring(0, 40), band.written());
		awaitWritten(msg.substring(40));
		band.send(ACK);
		// The settings are read back only after the band's ACK.
		PrefsManager prefs = PrefsManager.getInstance();
		assertEquals("Ann", prefs.getUserName());
		assertEquals("5'7", prefs.getUserHeight());
		assertEquals("150", prefs.getUserWeight());
		assertEquals("1990", prefs.getUserBirthday());
	}

	@Test
	public void alarmIsSentAndSavedOnTheAckAndShowsOnTodaysPage() throws Exception {
		Intent request = openRow(3);
		SettingAlarmActivity screen = Robolectric.buildActivity(SettingAlarmActivity.class, request).setup().get();
		// getWeekday gives 1 to 7, and minus one gives the checkbox index for today.
		int today = PacketUtils.getWeekday(DateUtils.formatDate(new java.util.Date())) - 1;
		((CheckBox) screen.findViewById(new int[] { R.id.checkbox0, R.id.checkbox1, R.id.checkbox2, R.id.checkbox3,
				R.id.checkbox4, R.id.checkbox5, R.id.checkbox6 }[today])).setChecked(true);
		((CheckBox) screen.findViewById(R.id.checkbox6)).setChecked(true);
		screen.findViewById(R.id.btn_alarm_setting).performClick();
		setTime(7, 30);
		assertEquals("07:30", text(screen, R.id.btn_alarm_setting));
		screen.findViewById(R.id.btn_confirm).performClick();

		assertEquals(2, shadowOf(screen).getResultCode());
		// Each day's bit above the fixed low bit; Sunday's is 0x80.
		String days = String.format("%02x", (1 << (today + 1)) | 0x81);
		assertEquals(frame("06000B" + days + "071e"), shadowOf(screen).getResultIntent().getStringExtra("msg").toUpperCase());
		shadowOf(main).receiveResult(request, 2, shadowOf(screen).getResultIntent());
		assertEquals(frame("06000B" + days + "071e"), band.written());
		band.send(ACK);
		assertEquals("07:30", PrefsManager.getInstance().getAlarmTime());
		// The week is saved as checkbox indexes, each followed by a comma. It holds only 6 when
		// today is index 6.
		assertEquals(today == 6 ? "6," : today + ",6,", PrefsManager.getInstance().getAlarmWeek());
		// Fragments in a FragmentPagerAdapter are tagged android:switcher: with the pager id and
		// position. The page at position 13 is the one checked for the alarm time.
		HomeFragment page = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpage + ":13");
		assertEquals("07:30", ((TextView) page.getView().findViewById(R.id.tv_time)).getText().toString());
	}

	@Test
	public void sittingReminderIsSentAndSavedOnTheAck() throws Exception {
		Intent request = openRow(4);
		SettingSittingActivity screen = Robolectric.buildActivity(SettingSittingActivity.class, request).setup().get();
		for (int id : new int[] { R.id.checkbox0, R.id.checkbox2, R.id.checkbox4, R.id.checkbox6 })
			((CheckBox) screen.findViewById(id)).setChecked(true);
		// Only the end time is set. The start keeps the screen's default, so the expected frame
		// reads it back from the button.
		screen.findViewById(R.id.btn_end).performClick();
		setTime(18, 30);
		screen.findViewById(R.id.btn_confirm).performClick();

		String start = text(screen, R.id.btn_start);
		// As with the alarm, day i sets bit i + 1 above the fixed low bit: 0x01 | 0x02 | 0x08 |
		// 0x20 | 0x80 = 0xAB for boxes 0, 2, 4 and 6. 18:30 goes as 12 1e.
		String expected = frame("08000Cab" + String.format("%02x%02x", Integer.parseInt(start.split(":")[0]),
				Integer.parseInt(start.split(":")[1])) + "121e");
		assertEquals(3, shadowOf(screen).getResultCode());
		shadowOf(main).receiveResult(request, 3, shadowOf(screen).getResultIntent());
		assertEquals(expected, band.written());
		band.send(ACK);
		assertEquals("18:30", PrefsManager.getInstance().getSittingTimeEnd());
		assertEquals(start, PrefsManager.getInstance().getSittingTimeStart());
		assertEquals("0,2,4,6,", PrefsManager.getInstance().getSittingWeek());
	}

	@Test
	public void goalsNeedStepsAndFloorsAndAreSaved() {
		// An empty step goal shows the not_null toast and keeps the screen open. With steps and
		// floors set, the screen finishes and both are saved.
		SettingTarget screen = Robolectric.buildActivity(SettingTarget.class, openRow(2)).setup().get();
		((EditText) screen.findViewById(R.id.edit_step)).setText("");
		screen.findViewById(R.id.btn_confirm).performClick();
		assertEquals(screen.getString(R.string.not_null), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		((EditText) screen.findViewById(R.id.edit_step)).setText("8000");
		((EditText) screen.findViewById(R.id.edit_floor)).setText("12");
		screen.findViewById(R.id.btn_confirm).performClick();
		assertTrue(screen.isFinishing());
		assertEquals("8000", PrefsManager.getInstance().getMaxStep());
		assertEquals("12", PrefsManager.getInstance().getMaxFloor());
	}

	@Test
	public void callReminderSendsRingingAndHangUpFramesOnlyWhenSwitchedOn() throws Exception {
		SettingPhoneActivity screen = Robolectric.buildActivity(SettingPhoneActivity.class, openRow(5)).setup().get();
		// With the reminder off, a ringing call must leave the last write unchanged.
		screen.findViewById(R.id.rb_close).performClick();
		screen.findViewById(R.id.btn_confirm).performClick();
		assertFalse(PrefsManager.getInstance().isCallReminderOn());
		TelephonyManager phone = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
		String before = band.written();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800138000");
		assertEquals(before, band.written());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "");

		screen = Robolectric.buildActivity(SettingPhoneActivity.class, openRow(5)).setup().get();
		screen.findViewById(R.id.rb_open).performClick();
		screen.findViewById(R.id.btn_confirm).performClick();
		assertTrue(PrefsManager.getInstance().isCallReminderOn());
		// The eleven ASCII digits of the number in hex, hence the length byte 0b.
		String digits = "3133383030313338303030";
		// The expected uuid is the saved phone uuid plus one, in eight hex digits. The hang-up
		// frame uses the same value.
		String uuid = String.format("%08x", PrefsManager.getInstance().getPhoneUuid() + 1);
		String ringing = frame("15001300" + "01" + uuid + "0b" + digits);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800138000");
		assertEquals(ringing.substring(0, 40), band.written());
		awaitWritten(ringing.substring(40));
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
		// The hang-up frame differs from the ringing frame only in the two bytes before the uuid:
		// 0001 when ringing, 0102 at hang-up.
		String hangUp = frame("1500130102" + uuid + "0B" + digits);
		assertEquals(hangUp.substring(0, 40), band.written());
		awaitWritten(hangUp.substring(40));

		// An international number of 16 characters: its length goes as hex 10, and the "+" in ASCII like the digits.
		String international = "+436601234567890";
		// Read again after the previous call, so the expected uuid follows what that call saved.
		uuid = String.format("%08x", PrefsManager.getInstance().getPhoneUuid() + 1);
		// The length field grows from 15 to 1a hex, five more bytes, because the number has 16
		// characters instead of 11.
		ringing = frame("1a001300" + "01" + uuid + "10" + PacketUtils.bytesToHex(international.getBytes()));
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, international);
		assertEquals(ringing.substring(0, 40), band.written());
		awaitWritten(ringing.substring(40));
	}
}
