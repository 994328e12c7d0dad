/*
 * Click handler that opens the activity's picker popup in mode 0, with both stored units and
 * getUserWeightUi as the starting value; the height and birthday listeners pass 1 and 2.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.view.View;

final class SaveWeightClickListener implements View.OnClickListener {
    final SettingUserActivity activity;

    SaveWeightClickListener(final SettingUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.showPickerPopup(0, this.activity.userProfile.getHeightUnit(), this.activity.userProfile.getWeightUnit(), this.activity.userProfile.getUserWeightUi());
    }
}
