package org.achartengine.d;

/** A zoom by rate, in or out. */
public final class e
{
  private boolean a;
  private float b;

  public e(boolean zoomIn, float rate)
  {
    this.a = zoomIn;
    this.b = rate;
  }
}
