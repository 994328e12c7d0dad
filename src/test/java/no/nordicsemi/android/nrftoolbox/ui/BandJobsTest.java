/*
 * Tests the main screen's band features with Band playing the device: the 14-day pager and menu,
 * reconnecting after a drop, band choice on first connect and from the device list, data and time
 * sync, live values and log out. Frames are built as hex text: frame wraps a body in the AA55
 * header and a byte-swapped CRC, hex16 writes 16-bit little-endian fields, and dayFrame builds a
 * day record of 18 slots. Each test resets preferences, makes a new Band, and finishes its
 * activity afterwards.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.proj.bluetooth.wearmelife.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import no.nordicsemi.android.nrftoolbox.TestSupport;
import no.nordicsemi.android.nrftoolbox.view.DateUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The band features from the main screen's start, the band played through the GATT shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class BandJobsTest {
	private Band band;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPreferences();
		band = new Band();
	}

	private static String crcLowFirst(String hex) {
		// The CRC is printed as four hex digits with its two bytes swapped, so a CRC printed as
		// 1a2b is appended as 2b1a.
		String crc = String.format("%04x", (int) PacketUtils.computeCrc(PacketUtils.hexStringToBytes(hex)));
		return crc.substring(2, 4) + crc.substring(0, 2);
	}

	/** A frame as the band builds it: header, body, CRC of the body low byte first. */
	static String frame(String body) {
		return ("AA55" + body + crcLowFirst(body)).toUpperCase();
	}

	private static String hex16(int value) {
		// Low byte first: 600 is 0x0258 and becomes "5802".
		return String.format("%02x%02x", value & 0xff, value >> 8);
	}

	private HomeFragment page(int daysAgo) {
		// There are fourteen pages with today last, so the position is 13 minus the days back. The
		// tag follows the fragment pager's naming so the page already made can be found.
		return (HomeFragment) band.activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpage + ":" + (13 - daysAgo));
	}

	private String text(HomeFragment page, int id) {
		return ((TextView) page.getView().findViewById(id)).getText().toString();
	}

	private Intent nextStarted() {
		// Pops the oldest started activity, or returns null if none is queued.
		return shadowOf(band.app).getNextStartedActivity();
	}

	@After
	public void tearDown() {
		band.finish();
	}

	@Test
	public void mainScreenShowsFourteenDaysOpensMenuRowsAndReconnectsAfterADrop() {
		MainActivity main = band.startConnected();
		assertEquals(14, ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewpage)).getAdapter().getCount());
		assertTrue(text(page(0), R.id.tv_show_data).startsWith("Today, " + DateUtils.formatDate(new Date())));
		assertEquals(Band.ADDRESS, band.service.bluetoothGatt.getDevice().getAddress());
		// While connected, the status label offers the disconnect action.
		assertEquals(main.getString(R.string.disconnect), text(page(0), R.id.tv_connect_status));

		main.findViewById(R.id.btn_left).performClick();
		assertEquals(View.VISIBLE, main.a().getVisibility());
		ExpandableListView menu = main.a().findViewById(R.id.lv_left);
		// Menu rows 1 to 5 open these screens in order; row 0 is skipped.
		Class<?>[] screens = { null, SettingUserActivity.class, SettingTarget.class, SettingAlarmActivity.class,
				SettingSittingActivity.class, SettingPhoneActivity.class };
		for (int row = 1; row < screens.length; row++) {
			menu.getExpandableListAdapter().getGroupView(row, false, null, menu).performClick();
			assertEquals(screens[row].getName(), nextStarted().getComponent().getClassName());
		}

		// After a drop the app must clear its connected flag and the label must offer connect
		// again.
		shadowOf(band.service.bluetoothGatt).notifyDisconnection(Band.ADDRESS);
		Band.idle();
		assertFalse(PrefsManager.getInstance().isConnected());
		assertEquals(main.getString(R.string.connect), text(page(0), R.id.tv_connect_status));
		// The clock is advanced two seconds before exactly one LE scan callback is expected.
		// Reporting the band's address to it leads to a new connection that connect then
		// completes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		BluetoothAdapter.LeScanCallback scan = shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback();
		scan.onLeScan(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(Band.ADDRESS), -60, new byte[0]);
		Band.idle();
		band.connect();
		assertTrue(PrefsManager.getInstance().isConnected());
		assertEquals(main.getString(R.string.disconnect), text(page(0), R.id.tv_connect_status));
	}

	private FirstConectActivity scanForBands(String... namesAndSignals) {
		FirstConectActivity connect = Robolectric.buildActivity(FirstConectActivity.class).setup().get();
		connect.findViewById(R.id.btn_next).performClick();
		for (int i = 0; i < namesAndSignals.length; i += 2) {
			// Each address ends in the pair's index: the first band is …:00, the second …:02 and
			// the third …:04.
			BluetoothDevice device = ShadowBluetoothDevice.newInstance("C4:BE:84:00:01:0" + i);
			shadowOf(device).setName(namesAndSignals[i]);
			connect.scanCallback.onLeScan(device, Integer.parseInt(namesAndSignals[i + 1]), new byte[0]);
		}
		// Ten seconds lets the scan end and the screen decide.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		return connect;
	}

	@Test
	public void firstConnectBindsTheOneStrongBandOrShowsWhyNot() {
		// Only CHASE at -60 should qualify here, so its address …:00 is stored and the main screen
		// opens.
		FirstConectActivity one = scanForBands("CHASE", "-60", "OTHER", "-50", "LXDWATCH", "-75");
		assertEquals("C4:BE:84:00:01:00", PrefsManager.getInstance().getDeviceId());
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(one.isFinishing());

		FirstConectActivity several = scanForBands("CHASE", "-60", "LXDWAT", "-40");
		// Two qualifying bands show the second error layout.
		assertEquals(View.VISIBLE, several.layoutError2.getVisibility());

		// With CHASE too weak at -70 and the lowercase name not counted, no band qualifies and the
		// first error layout shows.
		FirstConectActivity none = scanForBands("CHASE", "-70", "chase", "-40");
		assertEquals(View.VISIBLE, none.layoutError1.getVisibility());
		assertFalse(none.isFinishing());
	}

	@Test
	public void deviceListLeavesOutWeakSignalsAndThePickedBandIsConnected() {
		MainActivity main = band.start();
		page(0).getView().findViewById(R.id.layout_icon).performClick();
		Intent request = nextStarted();
		assertEquals(DeviceListActivity.class.getName(), request.getComponent().getClassName());

		DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, request).setup().get();
		list.scanCallback.onLeScan(ShadowBluetoothDevice.newInstance("C4:BE:84:00:02:01"), -80, new byte[0]);
		list.scanCallback.onLeScan(ShadowBluetoothDevice.newInstance("C4:BE:84:00:02:02"), -50, new byte[0]);
		Band.idle();
		ListView devices = list.findViewById(R.id.new_devices);
		// Only the -50 device is listed; the one at -80 is left out.
		assertEquals(1, devices.getAdapter().getCount());
		shadowOf(devices).performItemClick(0);
		assertTrue(list.isFinishing());
		assertEquals("C4:BE:84:00:02:02", PrefsManager.getInstance().getDeviceId());

		// The list's result is handed to the main screen by hand, which must then connect the
		// service to the chosen address.
		shadowOf(main).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("C4:BE:84:00:02:02", band.service.bluetoothGatt.getDevice().getAddress());

		// On a phone without Bluetooth the list closes at once.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		// Only create is run, since the list must already be finishing after onCreate.
		ActivityController<DeviceListActivity> none = Robolectric.buildActivity(DeviceListActivity.class, request).create();
		assertTrue(none.get().isFinishing());
		none.destroy();
	}

	private String dayFrame(Date day, int hour) {
		StringBuilder items = new StringBuilder();
		// 18 slots of 8 bytes each: six activity slots holding 100, 70 (600 in slot 4), 5 and 1,
		// then six 0280 slots and six 0580 slots. With 2 header, 3 command, 4 stamp and 2 CRC
		// bytes, the whole frame is 155 bytes.
		for (int i = 0; i < 18; i++) {
			// Slot 4 walks 600 m: its distance high byte, 02, is the fifth byte of the third notification.
			if (i < 6)
				items.append(hex16(100)).append(hex16(i == 4 ? 600 : 70)).append(hex16(5)).append(hex16(1));
			else
				items.append(i < 12 ? "0280" : "0580").append("000000000000");
		}
		String date = new SimpleDateFormat("yyMMdd").format(day);
		// Each date part and the hour go out as one binary byte, not BCD, so hour 21 is written as
		// 15.
		String stamp = String.format("%02x%02x%02x%02x", Integer.parseInt(date.substring(0, 2)),
				Integer.parseInt(date.substring(2, 4)), Integer.parseInt(date.substring(4, 6)), hour);
		return frame("99000D" + stamp + items);
	}

	private static String weekdayOf(Date day) throws Exception {
		// The weekday number is used as a single hex digit after "0" in the read request.
		return String.valueOf(PacketUtils.getWeekday(DateUtils.formatDate(day)));
	}

	@Test
	public void dataSyncReadsBlocksSavesThemShowsThemAndReadsTheBattery() throws Exception {
		MainActivity main = band.startConnected();
		Date today = new Date();
		Date yesterday = DateUtils.shiftDays(today, 1);
		page(0).getView().findViewById(R.id.layout_icon).performClick();
		main.dialog.findViewById(R.id.btn_data).performClick();
		// Choosing data sync sends the read request for today's weekday and closes the dialog.
		assertEquals(frame("05000D0" + weekdayOf(today) + "00"), band.written());
		assertFalse(main.dialog.isShowing());

		band.send(dayFrame(yesterday, 21));
		// The 18 slots are stored under yesterday's date and the band's address.
		assertEquals(18, main.dataStore.loadRecordsByDate(Band.ADDRESS, DateUtils.formatDate(yesterday)).size());
		assertEquals(frame("05000D0" + weekdayOf(today) + "00"), band.written());
		HomeFragment yesterdayPage = page(1);
		// These are sums of the six activity slots: steps 6 × 100 = 600, distance 5 × 70 + 600 =
		// 950, the third field 6 × 5 = 30, floors 6 × 1 = 6.
		assertEquals("600", text(yesterdayPage, R.id.tv_steps));
		assertEquals("950", text(yesterdayPage, R.id.tv_distance));
		assertEquals("30", text(yesterdayPage, R.id.tv_kaluli));
		assertEquals("6", text(yesterdayPage, R.id.tv_floor_orange));
		assertEquals("2", text(yesterdayPage, R.id.tv_total_sleep_time_hour));
		assertEquals("1", text(yesterdayPage, R.id.tv_total_deep_sleep_time_hour));

		// Each band answer here must draw the next request from the app, which is checked against
		// the latest write.
		band.send("AA550300F16EA6");
		assertEquals("AA5503000E9EB8", band.written());
		band.send("AA550300017149");
		assertTrue(band.written().startsWith("AA55090006"));
		band.send("AA550300017149");
		assertEquals(frame("030008"), band.written());
		band.send(frame("04000850"));
		// The battery byte 0x50 is 80; it is stored as text and shown with a percent sign.
		assertEquals("80", PrefsManager.getInstance().getBattery());
		assertEquals("80%", text(page(0), R.id.tv_dianliang));
	}

	@Test
	public void aDayFrameEndsAtItsLengthWhenTheBandPadsItOrAFrameBeforeItBrokeOff() throws Exception {
		MainActivity main = band.startConnected();
		Date day = DateUtils.shiftDays(new Date(), 1);
		String yesterday = DateUtils.formatDate(day);
		// Padded to whole notifications of 20 bytes.
		band.send(dayFrame(day, 9) + "00".repeat(5));
		// Padding of 5 bytes brings the 155-byte frame to exactly eight notifications of 20, and
		// the record must still be read once.
		assertEquals(18, main.dataStore.loadRecordsByDate(Band.ADDRESS, yesterday).size());
		// The band id's answer broke off after its first notification; the next day frame is still read.
		band.send(frame("170002" + "00".repeat(20)).substring(0, 40));
		// The previous send was only the first 40 hex characters, 20 bytes, of a frame that never
		// completes; this whole day frame must still be parsed.
		band.send(dayFrame(day, 12));
		// Hours 9 and 12 both land on yesterday, so the count doubles to 36.
		assertEquals(36, main.dataStore.loadRecordsByDate(Band.ADDRESS, yesterday).size());
	}

	@Test
	public void timeSyncSendsTheCurrentTime() throws Exception {
		MainActivity main = band.startConnected();
		page(0).getView().findViewById(R.id.layout_icon).performClick();
		main.dialog.findViewById(R.id.btn_time).performClick();
		String sent = band.written();
		String now = new SimpleDateFormat("yyMMddHHmm").format(new Date());
		// Hex characters 10 to 20 are the five bytes after the header and command. The first three
		// must be the current year, month and day as binary values.
		String fields = sent.substring(10, 20);
		assertEquals(Integer.parseInt(now.substring(0, 2)), Integer.parseInt(fields.substring(0, 2), 16));
		assertEquals(Integer.parseInt(now.substring(2, 4)), Integer.parseInt(fields.substring(2, 4), 16));
		assertEquals(Integer.parseInt(now.substring(4, 6)), Integer.parseInt(fields.substring(4, 6), 16));
		// Rebuilding the frame from its body checks both the header and the CRC.
		assertEquals(frame(sent.substring(4, 22)), sent);
	}

	@Test
	public void liveValuesFromTheSecondServiceShowOnTodaysPage() {
		band.startConnected();
		// Fields after the leading 00 are 32-bit little-endian: d2040000 is 1234, e8030000 is
		// 1000, 2c010000 is 300, 07000000 is 7, and the last byte 0x48 is 72, shown in tv_xinlv.
		band.sendLive("00" + "d2040000" + "e8030000" + "2c010000" + "07000000" + "48");
		HomeFragment today = page(0);
		assertEquals("1,234", text(today, R.id.tv_steps));
		assertEquals("1,000", text(today, R.id.tv_distance));
		assertEquals("300", text(today, R.id.tv_kaluli));
		assertEquals("7", text(today, R.id.tv_floor_orange));
		assertEquals("72", text(today, R.id.tv_xinlv));
	}

	@Test
	public void logOutFromTheMenuOpensLogin() {
		MainActivity main = band.startConnected();
		ExpandableListView menu = main.a().findViewById(R.id.lv_left);
		// Menu row 7 logs out, which must close the main screen and open login.
		menu.getExpandableListAdapter().getGroupView(7, false, null, menu).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
