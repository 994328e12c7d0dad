/*
 * Shows the call reminder as an on/off radio pair loaded from PrefsManager. Confirm stores the
 * choice, shows a success toast and closes; cancel just closes.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import com.proj.bluetooth.wearmelife.R;

/**
 * 来电提醒设置
 * 
 */
public class SettingPhoneActivity extends Activity implements View.OnClickListener {
	private PrefsManager prefsManager;
	private Button confirmButton, cancelButton;
	private RadioButton openRadio, closeRadio;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_confirm:
			if (openRadio.isChecked()) {
				prefsManager.setCallReminderOn(true);
			} else {
				prefsManager.setCallReminderOn(false);
			}
			Toast.makeText(this, getResources().getString(R.string.sucess),
					Toast.LENGTH_SHORT).show();
		// There is no break above, so confirm falls through to finish after saving.
		case R.id.btn_cancel:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_phone);
		prefsManager = PrefsManager.getInstance();
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		openRadio = (RadioButton) findViewById(R.id.rb_open);
		closeRadio=(RadioButton)findViewById(R.id.rb_close);
		// The radio buttons share this listener, but onClick has no case for their ids. Their
		// clicks therefore only change the check state.
		closeRadio.setOnClickListener(this);
		openRadio.setOnClickListener(this);
		if (prefsManager.isCallReminderOn()) {
			openRadio.setChecked(true);
		} else {
			closeRadio.setChecked(true);
		}
		
	}

}
