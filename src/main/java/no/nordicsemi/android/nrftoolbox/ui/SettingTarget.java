/*
 * Edits the step, floor, distance and calorie goals kept in PrefsManager. onCreate fills the four
 * fields from it, and confirm saves them as entered text and closes.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.proj.bluetooth.wearmelife.R;

/**
 * 运动目标设置
 * 
 */
public class SettingTarget extends Activity implements View.OnClickListener {
	private EditText distanceEdit, stepEdit, floorEdit, calorieEdit;
	private PrefsManager prefsManager;
	private Button cancelButton, confirmButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_confirm:
			// Only step and floor are required. A value that is blank after trim shows a toast,
			// and break leaves the screen open.
			if (stepEdit.getText().toString().trim().equals("")) {
				Toast.makeText(this, getResources().getString(R.string.not_null),
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (floorEdit.getText().toString().trim().equals("")) {
				Toast.makeText(this, getResources().getString(R.string.not_null),
						Toast.LENGTH_SHORT).show();
				break;
			}
			// The success toast is shown before saving. The values are stored untrimmed, and
			// distance and calorie may be empty.
			Toast.makeText(this, getResources().getString(R.string.sucess), Toast.LENGTH_SHORT).show();
			prefsManager.setMaxFloor(floorEdit.getText().toString());
			prefsManager.setMaxDistance(distanceEdit.getText().toString());
			prefsManager.setMaxCalorie(calorieEdit.getText().toString());
			prefsManager.setMaxStep(stepEdit.getText().toString());

		// Confirm has no break, so after saving it falls through to finish.
		case R.id.btn_cancel:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_target);
		prefsManager = PrefsManager.getInstance();
		distanceEdit = (EditText) findViewById(R.id.edit_distance);
		stepEdit = (EditText) findViewById(R.id.edit_step);
		floorEdit = (EditText) findViewById(R.id.edit_floor);
		calorieEdit = (EditText) findViewById(R.id.edit_calorie);
		cancelButton=(Button)findViewById(R.id.btn_cancel);
		confirmButton=(Button)findViewById(R.id.btn_confirm);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		distanceEdit.setText(prefsManager.getMaxDistance());
		stepEdit.setText(prefsManager.getMaxStep());
		floorEdit.setText(prefsManager.getMaxFloor());
		calorieEdit.setText(prefsManager.getMaxCalorie());
	}
}
