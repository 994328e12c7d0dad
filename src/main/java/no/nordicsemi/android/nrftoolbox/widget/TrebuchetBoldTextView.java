/*
 * TextView that sets a typeface loaded from the asset path named by the font_path string resource
 * in each of its three constructors.
 */
package no.nordicsemi.android.nrftoolbox.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.proj.bluetooth.wearmelife.R;

public class TrebuchetBoldTextView extends TextView
{
  public TrebuchetBoldTextView(Context context)
  {
    super(context);
    applyTypeface();
  }

  public TrebuchetBoldTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    applyTypeface();
  }

  public TrebuchetBoldTextView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    applyTypeface();
  }

  private final void applyTypeface()
  {
    // isInEditMode is true in layout preview tools, where asset loading is skipped; elsewhere each
    // view creates its own Typeface.
    if (!isInEditMode())
      setTypeface(Typeface.createFromAsset(getContext().getAssets(), getContext().getString(R.string.font_path)));
  }
}
