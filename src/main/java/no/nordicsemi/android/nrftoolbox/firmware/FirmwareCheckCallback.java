/*
 * Handles the server's firmware check reply. It parses the JSON into RetGuJianBean, stores the
 * reported firmware version on the owning BleManager, and asks that manager's FirmwareListener to
 * offer the update with the download URL. A failed request shows a network-error toast instead.
 */
package no.nordicsemi.android.nrftoolbox.firmware;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.proj.bluetooth.wearmelife.R;

import no.nordicsemi.android.http.HttpCallback;
import no.nordicsemi.android.nrftoolbox.bean.RetGuJianBean;

final class FirmwareCheckCallback extends HttpCallback<RetGuJianBean> {

	final BleManager owner;

	FirmwareCheckCallback(BleManager manager) {
		super();
		this.owner = manager;
	}

	@Override
	public final void onSuccess(String response) {
		RetGuJianBean bean = JSON.parseObject(response, RetGuJianBean.class);
		// A reply without content shows nothing and leaves firmwareVersion unchanged.
		if ((bean.getRetContent() != null)
				&& (!bean.getRetContent().equals("null"))) {
			String downloadUrl = bean.getRetContent().getFirmwareDownURL();
			// Stored before the dialog is shown, so DownloadListener can later pass this same
			// version on with the downloaded file.
			this.owner.firmwareVersion = bean.getRetContent().getFirmwareVer();
			this.owner.listener.showUpdateDialog(this.owner.firmwareVersion, downloadUrl);
		}

	}

	@Override
	public final void onFailure(String response) {
		Toast.makeText(BleManager.context,
				BleManager.context.getString(R.string.net_work_error), Toast.LENGTH_LONG).show();
	}
}
