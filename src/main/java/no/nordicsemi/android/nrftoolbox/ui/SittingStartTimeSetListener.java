/*
 * Writes the hour and minute chosen in a time picker dialog into the sitting activity's start-time
 * button, as two pad results joined by a colon.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class SittingStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final SettingSittingActivity activity;

    SittingStartTimeSetListener(final SettingSittingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(final TimePicker picker, final int hourOfDay, final int minute) {
        // Only the start button's label changes; the end button has its own listener.
        activity.startTimeButton.setText(String.valueOf(SettingSittingActivity.pad(hourOfDay)) + ":" + SettingSittingActivity.pad(minute));
    }
}
