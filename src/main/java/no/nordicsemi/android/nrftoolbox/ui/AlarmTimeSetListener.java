package no.nordicsemi.android.nrftoolbox.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class AlarmTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final SettingAlarmActivity activity;

    AlarmTimeSetListener(final SettingAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(final TimePicker picker, final int hourOfDay, final int minute) {
        activity.timeButton.setText(String.valueOf(SettingAlarmActivity.formatTimeUnit(hourOfDay)) + ":" + SettingAlarmActivity.formatTimeUnit(minute));
    }
}
