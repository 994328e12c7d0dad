/*
 * TextView that sets a typeface loaded from the asset path named by the normal_font_path string
 * resource in each of its constructors.
 */
package no.nordicsemi.android.nrftoolbox.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.proj.bluetooth.wearmelife.R;

public class TrebuchetTextView extends TextView
{
  public TrebuchetTextView(Context context)
  {
    super(context);
    applyTypeface();
  }

  public TrebuchetTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    applyTypeface();
  }

  public TrebuchetTextView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    applyTypeface();
  }

  private final void applyTypeface()
  {
    // Skips the font in layout preview, where isInEditMode is true; otherwise every view builds a
    // new Typeface from assets.
    if (!isInEditMode())
      setTypeface(Typeface.createFromAsset(getContext().getAssets(), getContext().getString(R.string.normal_font_path)));
  }
}
