/*
 * Fills five wheels from fixed value arrays built by range and lets tv_unit flip between the two
 * labels of R.array.init_units. On submit it turns the chosen wheel indexes back into values,
 * converting imperial height and weight first. It posts them with the id of the "user" extra to
 * the update action, answered by LoginResponseCallback.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.proj.bluetooth.wearmelife.R;

import kankan.wheel.widget.WheelView;
import no.nordicsemi.android.http.RequestParams;
import no.nordicsemi.android.nrftoolbox.FApplication;
import no.nordicsemi.android.nrftoolbox.bean.UserBean;

/**
 * 首次登录时填写用户资料: sex, birth year, height, weight and the daily step goal. Height and
 * weight follow the unit system shown in unitText and are posted in metric units.
 */
public class InitActivity extends Activity implements View.OnClickListener {
	Context context;
	TextView unitText;
	String[] unitLabels;
	int[] sexTexts = { R.string.male, R.string.female };
	String[] years = range(1930, 2010, 1);
	String[] heightsCm = range(100, 220, 1);
	String[] heightsInch = range(39, 87, 1);
	String[] weightsKg = range(30, 150, 1);
	String[] weightsLb = range(66, 330, 1);
	String[] stepGoals = range(1000, 30000, 1000);
	String stepGoal;
	private WheelView sexWheel;
	private WheelView yearWheel;
	private WheelView heightWheel;
	private WheelView weightWheel;
	private WheelView goalWheel;

	/**
	 * Both ends are included: (to - from) / step + 1 entries, so range(1000, 30000, 1000) gives 30
	 * goals "1000".."30000" and range(1930, 2010, 1) gives 81 years.
	 */
	private static String[] range(int from, int to, int step) {
		String[] values = new String[(to - from) / step + 1];
		for (int i = 0; i < values.length; i++)
			values[i] = String.valueOf(from + i * step);
		return values;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_unit:
			// 切换公制/英制，身高体重滚轮随之刷新
			unitText.setText(unitText.getText().toString().equals(unitLabels[0]) ? unitLabels[1] : unitLabels[0]);
			heightWheel.setViewAdapter(new CityWheelAdapter(this, this));
			weightWheel.setViewAdapter(new DistrictWheelAdapter(this, this));
			break;
		case R.id.btn_init_submit:
			// The unit is read back from the label text, so it always matches the last toggle;
			// onCreate starts on the first label, which counts as metric here.
			boolean metric = unitText.getText().toString().equals(unitLabels[0]);
			// Wheel indexes map into the array of the current unit: index 31 of heightsInch is
			// "70".
			int height = Integer.parseInt((metric ? heightsCm : heightsInch)[heightWheel.getCurrentItem()]);
			int weight = Integer.parseInt((metric ? weightsKg : weightsLb)[weightWheel.getCurrentItem()]);
			stepGoal = stepGoals[goalWheel.getCurrentItem()];
			// The activity must be started with a serializable "user" extra; getId is read from it
			// directly.
			UserBean user = (UserBean) getIntent().getSerializableExtra("user");
			RequestParams params = new RequestParams();
			params.put("id", user.getId());
			params.put("heightCm", metric ? height : (int) (height * 2.54));
			params.put("weightKg", metric ? weight : (int) (weight * 0.4536));
			// Only the year is posted as birthday.
			params.put("birthday", years[yearWheel.getCurrentItem()]);
			// Index 0 of the sex wheel posts "1", any other index "0".
			params.put("sex", sexWheel.getCurrentItem() == 0 ? "1" : "0");
			params.put("targetStep", stepGoal);
			FApplication.httpClient.post("http://203.0.113.10:8080/nrf/accountServ_updUser.action", params,
					new LoginResponseCallback(this));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init);
		context = this;
		unitLabels = getResources().getStringArray(R.array.init_units);
		unitText = (TextView) findViewById(R.id.tv_unit);
		unitText.setText(unitLabels[0]);
		unitText.setOnClickListener(this);
		findViewById(R.id.btn_init_submit).setOnClickListener(this);

		sexWheel = (WheelView) findViewById(R.id.wheel_sex);
		sexWheel.setViewAdapter(new InitTextWheelAdapter(this, this));
		yearWheel = (WheelView) findViewById(R.id.wheel_year);
		yearWheel.setViewAdapter(new ProvinceWheelAdapter(this, this));
		heightWheel = (WheelView) findViewById(R.id.wheel_height);
		heightWheel.setViewAdapter(new CityWheelAdapter(this, this));
		weightWheel = (WheelView) findViewById(R.id.wheel_weight);
		weightWheel.setViewAdapter(new DistrictWheelAdapter(this, this));
		goalWheel = (WheelView) findViewById(R.id.wheel_goal);
		goalWheel.setViewAdapter(new TownWheelAdapter(this, this));
	}
}
