/*
 * Robolectric tests that drive each screen and check the activities it starts, read back from the
 * application shadow through nextStarted. advance moves the main looper's clock by a span, and
 * runUntil moves it to an absolute uptime, to test timed steps. setUp only resets preferences. The
 * FeaturesActivity tests add other apps to the shadow package manager with install and then build
 * a fresh activity, since FeaturesActivity reads the package manager only in onCreate.
 */
package no.nordicsemi.android.nrftoolbox;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.proj.bluetooth.wearmelife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

import no.nordicsemi.android.nrftoolbox.ui.HomeFragment;
import no.nordicsemi.android.nrftoolbox.ui.LandingActivity;
import no.nordicsemi.android.nrftoolbox.ui.LoginActivity;
import no.nordicsemi.android.nrftoolbox.ui.LogoActivity;
import no.nordicsemi.android.nrftoolbox.ui.StartActivity;
import no.nordicsemi.android.nrftoolbox.ui.WaterRecordAvtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logo, landing slideshow and water record screens, and the older shell: splash, features list,
 * MCP link, other apps' tools and the About dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPreferences();
		app = RuntimeEnvironment.getApplication();
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	private static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Advances by the gap to an absolute uptime, so a loop can target fixed points measured from
	 * one start time.
	 */
	private static void runUntil(long uptime) {
		advance(uptime - SystemClock.uptimeMillis());
	}

	@Test
	public void userAreaOfADayPageOpensTheLogoWhichClosesAfterItsAnimation() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		HomeFragment page = new HomeFragment();
		Bundle args = new Bundle();
		args.putString("data", "Monday, 2024-05-06");
		args.putInt("day", 0);
		page.setArguments(args);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
		host.getSupportFragmentManager().executePendingTransactions();

		page.getView().findViewById(R.id.layout_user).performClick();
		// The logo is started from the host activity, so its shadow, not the application's,
		// records the intent.
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(LogoActivity.class.getName(), intent.getComponent().getClassName());

		ActivityController<LogoActivity> controller = Robolectric.buildActivity(LogoActivity.class, intent).create().start().resume();
		LogoActivity logo = controller.get();
		// Uptime is taken before the view is drawn, so the 3000 ms check below covers the whole
		// animation that visible() runs.
		long shown = SystemClock.uptimeMillis();
		assertFalse(logo.isFinishing());
		controller.visible(); // drawn, so the animation runs through its frames
		assertTrue(logo.isFinishing());
		assertTrue(SystemClock.uptimeMillis() - shown >= 3000);
	}

	/**
	 * Reads whichever of the two caption views is visible and returns its text and the resource
	 * name of its picture, for example "Sleep better/landing_sleep".
	 */
	private static String shownCaption(Activity landing) {
		View first = landing.findViewById(R.id.view_caption_first);
		View shown = first.getVisibility() == View.VISIBLE ? first : landing.findViewById(R.id.view_caption_second);
		ImageView picture = shown.findViewById(R.id.img_caption);
		String name = landing.getResources().getResourceEntryName(shadowOf(picture.getDrawable()).getCreatedFromResId());
		return ((TextView) shown.findViewById(R.id.txt_caption)).getText() + "/" + name;
	}

	@Test
	public void landingSwitchesCaptionsEveryThreeSecondsAndWrapsAndItsButtonOpensLogIn() {
		ActivityController<LandingActivity> controller = Robolectric.buildActivity(LandingActivity.class).create();
		long start = SystemClock.uptimeMillis(); // the first switch is posted here
		LandingActivity landing = controller.start().resume().visible().get();
		// Five expectations for four switches: the last equals the first, which checks the wrap
		// back to page one.
		String[] pages = { "Track your activity/landing_activity", "Watch what you eat/landing_food",
				"Keep an eye on your weight/landing_weight", "Sleep better/landing_sleep",
				"Track your activity/landing_activity" };
		assertEquals(pages[0], shownCaption(landing));
		// Robolectric's frames delay each repost by a few milliseconds, hence the margin.
		for (int page = 1; page < pages.length; page++) {
			// Each page is checked 200 ms before and 200 ms after its switch at start + 3000 ×
			// page, for example at 5800 and 6200 ms for page 2.
			runUntil(start + 3000L * page - 200);
			assertEquals(pages[page - 1], shownCaption(landing));
			runUntil(start + 3000L * page + 200);
			assertEquals(pages[page], shownCaption(landing));
		}

		landing.findViewById(R.id.btn_log_in).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(landing.isFinishing());
	}

	@Test
	public void backAreaClosesTheWaterRecordScreen() {
		WaterRecordAvtivity water = Robolectric.buildActivity(WaterRecordAvtivity.class).setup().get();
		water.findViewById(R.id.layout_back).performClick();
		assertTrue(water.isFinishing());
	}

	@Test
	public void splashOpensFeaturesAfterASecondAndFinishes() {
		SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
		// The splash posts its switch for 1000 ms: nothing is started at 900, and the next 100 ms
		// reaches it.
		advance(900);
		assertNull(shadowOf(app).peekNextStartedActivity());
		advance(100);
		assertEquals(FeaturesActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void featuresListsThisAppsFeatureAndOpensIt() {
		// Only this app's own activity of the LAUNCHER category becomes a button, labelled with
		// the app name and opening StartActivity.
		FeaturesActivity features = Robolectric.buildActivity(FeaturesActivity.class).setup().get();
		LinearLayout list = features.findViewById(R.id.features_list);
		assertEquals(1, list.getChildCount());
		Button feature = (Button) list.getChildAt(0);
		assertEquals("WearMe Life", feature.getText().toString());
		feature.performClick();
		assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void mcpRowOpensTheStorePageWhenMissingAndTheAppWhenInstalled() throws Exception {
		FeaturesActivity features = Robolectric.buildActivity(FeaturesActivity.class).setup().get();
		// Nothing is installed under the MCP package yet, so the row falls back to the market page
		// for it.
		features.findViewById(R.id.link_mcp).performClick();
		Intent store = nextStarted();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=no.nordicsemi.android.mcp"), store.getData());

		ComponentName mcp = new ComponentName("no.nordicsemi.android.mcp", "no.nordicsemi.android.mcp.MainActivity");
		// An activity with MAIN and the standard launcher category lets getLaunchIntentForPackage
		// find MCP; a new FeaturesActivity is needed because the row is wired in onCreate.
		install(mcp, Intent.CATEGORY_LAUNCHER);
		features = Robolectric.buildActivity(FeaturesActivity.class).setup().get();
		features.findViewById(R.id.link_mcp).performClick();
		assertEquals(mcp, nextStarted().getComponent());
	}

	/** Plays another installed app with an activity of the MAIN action and category. */
	private void install(ComponentName component, String category) throws Exception {
		// Registers the component and gives it a MAIN filter with the category, which is what
		// queryIntentActivities and the launch intent lookup match.
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.addActivityIfNotPresent(component);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(category);
		pm.addIntentFilterForActivity(component, filter);
	}

	@Test
	public void drawerListsOtherAppsToolsAndOpensThem() throws Exception {
		ComponentName tool = new ComponentName("com.example.tools", "com.example.tools.HrmActivity");
		// The tool uses FeaturesActivity's own category but another package, so it must appear in
		// the drawer and not as a button.
		install(tool, "no.nordicsemi.android.nrftoolbox.LAUNCHER");
		FeaturesActivity features = Robolectric.buildActivity(FeaturesActivity.class).setup().get();
		ListView drawer = features.findViewById(R.id.drawer_list);
		assertEquals(1, drawer.getAdapter().getCount());
		assertEquals(1, ((LinearLayout) features.findViewById(R.id.features_list)).getChildCount());
		// getView with no recycled view inflates a fresh row, whose click starts the tool.
		drawer.getAdapter().getView(0, null, drawer).performClick();
		assertEquals(tool, nextStarted().getComponent());
	}

	@Test
	public void optionsMenuShowsAboutWithTheVersion() {
		FeaturesActivity features = Robolectric.buildActivity(FeaturesActivity.class).setup().get();
		RoboMenu menu = new RoboMenu(features);
		assertTrue(features.onCreateOptionsMenu(menu));
		assertEquals("About WearMe Life", menu.getItem(0).getTitle().toString());
		features.onOptionsItemSelected(menu.getItem(0));
		// The About fragment is shown through a fragment transaction, which commits only when the
		// main looper runs, so the looper is idled before looking for the dialog.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		String message = shadowOf(about).getMessage().toString();
		// The message text is passed as the failure message so a mismatch shows the whole text.
		assertTrue(message, message.endsWith("\nVersion 1.0"));
	}
}
