/*
 * Timer task that formats the current date with DateUtils and compares it, ignoring case, with the
 * main activity's stored today string.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import java.util.Date;
import java.util.TimerTask;

import no.nordicsemi.android.nrftoolbox.view.DateUtils;

final class SessionCheckTask extends TimerTask {

    final MainActivity activity;

    SessionCheckTask(MainActivity mainActivity) {
        super();
        activity = mainActivity;
    }

    // Closes the activity once the date has changed.
    @Override
    public final void run() {
        // A shift of zero days yields today's date, so the text differs only after the calendar
        // day rolls over.
        String s = DateUtils.formatDate(DateUtils.shiftDays(new Date(), 0));
        if (!s.equalsIgnoreCase(activity.today)) {
            activity.finish();
        }
    }
}
