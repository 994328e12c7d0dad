/*
 * HTTP callback for a login request. It parses the JSON reply into a RetBean. On retCode "1" it
 * stores the username and password captured at construction in preferences, shows a success toast
 * and routes to the next screen based on the first returned user. Any other code shows the
 * server's message. Success and rejection both end by dismissing the activity's loading dialog,
 * and a transport failure dismisses it first.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.proj.bluetooth.wearmelife.R;

import java.util.List;

import no.nordicsemi.android.http.HttpCallback;
import no.nordicsemi.android.nrftoolbox.bean.RetBean;
import no.nordicsemi.android.nrftoolbox.bean.UserBean;

final class LoginResponseCallback2 extends HttpCallback<RetBean> {

    final LoginActivity activity;
    private final String username;
    private final String password;

    LoginResponseCallback2(LoginActivity loginActivity, String username, String password) {
        super();
        activity = loginActivity;
        this.username = username;
        this.password = password;
    }

    // ret callback
    @Override
    public final void onSuccess(String response) {
        System.out.println("" + response);//json string in response
        RetBean retBean = JSON.parseObject(response, RetBean.class);//Json string->Object
        // The code is compared as the text "1"; every other value, including a differently
        // formatted one, takes the rejection branch.
        if (retBean.getRetCode().equals("1")) {
            activity.prefsManager.setUserName(username);// store value
            activity.prefsManager.setLastPassword(password);
            Toast.makeText(activity.context,
                    activity.getResources().getString(R.string.sucess),
                    Toast.LENGTH_SHORT).show();
            List<UserBean> array = JSON.parseArray(retBean.getRetContent(), UserBean.class);//String json->有数据格式的object
            // Only the first user in the content array decides the route.
            UserBean userBean = array.get(0);
            // A height of the literal text "null" sends the parsed user to InitActivity. Otherwise
            // an empty stored device id leads to FirstConectActivity and any other id to
            // MainActivity. Each branch finishes the login activity, so Back does not return to
            // it.
            if (!userBean.getHeightCm().equals("null")) {
                if (activity.prefsManager.getDeviceId().equals("")) {
                    Intent intent = new Intent(activity,
                            FirstConectActivity.class);
                    activity.startActivity(intent);
                    activity.finish();

                } else {
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();

                }

            } else {
                Intent intent = new Intent(activity, InitActivity.class);
                intent.putExtra("user", userBean);
                activity.startActivity(intent);
                activity.finish();

            }

        } else {
            Toast.makeText(activity.context, retBean.getRetMsg(),
                    Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed after the routing, so it is still cleared even though the
        // activity may already be finishing.
        activity.loadingDialog.dismiss();
    }

    @Override
    public final void onFailure(String response) {
        activity.loadingDialog.dismiss();
        System.out.println("2" + response);
        Toast.makeText(activity.context, "Failure", Toast.LENGTH_SHORT).show();
    }
}
