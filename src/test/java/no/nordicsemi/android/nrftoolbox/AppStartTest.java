/*
 * Runs the app's start path under Robolectric. setUp calls TestSupport to start the server and
 * reset preferences, then the test resolves the launcher category to StartActivity, builds it
 * through setup and checks that FApplication and its httpClient exist. It waits for StartActivity
 * to queue its next activity, expects LoginActivity and builds it from that intent.
 */
package no.nordicsemi.android.nrftoolbox;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.proj.bluetooth.wearmelife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import no.nordicsemi.android.nrftoolbox.ui.LoginActivity;
import no.nordicsemi.android.nrftoolbox.ui.StartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		TestSupport.resetPreferences();
	}

	/**
	 * Also the README's run: starts the launcher activity against the server stand-in and prints
	 * the screens it reaches.
	 */
	@Test
	public void launcherActivityOpensItsLayoutInsideTheApplication() throws Exception {
		// The same category FeaturesActivity queries, here expected to resolve to StartActivity.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory("no.nordicsemi.android.nrftoolbox.LAUNCHER");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		assertEquals(StartActivity.class.getName(), info.activityInfo.name);

		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertTrue(activity.getApplication() instanceof FApplication);
		assertNotNull(FApplication.httpClient);
		TextView networkText = activity.findViewById(R.id.tv_network);
		assertNotNull(networkText);
		System.out.println("screen: " + activity.getLocalClassName());

		Application app = RuntimeEnvironment.getApplication();
		// StartActivity moves on later rather than during setup, so the test polls until a started
		// intent is queued instead of checking at once.
		TestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		// The printed flag is what LoginActivity.onCreate checks before offering the newer-app
		// dialog.
		System.out.println("screen: " + login.getLocalClassName() + ", newer app offered: " + ((FApplication) app).hasNewVersion());
	}
}
