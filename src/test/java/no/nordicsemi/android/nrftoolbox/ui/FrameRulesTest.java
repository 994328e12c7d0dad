/*
 * Checks the framing rules the other tests rely on. These are PacketUtils.computeCrc against a
 * known check value, zero padding of a short CRC in a built alarm frame, and the app's answer to
 * day frames and what it stores. The remaining checks cover the band id request on the first sync
 * and RecordDao keeping a recorded slot over a later read. A band is created only in the tests
 * that need a connection, which is why tearDown checks it for null.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.widget.CheckBox;

import com.proj.bluetooth.wearmelife.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

import no.nordicsemi.android.nrftoolbox.TestSupport;
import no.nordicsemi.android.nrftoolbox.bean.DataBean;
import no.nordicsemi.android.nrftoolbox.dao.RecordDao;
import no.nordicsemi.android.nrftoolbox.view.DateUtils;

import static no.nordicsemi.android.nrftoolbox.ui.BandJobsTest.frame;
import static no.nordicsemi.android.nrftoolbox.ui.SettingsJobsTest.setTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The frame rules the band features rest on: the CRC, frame building, day frame parsing and the
 * first sync's band id.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameRulesTest {

	private Band band;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPreferences();
	}

	@After
	public void tearDown() {
		if (band != null)
			band.finish();
	}

	@Test
	public void crcIsXmodem() {
		// 0x31C3 is the CRC-16/XMODEM check value for the ASCII string 123456789.
		assertEquals(0x31C3, PacketUtils.computeCrc("123456789".getBytes()));
	}

	@Test
	public void aCrcBelowFourHexDigitsIsPaddedInTheAlarmFrame() {
		// checkbox0 at 04:00 yields a frame whose CRC needs a leading zero to fill four hex
		// digits.
		SettingAlarmActivity screen = Robolectric.buildActivity(SettingAlarmActivity.class).setup().get();
		((CheckBox) screen.findViewById(R.id.checkbox0)).setChecked(true);
		screen.findViewById(R.id.btn_alarm_setting).performClick();
		setTime(4, 0);
		screen.findViewById(R.id.btn_confirm).performClick();
		assertEquals("AA5506000B0304006A06", shadowOf(screen).getResultIntent().getStringExtra("msg").toUpperCase());
	}

	/**
	 * Today shifted by daysAgo through DateUtils. dayFrame reads the year's last two digits at
	 * characters 2 to 4, the month at 5 to 7 and the day at 8 to 10.
	 */
	private static String day(int daysAgo) {
		return DateUtils.formatDate(DateUtils.shiftDays(new Date(), daysAgo));
	}

	/** A day frame from the band: steps 1..6 in the first hour, then deep and light sleep. */
	private static String dayFrame(int daysAgo, int hour) {
		String date = day(daysAgo);
		// Each date part and the hour go out as one hex byte, so hour 9 becomes 09.
		StringBuilder body = new StringBuilder(String.format("99000D%02x%02x%02x%02x", Integer.parseInt(date.substring(2, 4)),
				Integer.parseInt(date.substring(5, 7)), Integer.parseInt(date.substring(8, 10)), hour));
		// There are 18 slots. The first six carry step counts 1 to 6 with fixed values after them,
		// the next six 0280, and the rest zeros.
		for (int i = 0; i < 18; i++)
			body.append(i < 6 ? String.format("%02x00", i + 1) + "0a00" + "0200" + "0100" : (i < 12 ? "0280" : "0000") + "000000000000");
		return frame(body.toString());
	}

	@Test
	public void dayFramesAskForTheBlockAfterAndAreSavedOnlyWithinSevenDays() throws Exception {
		band = new Band();
		MainActivity main = band.startConnected();
		band.send(dayFrame(3, 9));
		// The block after 9 to 11 starts at 12, written as 0C.
		assertEquals(frame("05000D0" + PacketUtils.getWeekday(day(3)) + "0C"), band.written());

		// A day eleven days back falls outside the seven-day window. Nothing is stored for it, and
		// the app writes a different frame instead of asking for a next block.
		band.send(dayFrame(11, 0));
		assertEquals(0, main.dataStore.loadRecordsByDate(Band.ADDRESS, day(11)).size());
		assertEquals("AA5503000E9EB8", band.written());
	}

	@Test
	public void firstSyncAsksForTheBandsIdThenRecordsTheBand() {
		band = new Band();
		band.startConnected();
		band.send("00000000");
		assertEquals("AA550300021279", band.written());
		// The id reply carries eight id bytes and twelve zero bytes. After it the app writes its
		// next frame and lists Band.ADDRESS in the device ids.
		band.send(frame("1B0002" + "0102030405060708" + "00".repeat(12)));
		assertTrue(band.written().startsWith("AA55090006"));
		assertTrue(PrefsManager.getInstance().getDeviceIds().contains(Band.ADDRESS));
		band.send("AA550300017149");
		assertEquals("AA5503000E9EB8", band.written());
	}

	@Test
	public void aRecordedSlotIsNotOverwrittenByALaterRead() {
		// The same slot is saved twice, first flagged with 120 steps, then unflagged with 0 steps.
		// One row with 120 steps must remain.
		RecordDao dao = new RecordDao(RuntimeEnvironment.getApplication());
		DataBean record = new DataBean();
		record.setDeviceName(Band.ADDRESS);
		record.setDate("2026-01-05");
		record.setTime("9:0");
		record.setStep(120);
		record.setFlag(1);
		dao.saveRecord(record);
		record.setStep(0);
		record.setFlag(0);
		dao.saveRecord(record);
		List<DataBean> saved = dao.loadRecordsByDate(Band.ADDRESS, "2026-01-05");
		assertEquals(1, saved.size());
		assertEquals(120, saved.get(0).getStep());
	}
}
