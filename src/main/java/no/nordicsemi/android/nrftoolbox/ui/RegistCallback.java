/*
 * Handles the server reply to a registration request for RegistActivity. On success the body is
 * parsed with fastjson into a RetBean. A return code of 1 saves the user name and password in the
 * activity's session, shows a success toast and finishes the activity; any other code shows the
 * server's message instead. Both outcomes, and a failed request, dismiss the activity's progress
 * dialog.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.proj.bluetooth.wearmelife.R;

import no.nordicsemi.android.http.HttpCallback;
import no.nordicsemi.android.nrftoolbox.bean.RetBean;

final class RegistCallback extends HttpCallback<RetBean> {
    final RegistActivity activity;
    private final String userName;
    private final String password;

    RegistCallback(final RegistActivity activity, final String userName, final String password) {
        super();
        this.activity = activity;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public final void onSuccess(final String response) {
        System.out.println("" + response);
        RetBean retBean = JSON.parseObject(response, RetBean.class);
        // getRetCode must not be null here, since equals is called on it; any code other than 1
        // leaves the activity open.
        if (retBean.getRetCode().equals("1")) {
            activity.session.setUserName(userName);
            activity.session.setLastPassword(password);
            Toast.makeText(activity.context, activity.getResources().getString(R.string.sucess), Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity.context, retBean.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
        // Runs after finish too, so the dialog is closed even while the activity is finishing.
        activity.progressDialog.dismiss();
    }

    @Override
    public final void onFailure(final String response) {
        System.out.println("2" + response);
        // The user sees a generic error text rather than anything from the response.
        Toast.makeText(activity.context, activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
        activity.progressDialog.dismiss();
        try {
            JSON.parseObject(response);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}
