/*
 * Routes clicks on main menu items. Each clicked view carries an Integer tag that chooses the
 * action, and a Context under R.id.group_context that is used to build intents. Tag 0 toggles the
 * sliding menu, tags 1 to 5 open the settings screens, tag 6 asks the activity to sync, and tag 7
 * opens login and closes the main screen. One shared instance is kept, and getInstance rebinds it
 * to the MainActivity passed last, so every click acts on that activity.
 */
package no.nordicsemi.android.nrftoolbox.menu2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.proj.bluetooth.wearmelife.R;

import no.nordicsemi.android.nrftoolbox.ui.LoginActivity;
import no.nordicsemi.android.nrftoolbox.ui.MainActivity;
import no.nordicsemi.android.nrftoolbox.ui.PrefsManager;
import no.nordicsemi.android.nrftoolbox.ui.SettingAlarmActivity;
import no.nordicsemi.android.nrftoolbox.ui.SettingPhoneActivity;
import no.nordicsemi.android.nrftoolbox.ui.SettingSittingActivity;
import no.nordicsemi.android.nrftoolbox.ui.SettingTarget;
import no.nordicsemi.android.nrftoolbox.ui.SettingUserActivity;

public final class MainMenuClickListener implements View.OnClickListener {
	
	private static MainActivity activity;
	private static MainMenuClickListener instance = new MainMenuClickListener();
	/**
	 * Every screen started for a result uses this same code 3, so MainActivity cannot tell them
	 * apart by request code alone.
	 */
	private int requestCode = 3;
	private Context context;
	private boolean enabled = false;
	private static PrefsManager manager;

	public static MainMenuClickListener getInstance(MainActivity act) {
		activity = act;
		return instance;
	}

	private MainMenuClickListener() {
	}

	@Override
	public final void onClick(View v) {
		// Every view wired to this listener must carry an Integer tag; a missing tag fails when it
		// is unboxed to int.
		int tag = (Integer) v.getTag();
		manager = PrefsManager.getInstance();
		context = (Context) v.getTag(R.id.group_context);
		Intent intent;
		// Tags outside 0 to 7 match no case and do nothing.
		switch (tag) {
		case 0:
			activity.toggleSlidingMenu();
			break;
		case 1:
			intent = new Intent(context, SettingUserActivity.class);
			activity.startActivityForResult(intent, requestCode);
			break;
		case 2:
			intent = new Intent(context, SettingTarget.class);
			activity.startActivity(intent);
			break;
		case 3:
			intent = new Intent(context, SettingAlarmActivity.class);
			activity.startActivityForResult(intent, requestCode);
			break;
		case 4:
			intent = new Intent(context, SettingSittingActivity.class);
			activity.startActivityForResult(intent, requestCode);
			break;
		case 5:
			intent = new Intent(context, SettingPhoneActivity.class);
			activity.startActivity(intent);
			break;
		case 6:
			activity.requestSyncInfo();
			break;
		case 7:
			intent = new Intent(context, LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
	}

}
