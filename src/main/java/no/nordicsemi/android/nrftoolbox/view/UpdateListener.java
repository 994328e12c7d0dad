package no.nordicsemi.android.nrftoolbox.view;

/**
 * Receives the path given to setFilePath when OK is pressed.
 */
public abstract interface UpdateListener
{
  public abstract void onUpdate(String filePath);
}
