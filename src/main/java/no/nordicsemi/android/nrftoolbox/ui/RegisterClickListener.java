/*
 * Click listener that opens the registration screen from the login activity; the login activity is
 * not finished, so Back returns to it.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.content.Intent;
import android.view.View;

final class RegisterClickListener implements android.view.View.OnClickListener {

    final LoginActivity activity;

    RegisterClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, RegistActivity.class);
        activity.startActivity(intent);
    }
}
