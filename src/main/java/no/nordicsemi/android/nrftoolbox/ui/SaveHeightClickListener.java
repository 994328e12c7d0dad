/*
 * Click handler that opens the activity's picker popup in mode 1, with both stored units and
 * getUserHeightUi as the starting value; the birthday and weight listeners pass 2 and 0.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.view.View;

final class SaveHeightClickListener implements View.OnClickListener {
    final SettingUserActivity activity;

    SaveHeightClickListener(final SettingUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.showPickerPopup(1, this.activity.userProfile.getHeightUnit(), this.activity.userProfile.getWeightUnit(), this.activity.userProfile.getUserHeightUi());
    }
}
