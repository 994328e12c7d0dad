/*
 * Shows the logo for a fixed 3000 ms and leaves what happens next to LogoAnimationListener.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.proj.bluetooth.wearmelife.R;

public class LogoActivity extends Activity {
	
	ImageView logoView;
	private AlphaAnimation fadeAnimation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo);
		this.logoView = (ImageView) findViewById(R.id.iv);
        // Alpha goes from 1.0 to 1.0, so the logo never changes and the animation serves only as a
        // 3-second timer.
        this.fadeAnimation = new AlphaAnimation(1.0f, 1.0f);
        this.fadeAnimation.setDuration(3000);
		this.logoView.startAnimation(this.fadeAnimation);
		this.fadeAnimation.setAnimationListener(new LogoAnimationListener(this));
	}
}
