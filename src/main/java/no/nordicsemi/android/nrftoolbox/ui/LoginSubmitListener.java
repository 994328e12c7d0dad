/*
 * Login button listener: if either field is empty it shows the not-null warning toast and stops.
 * Otherwise it prepares the activity for login and then asks it to log in with the current text of
 * both fields.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.view.View;
import android.widget.Toast;

import com.proj.bluetooth.wearmelife.R;

final class LoginSubmitListener implements android.view.View.OnClickListener {

    final LoginActivity activity;

    LoginSubmitListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        if ("".equals(activity.usernameEdit.getText().toString()) || "".equals(activity.passwordEdit.getText().toString())) {
            Toast.makeText(activity, activity.getResources().getString(R.string.not_null), Toast.LENGTH_SHORT).show();
            return;
        } else {
            LoginActivity.prepareLogin(activity);
            // The fields are read again here, so the values sent are the ones just checked.
            LoginActivity.doLogin(activity, activity.usernameEdit.getText().toString(), activity.passwordEdit.getText().toString());
            return;
        }
    }
}
