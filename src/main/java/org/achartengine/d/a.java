/*
 * Keeps the chart given to the constructor in a, and sets b from its b() only when the chart is an
 * org.achartengine.a.c. a(double[], int) overwrites parts of a range with the chart's a(scale)
 * result, and the two three-argument methods pass a min, max and scale straight to b.
 */
package org.achartengine.d;

/**
 * Base of the chart tools. b is the renderer of an XY chart and stays null for other charts.
 * A range is { xMin, xMax, yMin, yMax }.
 */
public abstract class a
{
  protected org.achartengine.a.a a;
  protected org.achartengine.c.b b;

  public a(org.achartengine.a.a chart)
  {
    this.a = chart;
    if ((chart instanceof org.achartengine.a.c))
      this.b = ((org.achartengine.a.c)chart).b();
  }

  protected double[] a(int scale)
  {
    // Reads b without a null check, so the chart must have been an org.achartengine.a.c.
    return new double[] { this.b.c(scale), this.b.d(scale), this.b.e(scale), this.b.f(scale) };
  }

  /**
   * Fills the X part and the Y part of range that the renderer has not set for scale from the
   * chart's calculated range.
   */
  protected void a(double[] range, int scale)
  {
    if (!(this.a instanceof org.achartengine.a.c))
      return;
    double[] calcRange = ((org.achartengine.a.c)this.a).a(scale);
    if (!this.b.g(scale))
    {
      range[0] = calcRange[0];
      range[1] = calcRange[1];
    }
    if (!this.b.h(scale))
    {
      range[2] = calcRange[2];
      range[3] = calcRange[3];
    }
  }

  protected void a(double min, double max, int scale)
  {
    this.b.a(min, max, scale);
  }

  protected void b(double min, double max, int scale)
  {
    this.b.b(min, max, scale);
  }
}
