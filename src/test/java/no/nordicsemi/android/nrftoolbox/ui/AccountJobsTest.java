/*
 * Drives the account screens end to end under Robolectric: the start screen's network and update
 * checks, registration input checks, login outcomes, the first profile form, and the update
 * download with cancel. Every test first makes sure the shared server process runs and that the
 * preferences singleton is new. Accounts are created through post, which uses the app's own HTTP
 * client and waits on the main looper for the answer. The server keeps accounts across tests, so
 * each test registers a fresh user name, and started activities are read back in order from the
 * application shadow.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.proj.bluetooth.wearmelife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import kankan.wheel.widget.WheelView;
import no.nordicsemi.android.http.HttpCallback;
import no.nordicsemi.android.http.RequestParams;
import no.nordicsemi.android.nrftoolbox.FApplication;
import no.nordicsemi.android.nrftoolbox.TestSupport;
import no.nordicsemi.android.nrftoolbox.bean.UserBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start, register, log in with the app update, and the first profile, against the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/**
	 * Static counter appended to user names, so two names made in the same JVM never repeat.
	 */
	private static int users = 0;
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Order matters: the server property must exist before any screen is built, and
		// preferences are reset before the app reads them.
		TestSupport.startServer();
		TestSupport.resetPreferences();
		app = RuntimeEnvironment.getApplication();
	}

	private Intent nextStarted() throws Exception {
		// Waits until some activity start is queued, then pops it, so each call consumes exactly
		// one start in the order they happened.
		TestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	private static String newUserName() {
		// This is string concatenation, not addition: a nanoTime remainder of 42 and counter 3
		// give "1380000423". The time part differs between runs and the counter within one.
		return "1380000" + System.nanoTime() % 10000 + users++;
	}

	/** Posts through the app's own client and returns the answer body. */
	private static String post(String action, RequestParams params) throws Exception {
		// One-element array so the anonymous callback can hand its result back to the waiting test
		// thread.
		final String[] body = new String[1];
		FApplication.httpClient.post("http://203.0.113.10:8080/nrf/" + action, params, new HttpCallback<Object>() {
			@Override
			public void onSuccess(String response) {
				body[0] = response;
			}

			@Override
			public void onFailure(String message) {
				// The "failure " prefix also ends the wait, so a failed call makes the caller's
				// content check fail instead of timing out.
				body[0] = "failure " + message;
			}
		});
		TestSupport.await(() -> body[0] != null);
		return body[0];
	}

	private static void register(String name, String password) throws Exception {
		RequestParams params = new RequestParams();
		params.put("username", name);
		params.put("password", password);
		params.put("email", "");
		params.put("phone", name);
		params.put("isCn", 0);
		// Passes only if the server's JSON answer contains retCode "1"; the user name doubles as
		// the phone number.
		assertTrue(post("accountServ_reg.action", params).contains("\"retCode\":\"1\""));
	}

	private LoginActivity logIn(String name, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_username_edit)).setText(name);
		((EditText) login.findViewById(R.id.login_passwd_edit)).setText(password);
		// Returns right after the click; any server round trip it starts must still be awaited by
		// the caller.
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	@Test
	public void startWithoutNetworkShowsTheNoNetworkText() throws Exception {
		// A null active network info makes the device look offline to the start screen.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		TestSupport.await(() -> start.networkText.getVisibility() == View.VISIBLE);
		// While offline, the start screen must not move on to any other screen.
		assertNull(shadowOf(app).peekNextStartedActivity());
	}

	@Test
	public void startWithNetworkOpensLoginAndMarksANewerApp() throws Exception {
		File apk = new File(TestSupport.filesDir, "wearme-2.apk");
		// An apk in the server's files directory is what the start screen should report as a newer
		// app; the three bytes are only content.
		Files.write(apk.toPath(), new byte[] { 1, 2, 3 });
		try {
			StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
			assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
			assertTrue(start.isFinishing());
			assertTrue(start.app.hasNewVersion());
			assertTrue(start.app.getNewVersionUrl().endsWith("/nrf/files/wearme-2.apk"));
		} finally {
			// Removed even on failure so later tests do not see an update.
			apk.delete();
		}
	}

	@Test
	public void registerChecksEachInputThenStoresANewName() throws Exception {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		EditText phone = regist.findViewById(R.id.regist_phone_number_edit);
		EditText password = regist.findViewById(R.id.regist_passwd_edit);
		EditText confirm = regist.findViewById(R.id.regist_confirm_passwd_edit);
		View submit = regist.findViewById(R.id.btn_regist);

		// Each click fills one more field and expects the next complaint: empty phone, then
		// missing password, then missing confirmation, then mismatch.
		submit.performClick();
		assertEquals(regist.getString(R.string.dialog_email), ShadowToast.getTextOfLatestToast());
		String name = newUserName();
		phone.setText(name);
		submit.performClick();
		assertEquals(regist.getString(R.string.dialog_paw), ShadowToast.getTextOfLatestToast());
		password.setText("secret");
		submit.performClick();
		assertEquals(regist.getString(R.string.dialog_paw1), ShadowToast.getTextOfLatestToast());
		confirm.setText("other");
		submit.performClick();
		assertEquals(regist.getString(R.string.dialog_paws), ShadowToast.getTextOfLatestToast());

		confirm.setText("secret");
		submit.performClick();
		// Registration goes to the server, so the screen only finishes after the answer has been
		// handled on the main looper.
		TestSupport.await(regist::isFinishing);
		assertEquals(name, PrefsManager.getInstance().getUserName());
		assertEquals("secret", PrefsManager.getInstance().getLastPassword());
	}

	@Test
	public void registerTakenNameShowsTheServersMessage() throws Exception {
		String name = newUserName();
		register(name, "secret");
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		((EditText) regist.findViewById(R.id.regist_phone_number_edit)).setText(name);
		((EditText) regist.findViewById(R.id.regist_passwd_edit)).setText("x");
		((EditText) regist.findViewById(R.id.regist_confirm_passwd_edit)).setText("x");
		regist.findViewById(R.id.btn_regist).performClick();
		// This toast text comes from the server's answer for a name that already exists, so it
		// needs a wait.
		TestSupport.await(() -> "username already taken".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(regist.isFinishing());
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPasswordThenOpensTheFirstProfile() throws Exception {
		String name = newUserName();
		register(name, "secret");
		LoginActivity empty = logIn("", "");
		// The empty-field check needs no server, so its toast is there without waiting.
		assertEquals(empty.getString(R.string.not_null), ShadowToast.getTextOfLatestToast());

		LoginActivity wrong = logIn(name, "bad");
		// The wrong password is refused by the server, and the screen shows the server's message
		// as the toast.
		TestSupport.await(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(wrong.isFinishing());

		LoginActivity login = logIn(name, "secret");
		Intent next = nextStarted();
		assertEquals(InitActivity.class.getName(), next.getComponent().getClassName());
		// The logged-in user is passed to InitActivity as a serializable extra.
		assertEquals(name, ((UserBean) next.getSerializableExtra("user")).getName());
		assertTrue(login.isFinishing());
		assertEquals(name, PrefsManager.getInstance().getUserName());
	}

	@Test
	public void firstProfileInImperialUnitsIsStoredInMetricThenLoginSkipsIt() throws Exception {
		String name = newUserName();
		register(name, "secret");
		// The new account has no profile yet, so this login leads to InitActivity, whose intent is
		// reused to build that screen.
		logIn(name, "secret");
		Intent initIntent = nextStarted();
		InitActivity init = Robolectric.buildActivity(InitActivity.class, initIntent).setup().get();

		// Clicking the unit label switches to the second unit set, imperial.
		init.findViewById(R.id.tv_unit).performClick();
		assertEquals(init.unitLabels[1], init.unitText.getText().toString());
		WheelView height = init.findViewById(R.id.wheel_height);
		// The height wheel starts at 39, so index 28 shows 67.
		height.setCurrentItem(67 - 39);
		assertEquals("67", ((TextView) height.findViewById(R.id.city_name)).getText().toString());
		((WheelView) init.findViewById(R.id.wheel_weight)).setCurrentItem(150 - 66);
		((WheelView) init.findViewById(R.id.wheel_goal)).setCurrentItem(7);
		// The weight wheel starts at 66, so index 84 is 150; goal item 7 must end up stored as a
		// step goal of 8000.
		init.findViewById(R.id.btn_init_submit).performClick();

		assertEquals(FirstConectActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("8000", PrefsManager.getInstance().getMaxStep());
		RequestParams params = new RequestParams();
		params.put("username", name);
		params.put("password", "secret");
		String answer = post("accountServ_login.action", params);
		// 67 in is 170.18 cm and 150 lb is 68.04 kg, so the server must hold 170 and 68. The
		// values sit escaped inside a nested JSON string, hence the backslashes in the search
		// text.
		assertTrue(answer, answer.contains("\\\"heightCm\\\":\\\"170\\\"") && answer.contains("\\\"weightKg\\\":\\\"68\\\""));

		logIn(name, "secret");
		// With a profile stored but no band address, login skips the form and goes to the band
		// connection screen.
		assertEquals(FirstConectActivity.class.getName(), nextStarted().getComponent().getClassName());
		PrefsManager.getInstance().setDeviceId("AA:BB:CC:DD:EE:FF");
		logIn(name, "secret");
		// Once a band address is stored, login goes straight to the main screen.
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void appUpdateIsOfferedDownloadedWithProgressAndCancelDeletesTheFile() throws Exception {
		// Past 21,474,836 bytes the progress percentage no longer fits an int multiplication.
		byte[] content = new byte[25000000];
		// The fixed seed keeps the content the same between runs; only the length matters, since
		// 25,000,000 × 100 is above Integer.MAX_VALUE.
		new Random(7).nextBytes(content);
		File apk = new File(TestSupport.filesDir, "wearme-5.apk");
		Files.write(apk.toPath(), content);
		FApplication application = (FApplication) app;
		// Set directly on the application so LoginActivity offers the update without going through
		// the start screen.
		application.setNewVersion(true);
		application.setNewVersionUrl("http://203.0.113.10:8080/nrf/files/wearme-5.apk");
		try {
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
			offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Waits for the toast the screen shows once the download has completed.
			TestSupport.await(() -> "文件下载完成".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(content.length, login.progressBar.getMax());
			assertEquals(content.length, login.progressBar.getProgress());
			// Exactly 100 at full length shows the percentage math did not overflow for this size.
			assertEquals("100", login.progressText.getText().toString());
			assertEquals(content.length, new File(login.tempFilePath).length());

			// Deleting the finished file and confirming again starts a second download. Waiting
			// for the file to appear makes sure that download is under way before the negative
			// button cancels it.
			new File(login.tempFilePath).delete();
			login.onDialogConfirmed();
			TestSupport.await(() -> new File(login.tempFilePath).exists());
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// The download runs on its own thread, so the test joins it before checking that
			// cancelling removed the partial file.
			login.downloadThread.join(10000);
			assertFalse(new File(login.tempFilePath).exists());
		} finally {
			// Undone in finally so the update flag and the file do not leak into other tests.
			application.setNewVersion(false);
			apk.delete();
		}
	}
}
