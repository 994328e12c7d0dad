/*
 * Shows one day's activity, sleep, battery, alarm and connection status for the day named in the
 * "data" argument. updateStatistics loads that day's records through RecordDao, sums them, and
 * writes the totals to the views. It runs on every resume and whenever ReadDataReceiver gets a
 * "read" broadcast. ConnectStatusReceiver and ConnectToggleClickListener share connectStatusText:
 * the receiver writes it and the listener reads it to choose an action. onCreateView must run
 * first, because it binds the views, registers both receivers and creates the DAO that
 * updateStatistics needs.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.proj.bluetooth.wearmelife.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import no.nordicsemi.android.nrftoolbox.bean.DataBean;
import no.nordicsemi.android.nrftoolbox.dao.RecordDao;
import no.nordicsemi.android.nrftoolbox.model.DayRecord;
import no.nordicsemi.android.nrftoolbox.util.NumberFormatter;
import no.nordicsemi.android.nrftoolbox.util.TimeUtils;

public class HomeFragment extends Fragment {

	/**
	 * The host activity, set in onCreateView. OpenLogoClickListener uses it to build its intent.
	 */
	Context context;
	/**
	 * Shared preferences singleton that supplies the device id, live totals, targets, battery,
	 * heart rate and alarm settings.
	 */
	PrefsManager settings;
	private View rootView;

	/**
	 * 当前显示的日期
	 */
	private TextView showDataText;
	/**
	 * 总步数
	 */
	private TextView stepsText;
	/**
	 * 总距离
	 */
	private TextView distanceText;
	/**
	 * 楼层
	 */
	private TextView floorText;
	/**
	 * 消耗热量
	 */
	private TextView calorieText;
	/**
	 * 心率
	 */
	private TextView heartRateText;
	/**
	 * 蓝牙连接状态提示
	 */
	TextView connectStatusText;
	/**
	 * 睡眠时间
	 */
	private TextView sleepHourText;
	/**
	 * 睡眠时间
	 */
	private TextView sleepMinText;
	/**
	 * 深度睡眠时间
	 */
	private TextView deepSleepHourText;
	private TextView deepSleepMinText;
	/**
	 * 电量
	 */
	private TextView batteryText;
	private LinearLayout heartRateLayout;

	/**
	 * LOGO,点击切换手环连接
	 */
	private LinearLayout iconLayout;
	/**
	 * 闹钟
	 */
	private LinearLayout alarmLayout;
	/**
	 * 用户按钮，点击进入LogoActivity
	 */
	private LinearLayout userLayout;
	/**
	 * 闹钟时间
	 */
	private TextView timeText;
	/**
	 * 步数进度条
	 */
	private ProgressBar stepProgress;
	/**
	 * 距离进度条
	 */
	private ProgressBar distanceProgress;
	/**
	 * 楼梯进度条
	 */
	private ProgressBar floorProgress;

	/**
	 * Created at the end of onCreateView, which comes before the first onResume, so it is ready
	 * when updateStatistics runs.
	 */
	private RecordDao dataDao;
	private UartService uartService = null;
	private BluetoothDevice bluetoothDevice = null;
	private int day = 0;

	/**
	 * Created with the fragment and registered in onCreateView. onDestroy unregisters it.
	 */
	private BroadcastReceiver connectReceiver = new ConnectStatusReceiver(this);
	/**
	 * 手环更新之后更新数据
	 */
	private BroadcastReceiver readReceiver = new ReadDataReceiver(this);

	/**
	 * Loads the day's records and applies the same sums and sleep split as updateStatistics, but
	 * into a local DayRecord that no view reads.
	 */
	private void computeSummary() {
		DayRecord summary = new DayRecord();
		// The "data" argument must contain a comma. The text after the first comma, trimmed, is
		// the date key, so "Today, X" queries date "X".
		List<DataBean> items = dataDao.loadRecordsByDate(settings.getDeviceId(),
				getArguments().getString("data").trim().split(",")[1].trim());
		int day_step = 0;
		int day_slow = 0;
		int day_fast = 0;
		int day_calorie = 0;
		int day_distance = 0;
		int day_floor = 0;
		for (int i = 0; i < items.size(); i++) {
			// Records with sleep == 0 count toward the activity totals. Any other record is a
			// sleep record, and each one adds 10 units of deep sleep when its step count is below
			// 3, or 10 units of light sleep otherwise.
			if (items.get(i).getSleep() == 0) {
				day_step += items.get(i).getStep();
				day_calorie += items.get(i).getCalorie();
				day_floor += items.get(i).getFloors();
				day_distance += items.get(i).getDistance();
			} else {
				if (items.get(i).getStep() < 3) {
					day_fast += 10;
				} else {
					day_slow += 10;
				}
			}
		}
		summary.sleepDeepness = day_fast;
		summary.sleepShallow = day_slow;
		summary.calories = day_calorie;
		summary.step = day_step;
		summary.distance = day_distance;
		summary.stairwayCount = day_floor;

	}

	/**
	 * Sums the chosen day's records and shows the totals, the progress against targets, sleep,
	 * battery and today's alarm. For example, three sleep records with steps 0, 1 and 5 give deep
	 * 20, light 10, total 30.
	 */
	final void updateStatistics() {

		DayRecord summary = new DayRecord();
		List<DataBean> items = dataDao.loadRecordsByDate(settings.getDeviceId(),
				getArguments().getString("data").trim().split(",")[1].trim());
		int day_step = 0;
		int day_slow = 0;
		int day_fast = 0;
		int day_calorie = 0;
		int day_distance = 0;
		int day_floor = 0;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getSleep() == 0) {
				day_step += items.get(i).getStep();
				day_calorie += items.get(i).getCalorie();
				day_floor += items.get(i).getFloors();
				day_distance += items.get(i).getDistance();
			} else {
				if (items.get(i).getStep() < 3) {
					day_fast += 10;
				} else {
					day_slow += 10;
				}
			}
		}
		// The text before the first comma of the date label decides whether the day is today.
		String flag = showDataText.getText().toString().split(",")[0].trim();
		// The Chinese or English word for today selects the live totals kept in settings. Those
		// strings must parse as ints, or parseInt throws. Any other day uses the totals summed
		// from the database.
		if (flag.equals("今天") || flag.equals("Today")) {
			summary.calories = Integer.parseInt(settings.getCalorie());
			summary.step = Integer.parseInt(settings.getStep());
			summary.distance = Integer.parseInt(settings.getDistance());
			summary.stairwayCount = Integer.parseInt(settings.getFloor());
		} else {
			summary.calories = day_calorie;
			summary.step = day_step;
			summary.distance = day_distance;
			summary.stairwayCount = day_floor;
		}

		summary.sleepDeepness = day_fast;
		summary.sleepShallow = day_slow;
		stepsText.setText(NumberFormatter.format2(summary.step));
		distanceText.setText(NumberFormatter.format2(summary.distance));
		calorieText.setText(NumberFormatter.format2(summary.calories));
		floorText.setText(NumberFormatter.format2(summary.stairwayCount));
		// Heart rate comes straight from settings for any day shown.
		heartRateText.setText(settings.getHeartRate());
		// Each bar's maximum is the user's target from settings. These strings must also parse as
		// ints. The maximum comes first, since a progress above the current maximum is cut to it.
		distanceProgress.setMax(Integer.parseInt(settings.getMaxCalorie()));
		distanceProgress.setProgress((int) summary.calories);
		stepProgress.setMax(Integer.parseInt(settings.getMaxStep()));
		stepProgress.setProgress((int) summary.step);
		floorProgress.setMax(Integer.parseInt(settings.getMaxFloor()));
		floorProgress.setProgress((int) summary.stairwayCount);
		// Total sleep is deep plus light. TimeUtils splits it into the hour and minute fields, and
		// deep sleep is shown on its own below.
		sleepHourText.setText(TimeUtils.toMinutes(summary.sleepDeepness + summary.sleepShallow));
		sleepMinText.setText(TimeUtils.toSeconds(summary.sleepDeepness + summary.sleepShallow));
		deepSleepHourText.setText(TimeUtils.toMinutes(summary.sleepDeepness));
		deepSleepMinText.setText(TimeUtils.toSeconds(summary.sleepDeepness));
		batteryText.setText(settings.getBattery() + "%");
		// The alarm is checked against the real current date, whatever day the fragment shows.
		Date date = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String s = simpleDateFormat.format(date);
		try {
			// The weekday number minus one, as text, is looked up in the alarm week string by
			// substring match. A match shows the alarm time, and otherwise the off string.
			if (settings.getAlarmWeek().contains((PacketUtils.getWeekday(s)-1) + "")) {
				timeText.setText(settings.getAlarmTime());
			} else {
				timeText.setText(getResources().getString(R.string.off));
			}
		} catch (Exception e) {
			e.printStackTrace();
			timeText.setText("ERROR");
		}
		computeSummary();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent container.
		rootView = inflater.inflate(R.layout.fragment, null);
		settings = PrefsManager.getInstance();
		context = getActivity();

		alarmLayout = (LinearLayout) rootView.findViewById(R.id.layout_alarm);
		userLayout = (LinearLayout) rootView.findViewById(R.id.layout_user);
		userLayout.setOnClickListener(new OpenLogoClickListener(this));

		showDataText = (TextView) rootView.findViewById(R.id.tv_show_data);
		// The same argument that labels the view is parsed again in updateStatistics for the date
		// key and the today test.
		String dataStr = getArguments().getString("data");
		day = getArguments().getInt("day");
		showDataText.setText(dataStr);
		timeText = (TextView) rootView.findViewById(R.id.tv_time);
		stepsText = (TextView) rootView.findViewById(R.id.tv_steps);
		heartRateText = (TextView) rootView.findViewById(R.id.tv_xinlv);
		distanceText = (TextView) rootView.findViewById(R.id.tv_distance);
		floorText = (TextView) rootView.findViewById(R.id.tv_floor_orange);
		calorieText = (TextView) rootView.findViewById(R.id.tv_kaluli);

		sleepHourText = (TextView) rootView.findViewById(R.id.tv_total_sleep_time_hour);
		sleepMinText = (TextView) rootView.findViewById(R.id.tv_total_sleep_time_min);
		deepSleepHourText = (TextView) rootView.findViewById(R.id.tv_total_deep_sleep_time_hour);
		deepSleepMinText = (TextView) rootView.findViewById(R.id.tv_total_deep_sleep_time_min);

		distanceProgress = (ProgressBar) rootView.findViewById(R.id.pro_km);
		stepProgress = (ProgressBar) rootView.findViewById(R.id.pro_step);
		floorProgress = (ProgressBar) rootView.findViewById(R.id.pro_louti);
		heartRateLayout = (LinearLayout) rootView.findViewById(R.id.layout_xhkll);
		connectStatusText = (TextView) rootView.findViewById(R.id.tv_connect_status);
		batteryText = (TextView) rootView.findViewById(R.id.tv_dianliang);
		// Sets the first label from the stored connection state. After that, "connect" broadcasts
		// keep it current.
		if (settings.isConnected()){
			connectStatusText.setText(getResources().getString(R.string.disconnect));
		}else{
			connectStatusText.setText(getResources().getString(R.string.connect));
		}
		iconLayout = (LinearLayout) rootView.findViewById(R.id.layout_icon);
		iconLayout.setOnClickListener(new ConnectToggleClickListener(this));

		// Both receivers are registered on the host activity, one for "connect" and one for
		// "read", and paired with the unregister calls in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("connect");
		IntentFilter readFilter = new IntentFilter();
		readFilter.addAction("read");
		getActivity().registerReceiver(connectReceiver, filter);
		getActivity().registerReceiver(readReceiver, readFilter);

		dataDao = new RecordDao(getActivity());

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters on the same activity the receivers were registered with in onCreateView.
		getActivity().unregisterReceiver(connectReceiver);
		getActivity().unregisterReceiver(readReceiver);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads from the database and settings, so the view catches up on changes
		// made while the fragment was hidden.
		updateStatistics();
	}
}
