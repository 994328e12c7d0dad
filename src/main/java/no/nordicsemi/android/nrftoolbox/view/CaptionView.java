/*
 * Compound view that inflates the caption_view layout into itself and offers setters for its
 * caption text and image.
 */
package no.nordicsemi.android.nrftoolbox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.proj.bluetooth.wearmelife.R;

public class CaptionView extends LinearLayout {
	private TextView captionText;
	private ImageView captionImage;
	
	public CaptionView(Context context) {
		super(context);
		initView();
	}

	public CaptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Both constructors run this, so the two child views are found before any setter can run; the
	 * lookups must follow inflate or they find nothing.
	 */
	private void initView() {
		inflate(getContext(), R.layout.caption_view, this);
		
		captionText = (TextView)findViewById(R.id.txt_caption);
		captionImage = (ImageView)findViewById(R.id.img_caption);
	}
	
	public final void setCaptionImage(int resource){
		captionImage.setImageResource(resource);
	}
	
	public final void setCaptionText(String strCaption){
		captionText.setText(strCaption);
	}
}
