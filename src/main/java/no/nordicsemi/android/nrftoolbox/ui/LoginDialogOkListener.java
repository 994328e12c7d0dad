/*
 * Dialog button listener that hands the confirm click to the login activity's onDialogConfirmed,
 * whichever dialog or button fired it.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.content.DialogInterface;

final class LoginDialogOkListener implements android.content.DialogInterface.OnClickListener {

    final LoginActivity activity;

    LoginDialogOkListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.onDialogConfirmed();
    }
}
