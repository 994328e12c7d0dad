/*
 * Handles the reply to the app version check for StartActivity, then moves on whatever the
 * outcome. On success, a RetBean with code 1 carries a VoApp. Its version number is compared with
 * the activity's versionCode to set the app's new-version flag and download URL. In every case the
 * progress dialog is dismissed. With flag "0" the activity stays and shows its network text;
 * otherwise LoginActivity is started and this activity finishes.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.proj.bluetooth.wearmelife.R;

import no.nordicsemi.android.http.HttpCallback;
import no.nordicsemi.android.nrftoolbox.bean.RetBean;
import no.nordicsemi.android.nrftoolbox.bean.VoApp;

final class StartCallback extends HttpCallback<RetBean> {
    final StartActivity activity;
    private final String flag;

    StartCallback(final StartActivity activity, final String flag) {
        super();
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void onSuccess(final String response) {
        System.out.println("" + response);
        RetBean retBean = JSON.parseObject(response, RetBean.class);
        if (retBean.getRetCode().equals("1")) {
            Toast.makeText(activity, activity.getResources().getString(R.string.sucess), Toast.LENGTH_SHORT).show();
            VoApp voApp = JSON.parseObject(retBean.getRetContent(), VoApp.class);
            // getAppVer must be plain decimal text, or parseInt throws before the dialog is
            // dismissed.
            final int ver = Integer.parseInt(voApp.getAppVer());
            // A versionCode of 0 never reports an update. For example, versionCode 5 with server
            // version 6 sets the flag and URL, while server version 5 clears the flag.
            if (activity.versionCode != 0 && ver > activity.versionCode) {
                activity.app.setNewVersion(true);
                activity.app.setNewVersionUrl(voApp.getAppDownURL());
                System.out.println("有新版本" + activity.app.getNewVersionUrl());
            } else {
                activity.app.setNewVersion(false);
                System.out.println("无新版本");
            }
        }
        activity.progressDialog.dismiss();
        // Reached for every parsed reply, including codes other than 1, so the next screen depends
        // only on flag.
        if (flag.equals("0")) {
            activity.networkText.setVisibility(View.VISIBLE);
        } else {
            final Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public final void onFailure(final String response) {
        activity.progressDialog.dismiss();
        // Same navigation as onSuccess, so a failed check still leads to LoginActivity when flag
        // is not "0".
        if (flag.equals("0")) {
            activity.networkText.setVisibility(View.VISIBLE);
        } else {
            final Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
        System.out.println("2" + response);
        Toast.makeText(activity, "Failure", Toast.LENGTH_SHORT).show();
    }
}
