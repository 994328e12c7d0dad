/*
 * Handles the server's reply to a submission from InitActivity. It parses the JSON into RetBean,
 * and on success saves the step goal and moves on to first device pairing or the main screen.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.proj.bluetooth.wearmelife.R;

import no.nordicsemi.android.http.HttpCallback;
import no.nordicsemi.android.nrftoolbox.bean.RetBean;

final class LoginResponseCallback extends HttpCallback<RetBean> {
	final InitActivity activity;

	LoginResponseCallback(InitActivity initActivity) {
		super();
		activity = initActivity;
	}

	@Override
	public final void onSuccess(String response) {
		System.out.println("" + response);
		// The body must be JSON that fastjson can map to RetBean, and its retCode must be present
		// for the check below.
		RetBean bean = JSON.parseObject(response, RetBean.class);
		// Only a retCode of "1" counts as success. Any other code shows the server's retMsg and
		// stays on the screen.
		if (bean.getRetCode().equals("1")) {
			// The step goal becomes the step target only after the server accepts it.
			PrefsManager.getInstance().setMaxStep(activity.stepGoal);
			Toast.makeText(activity.context, activity.getResources().getString(R.string.sucess), Toast.LENGTH_SHORT)
					.show();
			// An empty stored device id means no band has been paired yet, so the first-connect
			// screen opens. Otherwise MainActivity opens. Both paths finish InitActivity.
			if (PrefsManager.getInstance().getDeviceId().equals("")) {
				Intent firstConnectIntent = new Intent(activity, FirstConectActivity.class);
				activity.startActivity(firstConnectIntent);
				activity.finish();
			} else {
				Intent mainIntent = new Intent(activity, MainActivity.class);
				activity.startActivity(mainIntent);
				activity.finish();
			}
		} else {
			Toast.makeText(activity.context, bean.getRetMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailure(String message) {
		System.out.println("2" + message);
		// A transport failure shows a generic toast, and the activity stays open for another try.
		Toast.makeText(activity.context, "Failure", Toast.LENGTH_SHORT).show();
	}
}
