/*
 * Registration form. It checks the phone, password and confirmation fields on the device, then
 * posts them to the account service and hands the reply to RegistCallback along with the entered
 * phone and password. Each empty field or a password mismatch shows its own toast and sends
 * nothing. The checks run in order, so only the first problem is reported. The back button simply
 * closes the screen.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.proj.bluetooth.wearmelife.R;

import java.util.Timer;
import java.util.TimerTask;

import no.nordicsemi.android.http.RequestParams;
import no.nordicsemi.android.nrftoolbox.FApplication;

public class RegistActivity extends Activity implements View.OnClickListener {

	private EditText phoneEdit;
	private EditText passwordEdit;
	private EditText confirmEdit;
	private Button registButton;
	private Button backButton;

	ProgressDialog progressDialog;
	Context context;
	PrefsManager session;
	private boolean lock = false;
	public int countdownSeconds = 60;
	Timer timer = new Timer(true);
	TimerTask timerTask = null;
	Handler handler = new RegistHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.wait));
		// Cancelable, so the user can dismiss the wait message while the request is still running.
		progressDialog.setCancelable(true);

		context = this;
		session = PrefsManager.getInstance();

		phoneEdit = (EditText) findViewById(R.id.regist_phone_number_edit);
		passwordEdit = (EditText) findViewById(R.id.regist_passwd_edit);
		confirmEdit = (EditText) findViewById(R.id.regist_confirm_passwd_edit);

		registButton = (Button) findViewById(R.id.btn_regist);
		backButton = (Button) findViewById(R.id.back);
		
		// 添加监听
		backButton.setOnClickListener(this);
		registButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_regist:
			
			// 输入验证
			if(phoneEdit.getText().toString().equals("")){
				Toast.makeText(context, getResources().getString(R.string.dialog_email),Toast.LENGTH_SHORT).show();
			}else if(passwordEdit.getText().toString().equals("")){
				Toast.makeText(context, getResources().getString(R.string.dialog_paw),Toast.LENGTH_SHORT).show();
			}else if(confirmEdit.getText().toString().equals("")){
				Toast.makeText(context, getResources().getString(R.string.dialog_paw1),Toast.LENGTH_SHORT).show();
			}else if(!passwordEdit.getText().toString().equals(confirmEdit.getText().toString())){
				Toast.makeText(context, getResources().getString(R.string.dialog_paws),Toast.LENGTH_SHORT).show();
			}else{
				final String phone = phoneEdit.getText().toString();
				final String password = passwordEdit.getText().toString();
				// Shown before the request is sent; this method never dismisses it.
				progressDialog.show();
				
				RequestParams params = new RequestParams();
				// The phone number is sent as both username and phone, and email is sent empty.
				params.put("username", phone);
				params.put("password", password);
				params.put("email", "");
				params.put("phone", phone);
				// isCn is 1 only when the locale's country code is exactly "CN"; a zh_TW locale,
				// for example, sends 0.
				if(getResources().getConfiguration().locale.getCountry().equals("CN")){
					params.put("isCn", 1);
				}else{
					params.put("isCn", 0);
				}
				FApplication.httpClient.post("http://203.0.113.10:8080/nrf/accountServ_reg.action",params,new RegistCallback(this,phone,password));
			}
			
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}
