/*
 * Starts one external HTTP server process per test JVM and publishes its address in the
 * wearme.server system property. It also runs Robolectric's main looper until a test's condition
 * holds, and swaps in a new PrefsManager singleton. startServer must run before the app makes any
 * network call, and filesDir is only set once it has.
 */
package no.nordicsemi.android.nrftoolbox;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import no.nordicsemi.android.nrftoolbox.ui.PrefsManager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test support: the server stand-in (started once, the app pointed at it through the
 * wearme.server setting), waiting on the main looper, and a clean preferences singleton.
 */
public final class TestSupport {
	/**
	 * Directory passed to the server process as its second argument; tests write files such as
	 * wearme-2.apk here and delete them afterwards. It stays null until startServer has run.
	 */
	public static File filesDir;
	private static Process server;

	private TestSupport() {
	}

	/**
	 * Starts stubs/server/WearmeServer.java on a free port once and points the app at it.
	 */
	public static synchronized void startServer() throws Exception {
		// The process is kept in a static, so later calls from every test class return at once and
		// share one server.
		if (server != null)
			return;
		filesDir = Files.createTempDirectory("wearme-files").toFile();
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Port argument 0 asks for any free port; the chosen one must come back as the first
		// output line. Because stderr is merged into stdout, a startup error shows up in that line
		// instead.
		server = new ProcessBuilder(java, "stubs/server/WearmeServer.java", "0", filesDir.getPath())
				.redirectErrorStream(true).start();
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		if (line == null || !line.startsWith("listening on "))
			throw new IllegalStateException("server did not start: " + line);
		System.setProperty("wearme.server", "http://127.0.0.1:" + line.substring("listening on ".length()).trim());
		final Process started = server;
		// Kills the server when the JVM exits, since nothing else in the tests stops it.
		Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
	}

	/**
	 * Runs the main looper until condition holds, for at most ten seconds.
	 */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Each round first runs every due main-looper task, so callbacks posted by background
			// work are delivered before the condition is checked on this thread.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		// Throws an AssertionError, so a stuck wait fails the test after ten seconds instead of
		// hanging it.
		fail("condition not reached in time");
	}

	/**
	 * Gives the app a fresh PrefsManager on this test's application context, as a new process
	 * would have.
	 */
	public static void resetPreferences() throws Exception {
		Constructor<PrefsManager> constructor = PrefsManager.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		Field instance = PrefsManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Uses reflection to replace the private static instance with an object built by the
		// private no-arg constructor, dropping every value an earlier test stored.
		instance.set(null, constructor.newInstance());
		// Reset here as well because this field is static too and would otherwise carry over
		// between tests.
		FApplication.upgrading = false;
	}
}
