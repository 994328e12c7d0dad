/*
 * Runs a firmware update end to end under Robolectric: a Band object plays the band and answers
 * the app's writes, and the server started in setUp supplies the firmware files placed in
 * TestSupport.filesDir. askForFirmware opens the update row and answers the app's version query.
 * update confirms the offer, walks the fixed boot and address exchange, then acknowledges every
 * frame the app writes until the new version is saved in PrefsManager. frames reassembles the
 * recorded 40-character writes into whole frames, so the tests can check the erase frames, the
 * 128-byte chunks and their order.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.app.Dialog;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.proj.bluetooth.wearmelife.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.nrftoolbox.TestSupport;
import no.nordicsemi.android.nrftoolbox.view.UpdateProgressDialog;

import static no.nordicsemi.android.nrftoolbox.ui.BandJobsTest.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The band's firmware update from the menu's update row, the band played through the GATT
 * shadow and the server by its stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {
	/**
	 * Reply the band sends to each whole frame the app writes during the update.
	 */
	private static final String ACK = "AA550300017149";
	private Band band;

	@Before
	public void setUp() throws Exception {
		// The server must be running before any band connects, because the update row leads the
		// app to ask it for a file.
		TestSupport.startServer();
		TestSupport.resetPreferences();
		band = new Band();
	}

	@After
	public void tearDown() {
		band.finish();
	}

	/**
	 * Formats value as eight hex digits and passes them through PacketUtils.reverseHexBytes,
	 * upper-cased, so the result compares directly with the app's upper-case frames.
	 */
	private static String le32(int value) {
		return PacketUtils.reverseHexBytes(String.format("%08x", value)).toUpperCase();
	}

	/** Joins the 40-character writes into whole frames by the length after the header. */
	private static List<String> frames(List<String> writes, int from) {
		List<String> frames = new ArrayList<String>();
		StringBuilder pending = new StringBuilder();
		// The list is shared with the code that records the band's writes, so it is read under its
		// lock.
		synchronized (writes) {
			for (String write : writes.subList(from, writes.size())) {
				pending.append(write);
				// Eight characters cover the two header bytes and the two length bytes, and the
				// length is read low byte first. For AA55030015C41B the length is 0x0003, so the
				// frame spans 8 + 2 * 3 = 14 characters.
				if (pending.length() >= 8) {
					int length = 8 + 2 * Integer.parseInt(pending.substring(6, 8) + pending.substring(4, 6), 16);
					// At most one frame is cut per write. A tail that never completes stays in
					// pending and is never returned.
					if (pending.length() >= length) {
						frames.add(pending.substring(0, length));
						pending.delete(0, length);
					}
				}
			}
		}
		return frames;
	}

	/**
	 * Builds the frame expected for one chunk: the index-th 128-byte slice of image after the
	 * address from le32, so index 2 covers bytes 256 to 383.
	 */
	private static String chunk(int address, byte[] image, int index) {
		return frame("890004" + le32(address) + "8000" + PacketUtils.bytesToHex(java.util.Arrays.copyOfRange(image, index * 128, index * 128 + 128)));
	}

	/** Opens the menu's update row; the band answers type 02 and the app asks the server. */
	private MainActivity askForFirmware() {
		PrefsManager.getInstance().setDeviceIds("," + Band.ADDRESS);
		MainActivity main = band.startConnected();
		// Only this overload sends the band's first reply. The two-argument overload is called
		// alone later, in a session that is already running.
		band.send("00");
		return askForFirmware(main);
	}

	private MainActivity askForFirmware(MainActivity main) {
		ExpandableListView menu = main.a().findViewById(R.id.lv_left);
		// Group 6 of the left menu is the update row. Its click must make the app write the query
		// before the band's answer is sent.
		menu.getExpandableListAdapter().getGroupView(6, false, null, menu).performClick();
		assertEquals("AA55030015C41B", band.written());
		band.send("AA55050015000286AB");
		return main;
	}

	/**
	 * Region the band reports in its address reply. 0x4000 to 0x1FFFF is 0x1C000 bytes, which is
	 * 112 blocks of 1024.
	 */
	private static final int START = 0x4000, END = 0x1FFFF;

	/**
	 * OK on the offer: the band goes through boot mode and the address read, then acknowledges
	 * every whole frame, except the third chunk the first time, until the version is saved.
	 * Returns the writes from the address read on.
	 */
	private List<String> update(MainActivity main, String version) throws Exception {
		// Confirms the offer. Each following step waits for the app's write before the band
		// answers, because the app's steps run in that order.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		TestSupport.await(() -> "AA5505000F0102151C".equals(band.written()));
		band.send("00");
		assertEquals("AA55030010614B", band.written());
		band.send("AA5504001001A3D9");
		assertEquals("AA5503000979C8", band.written());
		// Recording starts only here, so the returned list holds the writes made after the address
		// reply.
		List<String> writes = band.recordWrites();
		// The address reply carries START and END little-endian. The chunk and erase addresses
		// checked by the callers derive from these two values.
		band.send(frame("0F0009" + "0004" + "8000" + le32(START) + le32(END)));

		// seen carries over between turns, so each frame gets one reply even though frames()
		// reparses the whole list every time.
		int seen = 0;
		boolean refused = false;
		// Polls until the app saves the new version or 60 s pass. On a timeout the loop ends and
		// the caller's assertions fail.
		long deadline = System.currentTimeMillis() + 60000;
		while (!version.equals(PrefsManager.getInstance().getVersion()) && System.currentTimeMillis() < deadline) {
			List<String> frames = frames(writes, 0);
			for (; seen < frames.size(); seen++) {
				// The chunk for START + 256 gets a different reply the first time. After that
				// refused stays true, so its rewrite and every later frame get ACK.
				boolean third = frames.get(seen).startsWith("AA55890004" + le32(START + 2 * 128));
				band.send(third && !refused ? frame("0300FF") : ACK);
				refused |= third;
			}
			// Band.idle and a short sleep give the app time to act on the replies before the
			// writes are parsed again.
			Band.idle();
			Thread.sleep(20);
		}
		// The update counts as done only once the dialog has also closed.
		TestSupport.await(() -> !main.firmwareDialog.isShowing());
		return writes;
	}

	@Test
	public void firmwareIsOfferedDownloadedWrittenInChunksWithTheHeaderLastAndItsVersionSaved() throws Exception {
		// 1280 bytes make ten 128-byte chunks. The pattern i * 7 % 251 gives each chunk distinct
		// content, so a chunk at the wrong address would not match.
		byte[] image = new byte[1280];
		for (int i = 0; i < image.length; i++)
			image[i] = (byte) (i * 7 % 251);
		File firmware = new File(TestSupport.filesDir, "firmware-02-1.2.bin");
		// Only the 1.2 file exists for the first offer. The 1.3 file is written after that update
		// finishes.
		File newer = new File(TestSupport.filesDir, "firmware-02-1.3.bin");
		Files.write(firmware.toPath(), image);
		try {
			MainActivity main = askForFirmware();
			TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateProgressDialog);
			Dialog offer = ShadowDialog.getLatestDialog();
			assertEquals("1.2", ((TextView) offer.findViewById(R.id.tv_new_version)).getText().toString());
			assertEquals("1.0.0", ((TextView) offer.findViewById(R.id.tv_current_version)).getText().toString());
			List<String> writes = update(main, "1.2");

			List<String> frames = frames(writes, 0);
			List<String> chunks = new ArrayList<String>();
			List<String> erased = new ArrayList<String>();
			for (String each : frames) {
				// Each frame must equal what frame() builds from its body, so the four characters
				// on each side of the body must be right too.
				assertEquals(frame(each.substring(4, each.length() - 4)), each);
				if (each.startsWith("AA55890004"))
					chunks.add(each);
				else if (each.startsWith("AA55070003"))
					erased.add(each.substring(10, 18));
			}
			// The first erase is the start block and the second is 0x1FC00, the block holding END
			// - 127 where the header goes. Chunks 8 and 9 fall at START + 1024, so that block must
			// be erased too.
			assertEquals(le32(START), erased.get(0));
			assertEquals(le32(END - 1023), erased.get(1));
			assertTrue(erased.contains(le32(START + 1024)));
			// Chunk i + 1 of the file goes to start + i * 128; chunk 0, the header, goes last to end - 127.
			for (int i = 0; i < 9; i++)
				assertTrue(chunks.contains(chunk(START + i * 128, image, i + 1)));
			// indexOf below lastIndexOf proves the refused chunk was written twice.
			assertTrue("the refused chunk is written again", chunks.indexOf(chunk(START + 256, image, 3)) < chunks.lastIndexOf(chunk(START + 256, image, 3)));
			assertEquals(chunk(END - 127, image, 0), chunks.get(chunks.size() - 1));
			// No single write may pass 40 characters, which is 20 bytes.
			for (String write : writes)
				assertTrue(write.length() <= 40);
			assertEquals(1, main.blocksWritten);
			assertFalse(no.nordicsemi.android.nrftoolbox.FApplication.upgrading);
			assertEquals("AA5505000F02012579", band.written());

			// A newer file later in the same session is written too.
			image[0] = 1;
			Files.write(newer.toPath(), image);
			askForFirmware(main);
			// Waits for an offer dialog other than the one from the first update.
			TestSupport.await(() -> ShadowDialog.getLatestDialog() != main.firmwareDialog);
			assertTrue(frames(update(main, "1.3"), 0).contains(chunk(END - 127, image, 0)));
			assertEquals("1.3", PrefsManager.getInstance().getVersion());
		} finally {
			firmware.delete();
			newer.delete();
		}
	}

	@Test
	public void firmwareTheBandAlreadyHasIsNotOffered() throws Exception {
		File firmware = new File(TestSupport.filesDir, "firmware-02-1.2.bin");
		Files.write(firmware.toPath(), new byte[1280]);
		// With 1.2 already saved, the same file must bring no offer.
		PrefsManager.getInstance().setVersion("1.2");
		try {
			askForFirmware();
			// Gives the app two seconds in which an offer would have appeared.
			for (int i = 0; i < 20; i++) {
				Thread.sleep(100);
				Band.idle();
			}
			assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateProgressDialog);
		} finally {
			firmware.delete();
		}
	}

	@Test
	public void blockAddressesStayEightHexDigitsAndFramesSplitIntoFortyCharacterWrites() throws Exception {
		// Addresses step by 0x400, one 1024-byte block. They keep eight digits across a carry:
		// 0x1FC00 + 0x400 = 0x20000.
		assertEquals("00000800", MainActivity.nextBlockAddr("00000400"));
		assertEquals("00020000", MainActivity.nextBlockAddr("0001fc00"));
		// A chunk frame is 4 + 274 + 4 = 282 characters, split into seven 40-character writes and
		// a last one of 2.
		String[] pieces = MainActivity.splitPackets(chunk(0x4000, new byte[128], 0));
		assertEquals(8, pieces.length);
		assertEquals(40, pieces[6].length());
		assertEquals(2, pieces[7].length());
		assertEquals(1, MainActivity.splitPackets("AA5503000E9EB8").length);

		File file = File.createTempFile("firmware", ".bin");
		byte[] content = new byte[1025];
		java.util.Arrays.fill(content, (byte) 1);
		Files.write(file.toPath(), content);
		// 1025 bytes round up to 2 KB and read as nine 128-byte chunks, because 1025 / 128 is just
		// over 8.
		assertEquals(2, PacketUtils.getFileSizeKb(file.getPath()));
		List<byte[]> chunks = PacketUtils.readFileChunks(file.getPath());
		assertEquals(9, chunks.size());
		// The last chunk holds the file's one remaining byte, filled up with zeros.
		assertTrue(java.util.Arrays.equals(java.util.Arrays.copyOf(new byte[] { 1 }, 128), chunks.get(8)));
		file.delete();
	}
}
