/*
 * Dialog that first shows a current and a new version with OK and Cancel buttons and, after
 * showUpdateInfo, an update panel with a progress bar and a step count. onCreate builds every
 * view, so setVersions must come before the dialog is first shown, and showUpdateInfo and
 * setProgress need onCreate to have run. OK hands downloadUrl to the UpdateListener through
 * OkClickListener; Cancel only dismisses.
 */
package no.nordicsemi.android.nrftoolbox.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.proj.bluetooth.wearmelife.R;

public final class UpdateProgressDialog extends Dialog
{
  String downloadUrl;
  private ProgressBar progressBar;
  private TextView progressInfoText;
  private Context context;
  private int maxProgress;
  private Button okButton;
  private Button cancelButton;
  private TextView currentVersionText;
  private LinearLayout updateInfoLayout;
  private String newVersion;
  private String currentVersion;
  private LinearLayout versionLayout;
  private TextView newVersionText;
  UpdateListener mListener;

  /**
   * Sets the step total used for the bar and the text; mListener stays null here.
   */
  public UpdateProgressDialog(Context context, int maxProgress)
  {
    super(context, R.style.Theme_dialog);
    this.maxProgress = maxProgress;
    this.context = context;
  }

  /**
   * maxProgress stays 0 here, so the bar maximum is 0 and any setProgress value of 0 or more
   * dismisses the dialog.
   */
  public UpdateProgressDialog(Context context, UpdateListener listener)
  {
    super(context, R.style.Theme_dialog);
    this.context = context;
    this.mListener = listener;
  }

  public final void setVersions(String newVersion, String currentVersion)
  {
    this.newVersion = newVersion;
    this.currentVersion = currentVersion;
  }

  public final void showUpdateInfo()
  {
    // Swaps the panels set up in onCreate.
    this.updateInfoLayout.setVisibility(View.VISIBLE);
    this.versionLayout.setVisibility(View.GONE);
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_progress);
    this.versionLayout = ((LinearLayout)findViewById(R.id.ll_version));
    this.updateInfoLayout = ((LinearLayout)findViewById(R.id.ll_update_info));
    this.currentVersionText = ((TextView)findViewById(R.id.tv_current_version));
    this.newVersionText = ((TextView)findViewById(R.id.tv_new_version));
    this.updateInfoLayout.setVisibility(View.GONE);
    this.versionLayout.setVisibility(View.VISIBLE);
    this.currentVersionText.setText(this.currentVersion);
    this.newVersionText.setText(this.newVersion);
    this.progressBar = ((ProgressBar)findViewById(R.id.pb_update));
    this.progressInfoText = ((TextView)findViewById(R.id.tv_progress_info));
    this.okButton = ((Button)findViewById(R.id.btn_ok));
    this.cancelButton = ((Button)findViewById(R.id.btn_cancel));
    this.okButton.setOnClickListener(new OkClickListener(this));
    this.cancelButton.setOnClickListener(new CancelClickListener(this));
    this.progressBar.setMax(this.maxProgress);
    // Before any setProgress call the text shows step 1, for example 1/5 with maxProgress 5,
    // between the two string resources.
    this.progressInfoText.setText(this.context.getString(R.string.current_progress) + 1 + "/" + this.maxProgress + this.context.getString(R.string.update_gujian_info));
  }

  public final void setDownloadUrl(String downloadUrl)
  {
    this.downloadUrl = downloadUrl;
  }

  public final void setProgress(int progress)
  {
    // Reaching the total closes the dialog instead of drawing it: with maxProgress 5, values up to
    // 4 update text and bar, and 5 or more dismiss.
    if (progress >= this.maxProgress)
      dismiss();
    else
    {
      this.progressInfoText.setText(this.context.getString(R.string.current_progress) + progress + "/" + this.maxProgress + this.context.getString(R.string.update_gujian_info));
      this.progressBar.setProgress(progress);
    }
  }
}
