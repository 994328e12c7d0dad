/*
 * Writes the hour and minute chosen in a time picker dialog into the sitting activity's end-time
 * button, as two pad results joined by a colon.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class SittingEndTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final SettingSittingActivity activity;

    SittingEndTimeSetListener(final SettingSittingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(final TimePicker picker, final int hourOfDay, final int minute) {
        // Only the end button's label changes; the start button has its own listener.
        activity.endTimeButton.setText(String.valueOf(SettingSittingActivity.pad(hourOfDay)) + ":" + SettingSittingActivity.pad(minute));
    }
}
