// Stand-in for the chart library's XY chart class, written from its callers
// (org.achartengine.d.a, b, c and d use its dataset, renderer, calculated range, screen-to-real
// mapping and orientation).
package org.achartengine.a;

public class c extends a
{
  private final org.achartengine.b.a a;
  private final org.achartengine.c.b b;
  private int d;
  private int e;
  private int f = 1;
  private int g = 1;

  public c(org.achartengine.b.a dataset, org.achartengine.c.b renderer)
  {
    this.a = dataset;
    this.b = renderer;
  }

  public org.achartengine.b.a c()
  {
    return this.a;
  }

  public org.achartengine.c.b b()
  {
    return this.b;
  }

  /** Sets the drawing area in pixels. */
  public void a(int left, int top, int width, int height)
  {
    this.d = left;
    this.e = top;
    this.f = width;
    this.g = height;
  }

  /** Calculated range of scale: the bounds of its series, or zeros when it has none. */
  public double[] a(int scale)
  {
    double[] range = { Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE };
    boolean found = false;
    for (org.achartengine.b.b series : this.a.a())
    {
      if (series.a() != scale)
        continue;
      found = true;
      range[0] = Math.min(range[0], series.b());
      range[1] = Math.max(range[1], series.d());
      range[2] = Math.min(range[2], series.c());
      range[3] = Math.max(range[3], series.e());
    }
    return found ? range : new double[4];
  }

  /**
   * Maps a screen point to { x, y } in the current range of scale (the calculated range where the
   * renderer has none). Y grows upward.
   */
  public double[] a(float x, float y, int scale)
  {
    double[] range = { this.b.c(scale), this.b.d(scale), this.b.e(scale), this.b.f(scale) };
    double[] calcRange = a(scale);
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
    double realX = range[0] + (x - this.d) * (range[1] - range[0]) / this.f;
    double realY = range[2] + (this.e + this.g - y) * (range[3] - range[2]) / this.g;
    return new double[] { realX, realY };
  }

  /** Whether the chart is drawn vertically. */
  public static boolean a(org.achartengine.c.b renderer)
  {
    return renderer.o();
  }
}
