// Stand-in for the chart library's XY chart class, written from its callers
// (org.achartengine.d.a, b, c and d use its dataset, renderer, calculated range, screen-to-real
// mapping and orientation).
package org.achartengine.a;

public class c extends a
{
  private final org.achartengine.b.a dataset;
  private final org.achartengine.c.b renderer;
  private int left;
  private int top;
  private int width = 1;
  private int height = 1;

  public c(org.achartengine.b.a dataset, org.achartengine.c.b renderer)
  {
    this.dataset = dataset;
    this.renderer = renderer;
  }

  public org.achartengine.b.a c()
  {
    return this.dataset;
  }

  public org.achartengine.c.b b()
  {
    return this.renderer;
  }

  /** Sets the drawing area in pixels. */
  public void a(int left, int top, int width, int height)
  {
    this.left = left;
    this.top = top;
    this.width = width;
    this.height = height;
  }

  /** Calculated range of scale: the bounds of its series, or zeros when it has none. */
  public double[] a(int scale)
  {
    double[] range = { Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE };
    boolean found = false;
    for (org.achartengine.b.b series : this.dataset.a())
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
    double[] range = { this.renderer.c(scale), this.renderer.d(scale), this.renderer.e(scale), this.renderer.f(scale) };
    double[] calcRange = a(scale);
    if (!this.renderer.g(scale))
    {
      range[0] = calcRange[0];
      range[1] = calcRange[1];
    }
    if (!this.renderer.h(scale))
    {
      range[2] = calcRange[2];
      range[3] = calcRange[3];
    }
    double realX = range[0] + (x - this.left) * (range[1] - range[0]) / this.width;
    double realY = range[2] + (this.top + this.height - y) * (range[3] - range[2]) / this.height;
    return new double[] { realX, realY };
  }

  /** Whether the chart is drawn vertically. */
  public static boolean a(org.achartengine.c.b renderer)
  {
    return renderer.o();
  }
}
