/*
 * Screen that shows the water record layout and attaches a FinishOnClickListener, built with this
 * activity, to its back area; nothing else is set up.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.proj.bluetooth.wearmelife.R;

public class WaterRecordAvtivity extends Activity {

    private LinearLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waterrecord_activity);
        backLayout = (LinearLayout) findViewById(R.id.layout_back);
        backLayout.setOnClickListener(new FinishOnClickListener(this));
    }
}
