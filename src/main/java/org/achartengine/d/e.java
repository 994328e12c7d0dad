/*
 * Only stores the two constructor values; nothing else assigns them.
 */
package org.achartengine.d;

/** A zoom by rate, in or out. */
public final class e
{
  private boolean zoomIn;
  private float rate;

  public e(boolean zoomIn, float rate)
  {
    this.zoomIn = zoomIn;
    this.rate = rate;
  }
}
