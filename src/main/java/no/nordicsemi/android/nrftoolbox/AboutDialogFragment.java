/*
 * Shows an about dialog whose message is a string resource, optionally followed by the installed
 * app's version name. newInstance stores the text resource id and a show-version flag in the
 * fragment arguments, and onCreateDialog reads them back to build the message.
 */
package no.nordicsemi.android.nrftoolbox;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.proj.bluetooth.wearmelife.R;

/**
 * Dialog showing the about text and the application version.
 */
public final class AboutDialogFragment extends DialogFragment {

	/**
	 * Creates the about dialog.
	 * 
	 * @return an instance of {@link AboutDialogFragment}
	 */
	public static AboutDialogFragment newInstance() {
		final AboutDialogFragment fragment = new AboutDialogFragment();
		final Bundle args = new Bundle();
		// Arguments hold a resource id rather than the text itself, so the string is resolved when
		// the dialog is built.
		args.putInt("ARG_TEXT", R.string.about_text);
		args.putBoolean("ARG_VERSION", true);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		final Bundle arguments = getArguments();
		final StringBuilder message = new StringBuilder(getString(arguments.getInt("ARG_TEXT")));

		if (arguments.getBoolean("ARG_VERSION")) {
			try {
				// Flags value 0 asks for basic package info only, which includes versionName.
				PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
				// The about_version resource is formatted with versionName and appended straight
				// after the about text.
				message.append(getString(R.string.about_version, info.versionName));
			} catch (PackageManager.NameNotFoundException e) {
				/* do nothing */
			}
		}

		// The OK button has no listener, so pressing it only dismisses the dialog.
		return new AlertDialog.Builder(getActivity()).setTitle(R.string.about_title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).create();
	}
}
