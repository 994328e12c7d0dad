package no.nordicsemi.android.nrftoolbox.view;

/**
 * Receives the URL given to setDownloadUrl when OK is pressed.
 */
public interface UpdateListener
{
  void onUpdate(String downloadUrl);
}
