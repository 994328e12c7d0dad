/*
 * Launch screen that prepares a progress dialog, reads the package metadata and version info, and
 * stores the version code and name in the FApplication instance before starting StartCheckTask.
 * checkAppVersion posts a version query to the server and hands the response, together with a
 * caller-supplied flag, to StartCallback. isNetworkAvailable reports whether an active network
 * exists.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.proj.bluetooth.wearmelife.R;

import no.nordicsemi.android.http.RequestParams;
import no.nordicsemi.android.nrftoolbox.FApplication;

public class StartActivity extends Activity{

	TextView networkText;
	ProgressDialog progressDialog;
	int versionCode = 0; // 版本号
	private String versionName = null;
	private ApplicationInfo appInfo = null;
	FApplication app = null;

	// 向服务器查询应用版本
	void checkAppVersion(String flag) {
		// The dialog is shown before the request; the response handler receives the network flag
		// passed in here.
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("softname", "wearme_life");
		params.put("appType", "1");
		System.out.println(params.toString());
		// The request carries a fixed software name and app type.
		FApplication.httpClient.post("http://203.0.113.10:8080/nrf/appServ_getAppVer.action", params,
				new StartCallback(this, flag));
	}

   // 判断当前网络是否可用
	public static boolean isNetworkAvailable(Context pContext) {

		// A null context, or no active network, yields false.
		if (pContext != null) {
			ConnectivityManager cm = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null) {
				return ni.isAvailable();
			}
		}

		return false;
	}
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.a_start);

	networkText = (TextView)findViewById(R.id.tv_network);// 没有网络提示 

	progressDialog = new ProgressDialog(this);
	progressDialog.setMessage(getResources().getString(R.string.wait));
	progressDialog.setCancelable(true);
	
	app = (FApplication) getApplication();

	try {//获取包的metaData数据
		 appInfo = getPackageManager().getApplicationInfo(getPackageName(),
				PackageManager.GET_META_DATA);
	} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
	}
	

	PackageManager packageManager = getPackageManager();
	try {
		// 0代表是获取版本信息
		PackageInfo packInfo = packageManager.getPackageInfo(
				getPackageName(), 0);

		// The version is stored in the application object before StartCheckTask starts; if the
		// package lookup fails, versionCode stays 0 and the application object is left unset.
		versionCode = packInfo.versionCode;
		versionName = packInfo.versionName;
		this.app.setVersionCode(versionCode);
		this.app.setVersionName(versionName);
		System.out.println("====版本号==versionCode========"+versionCode);
	} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
	}

	new StartCheckTask(this).execute();
}
}
