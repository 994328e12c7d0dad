/*
 * Runs the intro carousel of four pages. Each page pairs an image, a background color and a
 * caption from R.array.land_array by the same index. Two caption views and two gradient views take
 * turns: showPage draws even pages into the first pair and odd pages into the second, sliding the
 * old pair out and the new one in. slideTask on handler moves between pages, and clicks on the
 * login button go to LoginButtonClickListener.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.proj.bluetooth.wearmelife.R;

import no.nordicsemi.android.nrftoolbox.view.CaptionView;

public class LandingActivity extends Activity {

	private CaptionView firstCaption;
	private CaptionView secondCaption;
	private View firstGradient;
	private View secondGradient;
	private Button loginButton;
	
	/**
	 * Taken from imageIds.length, so colorIds and captions must have at least that many entries.
	 */
	int pageCount = 0;
	int currentPage = 0;
	private int[] imageIds = new int[] {
			R.drawable.landing_activity,
			R.drawable.landing_food,
			R.drawable.landing_weight,
			R.drawable.landing_sleep 
			};
	private int[] colorIds = new int[] {
			R.color.grass_color, 
			R.color.food_color, 
			R.color.awake_color,
			R.color.blue
			};
	private String[] captions = null;
	
	Handler handler = null;
	private Runnable slideTask = new AutoSwitchRunnable(this);
	final void showPage() {
		// For example, currentPage 2 is even, so the first pair gets colorIds[2], captions[2] and
		// imageIds[2], while the second pair slides out; page 3 uses the second pair.
		if (currentPage % 2 == 0) {
			secondGradient.setAnimation(AnimationUtils.loadAnimation(this, R.anim.view_left_out));
			secondCaption.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
			firstGradient.setBackgroundResource(colorIds[currentPage]);
			firstGradient.setAnimation(AnimationUtils.loadAnimation(this, R.anim.view_left_in));
			firstCaption.setVisibility(View.VISIBLE);
			secondCaption.setVisibility(View.GONE);
			secondGradient.setVisibility(View.GONE);
			firstCaption.setCaptionText(captions[currentPage]);
			firstCaption.setCaptionImage(imageIds[currentPage]);
			firstCaption.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));			
		} else {
			secondGradient.setBackgroundResource(colorIds[currentPage]);
			firstCaption.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
			firstGradient.setAnimation(AnimationUtils.loadAnimation(this, R.anim.view_left_out));
			secondGradient.setVisibility(View.VISIBLE);
			secondGradient.setAnimation(AnimationUtils.loadAnimation(this, R.anim.view_left_in));
			secondCaption.setVisibility(View.VISIBLE);
			firstCaption.setVisibility(View.GONE);
			secondCaption.setCaptionText(captions[currentPage]);
			secondCaption.setCaptionImage(imageIds[currentPage]);
			secondCaption.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.landing);

		// 让内容自动切换
		pageCount = imageIds.length;
		captions = this.getResources().getStringArray(R.array.land_array);
		if (pageCount > 0) {
			handler = new Handler();
			// post only queues slideTask on the main thread, so it runs after onCreate returns,
			// when the views found below are already set.
			handler.post(slideTask);
		}

		loginButton = (Button) findViewById(R.id.btn_log_in);
		firstGradient = findViewById(R.id.first_gradient_imageView);
		secondGradient = findViewById(R.id.second_gradient_imageView);
		firstCaption = (CaptionView) findViewById(R.id.view_caption_first);
		secondCaption = (CaptionView) findViewById(R.id.view_caption_second);

		// Draws page 0 into the first pair at once, before slideTask first runs.
		showPage();

		View.OnClickListener listener = new LoginButtonClickListener(this);
		loginButton.setOnClickListener(listener);
	}

}
