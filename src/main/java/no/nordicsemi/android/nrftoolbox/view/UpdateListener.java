package no.nordicsemi.android.nrftoolbox.view;

/**
 * Receives the path given to setFilePath when OK is pressed.
 */
public interface UpdateListener
{
  void onUpdate(String filePath);
}
