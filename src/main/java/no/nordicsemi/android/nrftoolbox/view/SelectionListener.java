package no.nordicsemi.android.nrftoolbox.view;

/**
 * Callback receiving the chosen text and two index positions.
 */
public abstract interface SelectionListener
{
  public abstract void onSelected(String selection, int firstIndex, int secondIndex);
}
