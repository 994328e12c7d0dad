/*
 * Only sets the layout and schedules OpenFeaturesRunnable on a main-thread Handler one second
 * later; ScreensTest expects nothing started at 900 ms.
 */
package no.nordicsemi.android.nrftoolbox;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.proj.bluetooth.wearmelife.R;

/**
 * Shows the splash screen for a second, then the features screen.
 */
public class SplashscreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splashscreen);
		new Handler().postDelayed(new OpenFeaturesRunnable(this), 1000L);
	}
}
