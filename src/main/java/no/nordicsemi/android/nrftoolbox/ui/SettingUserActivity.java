/*
 * Collects the user's name, birthday year, sex, height and weight, builds a hex command packet
 * from them, and returns both the packet and the raw values to the calling activity. onCreate
 * fills the views from PrefsManager and wires the click listeners. onSelected receives values
 * chosen in the picker popup. The confirm branch of onClick validates the inputs, converts
 * imperial units to metric, and appends a CRC and frame header. It then finishes with result code
 * 1.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.proj.bluetooth.wearmelife.R;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import no.nordicsemi.android.nrftoolbox.view.PickerPopupWindow;
import no.nordicsemi.android.nrftoolbox.view.SelectionListener;

/**
 * 设置用户信息界面
 */
public class SettingUserActivity extends Activity implements View.OnClickListener, SelectionListener{
	private Button confirmButton;
	private Button cancelButton;
	private EditText nameEdit;
	private TextView birthdayText;
	private RadioButton boyRadio;
	private RadioButton girlRadio;
	private TextView heightText;
	private TextView weightText;
	/**
	 * Set to the male or female marker only when confirm is pressed; it uses the same markers that
	 * onCreate compares against the stored profile sex.
	 */
	private String sex;
	/**
	 * The picker index of the last chosen height, returned to the caller so the picker can reopen
	 * at the same row.
	 */
	private int heightPosition;
	private int weightPosition;
	private int agePosition;
	PickerPopupWindow pickerPopup;
	PrefsManager userProfile;
	private TextView heightLabel;
	private TextView weightLabel;

