/*
 * Writes the hour and minute chosen in a time picker dialog into the alarm activity's time button,
 * formatted as two pad results joined by a colon.
 */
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
        // Only the button label changes here; this listener stores nothing itself.
        activity.alarmTimeButton.setText(String.valueOf(SettingAlarmActivity.pad(hourOfDay)) + ":" + SettingAlarmActivity.pad(minute));
    }
}
