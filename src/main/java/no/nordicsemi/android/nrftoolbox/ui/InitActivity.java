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
 * weight follow the unit system shown in selectorText and are posted in metric units.
 */
public class InitActivity extends Activity implements View.OnClickListener {
	Context context;
	TextView selectorText;
	String[] provinceLabels;
	int[] initTexts = { R.string.male, R.string.female };
	String[] provinces = range(1930, 2010, 1);
	String[] cities = range(100, 220, 1);
	String[] options = cities;
	String[] alternatives = range(39, 87, 1);
	String[] districts = range(30, 150, 1);
	String[] alternativeDistricts = range(66, 330, 1);
	String[] towns = range(1000, 30000, 1000);
	String pendingValue;
	private WheelView sexWheel;
	private WheelView yearWheel;
	private WheelView heightWheel;
	private WheelView weightWheel;
	private WheelView goalWheel;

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
			selectorText.setText(selectorText.getText().toString().equals(provinceLabels[0]) ? provinceLabels[1] : provinceLabels[0]);
			heightWheel.setViewAdapter(new CityWheelAdapter(this, this));
			weightWheel.setViewAdapter(new DistrictWheelAdapter(this, this));
			break;
		case R.id.btn_init_submit:
			boolean metric = selectorText.getText().toString().equals(provinceLabels[0]);
			int height = Integer.parseInt((metric ? cities : alternatives)[heightWheel.getCurrentItem()]);
			int weight = Integer.parseInt((metric ? districts : alternativeDistricts)[weightWheel.getCurrentItem()]);
			pendingValue = towns[goalWheel.getCurrentItem()];
			UserBean user = (UserBean) getIntent().getSerializableExtra("user");
			RequestParams params = new RequestParams();
			params.put("id", user.getId());
			params.put("heightCm", metric ? height : (int) (height * 2.54));
			params.put("weightKg", metric ? weight : (int) (weight * 0.4536));
			params.put("birthday", provinces[yearWheel.getCurrentItem()]);
			params.put("sex", sexWheel.getCurrentItem() == 0 ? "1" : "0");
			params.put("targetStep", pendingValue);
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
		provinceLabels = getResources().getStringArray(R.array.init_units);
		selectorText = (TextView) findViewById(R.id.tv_unit);
		selectorText.setText(provinceLabels[0]);
		selectorText.setOnClickListener(this);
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
