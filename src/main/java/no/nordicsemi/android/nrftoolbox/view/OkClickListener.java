package no.nordicsemi.android.nrftoolbox.view;

import android.view.View;

final class OkClickListener
  implements View.OnClickListener
{
  final UpdateProgressDialog dialog;

  OkClickListener(UpdateProgressDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    // Notifies the listener before dismissing. downloadUrl is null unless setDownloadUrl was called.
    this.dialog.mListener.onUpdate(this.dialog.downloadUrl);
    this.dialog.dismiss();
  }
}