	// 在底部弹出选择框
	void showPickerPopup(int type, String heightUnit, String weightUnit, int position) {
		pickerPopup = new PickerPopupWindow(this, this, type, heightUnit, weightUnit, position);
		pickerPopup.showAtLocation((View) findViewById(R.id.frame), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
    
    /**
     * Called by the picker popup. type 0 targets height, 1 weight, 2 birthday; any other
     * value is ignored. The position is kept so it can be returned to the caller.
     */
    @Override
	public final void onSelected(String value,int type,int position) {
    	if(type==0){
			heightText.setText(value);
    		heightPosition=position;
    	}else if(type==1){
    		weightText.setText(value);
    		weightPosition=position;
    	}else if(type==2){
    		birthdayText.setText(value);
    		agePosition=position;
    	}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_confirm:

				// The sex string is decided before validation, but it only leaves the activity if
				// validation passes.
				if (boyRadio.isChecked()) {
					sex = "男";
				}else{
					sex = "女";
				}
				// Name, height and weight are checked in that order, and only the first empty one
				// is reported; birthday is not checked here.
				if(nameEdit.getText().toString().trim().equals("")){
					Toast.makeText(SettingUserActivity.this, getResources().getString(R.string.info_name_null), Toast.LENGTH_SHORT).show();
				}else if(heightText.getText().toString().trim().equals("")){
					Toast.makeText(SettingUserActivity.this, getResources().getString(R.string.info_height_null), Toast.LENGTH_SHORT).show();
				}else if(weightText.getText().toString().trim().equals("")){
					Toast.makeText(SettingUserActivity.this, getResources().getString(R.string.info_weight_null), Toast.LENGTH_SHORT).show();
				}else {
					String msg = PacketUtils.commandCode1E00+PacketUtils.commandCode0A;
					String name = "";
					try {
						// The name is hex-encoded as UTF-8, so each Chinese character takes 6 hex
						// characters.
						name = PacketUtils.bytesToHex(nameEdit.getText().toString().getBytes("utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// The hex is padded with a fixed filler and cut to exactly 40 hex characters
					// (20 bytes): shorter names are padded, and longer names are truncated.
					String nameStr = name+"2323232323232323232323232323232323232323";
					msg = msg + nameStr.substring(0, 40);
					Date d = new Date();
					    SimpleDateFormat sdf=new SimpleDateFormat("yyyy");
						String age = sdf.format(d);
						// Age is the current year minus the birthday text, which must parse as an
						// integer year. For example, an age of 30 becomes "1e" and an age of 9
						// becomes "09".
						int ageInt = Integer.valueOf(age)-Integer.valueOf(birthdayText.getText().toString());
						if(Integer.toHexString(ageInt).length()==1){
							msg = msg+"0"+Integer.toHexString(ageInt);
						}else{
							msg = msg + Integer.toHexString(ageInt);
						}
					// With a non-CM unit, the first character is read as feet and the third as
					// inches. Example: characters 5 and 9 give (5*12+9)*2.54 = 175.26, truncated
					// to 175, which is "af".
					if(!userProfile.getHeightUnit().equals("CM")){
						String height = heightText.getText().toString();
						String ft = height.substring(0, 1);
						String inch = height.substring(2,3);
						double heightCm = (Integer.valueOf(ft)*12+Integer.valueOf(inch))*2.54;
						int heightIntCM = (int)heightCm;
						if(Integer.toHexString(Integer.valueOf(heightIntCM)).length()==1){
							msg = msg+"0"+Integer.toHexString(Integer.valueOf(heightIntCM));
						}else{
							msg = msg + Integer.toHexString(Integer.parseInt(String.valueOf(heightIntCM)));
						}
					}else{
						// In CM the text is parsed directly. For example, 170 becomes "aa" and
						// single-digit hex gets a leading zero to keep a one-byte field.
						if(Integer.toHexString(Integer.parseInt(heightText.getText().toString().trim())).length()==1){
							msg = msg+"0"+Integer.toHexString(Integer.parseInt(heightText.getText().toString().trim()));
						}else{
							msg = msg + Integer.toHexString(Integer.parseInt(heightText.getText().toString().trim()));
						}
						
					}
					if(!userProfile.getWeightUnit().equals("KG")){
						// A non-KG weight is converted with 0.4536. For example, 150 gives 68.04,
						// truncated to 68, which is "44".
						double weight = Integer.valueOf(weightText.getText().toString().trim())*0.4536;
						int weightInt = (int)weight;
						if(Integer.toHexString(Integer.parseInt(String.valueOf(weightInt))).length()==1){
							msg = msg+"0"+Integer.toHexString(Integer.parseInt(String.valueOf(weightInt)));
						}else{
							msg = msg + Integer.toHexString(Integer.parseInt(String.valueOf(weightInt)));
						}
					}else{
						if(Integer.toHexString(Integer.parseInt(weightText.getText().toString().trim())).length()==1){
							msg = msg+"0"+Integer.toHexString(Integer.parseInt(weightText.getText().toString().trim()));
						}else{
							msg = msg + Integer.toHexString(Integer.parseInt(weightText.getText().toString().trim()));
						}
					}
					
					// Fixed values follow: 175 is encoded as "af" and 75 as "4b".
					String steps = "175";
					if(Integer.toHexString(Integer.parseInt(steps)).length()==1){
						msg = msg+"0"+Integer.toHexString(Integer.parseInt(steps));
					}else{
						msg = msg + Integer.toHexString(Integer.parseInt(steps));
					}
					String heart = "75";
					if(Integer.toHexString(Integer.parseInt(heart)).length()==1){
						msg = msg+"0"+Integer.toHexString(Integer.parseInt(heart));
					}else{
						msg = msg + Integer.toHexString(Integer.parseInt(heart));
					}
				
					// The last payload byte is 01 for the boy radio and 00 otherwise.
					if (boyRadio.isChecked()) {
						msg = msg+"01";
					}else{
						msg = msg+"00";				
					}
					//crc
					String crc = Integer.toHexString(PacketUtils.computeCrc(PacketUtils.copyBytes(PacketUtils.hexStringToBytes(msg))));
					while (crc.length() < 4)
						crc = "0" + crc;
					// This swaps the two bytes of the CRC, for example "1a2b" becomes "2b1a".
					crc = crc.substring(2, 4)+crc.substring(0, 2);
					msg = msg + crc;
					// The header is prepended last, so it lies outside the CRC.
					msg = PacketUtils.frameHeader+msg;
					System.out.println(msg);
					
					Intent intent = new Intent();
					intent.putExtra("msg", msg);
					intent.putExtra("name", nameEdit.getText().toString());
					intent.putExtra("birthday", birthdayText.getText().toString());
					intent.putExtra("height", heightText.getText().toString());
					intent.putExtra("weight", weightText.getText().toString());
					intent.putExtra("height_position", heightPosition);
					intent.putExtra("weight_position", weightPosition);
					intent.putExtra("age_position", agePosition);
					intent.putExtra("sex", sex);
					// Result code 1 carries the packet plus the raw display texts and picker
					// positions so the caller can store them.
					setResult(1, intent);
					finish();
				}				
			
			break;
		

		default:
			break;
		}
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_setting_user);
    	userProfile = PrefsManager.getInstance();
    	
    	
    	birthdayText = (TextView) findViewById(R.id.btn_birthday);
    	cancelButton = (Button)findViewById(R.id.btn_cancel);
    	confirmButton = (Button)findViewById(R.id.btn_confirm);
    	boyRadio = (RadioButton) findViewById(R.id.rb_boy);
    	girlRadio = (RadioButton)findViewById(R.id.rb_girl);
    	heightText = (TextView) findViewById(R.id.edit_height);
    	weightText = (TextView) findViewById(R.id.edit_weight);
    	nameEdit = (EditText) findViewById(R.id.edit_name);
    	weightLabel = (TextView) findViewById(R.id.tv_weight);
    	heightLabel = (TextView) findViewById(R.id.tv_height);
    	
    	cancelButton.setOnClickListener(this);
    	confirmButton.setOnClickListener(this);
    	birthdayText.setOnClickListener(this);
    	//添加数据

    	nameEdit.setText(userProfile.getUserName());
    	// Stored height and weight strings are shown as-is, with unit labels from the same
    	// preferences; confirm later relies on these labels matching the text's units.
    	heightText.setText(userProfile.getUserHeight());
    	weightText.setText(userProfile.getUserWeight());
    	birthdayText.setText(userProfile.getUserBirthday());
    	weightLabel.setText(userProfile.getWeightUnit());
    	heightLabel.setText(userProfile.getHeightUnit());
    	// Any stored sex other than the male marker selects the girl radio.
    	if(userProfile.getUserSex().equals("男")){
    		boyRadio.setChecked(true);
    	}else{
    		girlRadio.setChecked(true);
    	}

		if(!userProfile.getUserBirthday().equals("")){
		birthdayText.setText(userProfile.getUserBirthday());
		}
	
		birthdayText.setOnClickListener(new SaveBirthdayClickListener(this));
		heightText.setOnClickListener(new SaveWeightClickListener(this));
		weightText.setOnClickListener(new SaveHeightClickListener(this));
  
    }
  
}
