/*
 * Callback that receives a selection string and two int indexes.
 */
package no.nordicsemi.android.nrftoolbox.view;

public interface SelectionListener
{
  void onSelected(String selection, int firstIndex, int secondIndex);
}
