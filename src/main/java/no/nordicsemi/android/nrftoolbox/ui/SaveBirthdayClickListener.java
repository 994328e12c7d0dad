/*
 * Click handler that opens the activity's picker popup in mode 2, with both stored units and
 * getUserBirthdayUi as the starting value; the height and weight listeners pass 1 and 0.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.view.View;

final class SaveBirthdayClickListener implements View.OnClickListener {
    final SettingUserActivity activity;

    SaveBirthdayClickListener(final SettingUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.showPickerPopup(2, this.activity.userProfile.getHeightUnit(), this.activity.userProfile.getWeightUnit(), this.activity.userProfile.getUserBirthdayUi());
    }
}
