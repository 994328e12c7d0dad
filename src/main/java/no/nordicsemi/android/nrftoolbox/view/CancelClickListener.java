/*
 * Dismisses the owning UpdateProgressDialog on click without calling its listener; onCreate
 * attaches it to the cancel button.
 */
package no.nordicsemi.android.nrftoolbox.view;

import android.view.View;

final class CancelClickListener
  implements View.OnClickListener
{
  final UpdateProgressDialog dialog;

  CancelClickListener(UpdateProgressDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
