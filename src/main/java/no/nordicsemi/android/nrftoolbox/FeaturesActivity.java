/*
 * Builds the feature screen in onCreate from package manager queries. Activities of MAIN plus the
 * nrftoolbox LAUNCHER category that belong to this package become buttons in features_list, and
 * those of other packages feed the drawer through MenuHost. The MCP row gets its launch intent and
 * resolved activity, both null when that package is not installed. The options menu holds one
 * entry that opens the About dialog.
 */
package no.nordicsemi.android.nrftoolbox;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.proj.bluetooth.wearmelife.R;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.nrftoolbox.menu.MenuHost;

/**
 * Lists this app's features as buttons. The drawer links the MCP app and lists the tools of
 * other installed apps that declare the same launcher category.
 */
public class FeaturesActivity extends Activity {
	private static final String MCP_PACKAGE = "no.nordicsemi.android.mcp";
	private static final String CATEGORY = "no.nordicsemi.android.nrftoolbox.LAUNCHER";

	DrawerLayout drawerLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_features);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		// A null ResolveInfo makes the MCP row open the store page instead.
		PackageManager pm = getPackageManager();
		Intent mcpIntent = pm.getLaunchIntentForPackage(MCP_PACKAGE);
		// resolveActivity is only asked when a launch intent exists, so both values are null
		// together.
		ResolveInfo mcpInfo = mcpIntent == null ? null : pm.resolveActivity(mcpIntent, 0);
		findViewById(R.id.link_mcp).setOnClickListener(new FeatureClickListener(this, mcpIntent, mcpInfo));

		Intent filter = new Intent(Intent.ACTION_MAIN);
		filter.addCategory(CATEGORY);
		LinearLayout features = (LinearLayout) findViewById(R.id.features_list);
		List<ResolveInfo> otherTools = new ArrayList<ResolveInfo>();
		for (ResolveInfo info : pm.queryIntentActivities(filter, 0)) {
			// The split is by package name: ScreensTest expects exactly one button here, for this
			// app, while another package's tool lands only in the drawer.
			if (info.activityInfo.packageName.equals(getPackageName())) {
				Button button = new Button(this);
				button.setText(info.loadLabel(pm));
				button.setOnClickListener(new ResolveInfoClickListener(this, info));
				features.addView(button);
			} else {
				otherTools.add(info);
			}
		}
		((ListView) findViewById(R.id.drawer_list)).setAdapter(new MenuHost(this, otherTools));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.about_title);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The menu has a single item, so the selected item is not checked.
		AboutDialogFragment.newInstance().show(getFragmentManager(), null);
		return true;
	}
}
