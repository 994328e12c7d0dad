// Stand-in for the chart library's XY renderer class (ranges per scale, initial ranges, pan and
// zoom settings, orientation), written from its callers in org.achartengine.d and
// org.achartengine.a.c. A range is { xMin, xMax, yMin, yMax }; NaN marks an unset bound.
package org.achartengine.c;

public class b extends a
{
  private final double[][] c;
  private final double[][] d;
  private boolean e = true;
  private boolean f = true;
  private boolean g = true;
  private boolean h = true;
  private double[] i;
  private double[] j;
  private double k;
  private double l;
  private boolean m;

  public b(int scaleCount)
  {
    this.c = new double[scaleCount][];
    this.d = new double[scaleCount][];
    for (int scale = 0; scale < scaleCount; scale++)
      this.c[scale] = new double[] { Double.NaN, Double.NaN, Double.NaN, Double.NaN };
  }

  public int u()
  {
    return this.c.length;
  }

  public double c(int scale)
  {
    return this.c[scale][0];
  }

  public double d(int scale)
  {
    return this.c[scale][1];
  }

  public double e(int scale)
  {
    return this.c[scale][2];
  }

  public double f(int scale)
  {
    return this.c[scale][3];
  }

  /** Whether both X bounds are set for scale. */
  public boolean g(int scale)
  {
    return !Double.isNaN(this.c[scale][0]) && !Double.isNaN(this.c[scale][1]);
  }

  /** Whether both Y bounds are set for scale. */
  public boolean h(int scale)
  {
    return !Double.isNaN(this.c[scale][2]) && !Double.isNaN(this.c[scale][3]);
  }

  public void a(double min, double max, int scale)
  {
    this.c[scale][0] = min;
    this.c[scale][1] = max;
  }

  public void b(double min, double max, int scale)
  {
    this.c[scale][2] = min;
    this.c[scale][3] = max;
  }

  public void a(double[] range, int scale)
  {
    a(range[0], range[1], scale);
    b(range[2], range[3], scale);
  }

  /** Sets the range of scale and keeps it as the initial range that fitting goes back to. */
  public void b(double[] range, int scale)
  {
    this.d[scale] = range.clone();
    a(range, scale);
  }

  /** Whether an initial range is kept for any scale; fitting then restores those instead. */
  public boolean r()
  {
    for (double[] range : this.d)
      if (range != null)
        return true;
    return false;
  }

  public boolean j(int scale)
  {
    return this.d[scale] != null;
  }

  public double[] k(int scale)
  {
    return this.d[scale].clone();
  }

  /** X pan enabled. */
  public boolean k()
  {
    return this.e;
  }

  /** Y pan enabled. */
  public boolean l()
  {
    return this.f;
  }

  /** X zoom enabled. */
  public boolean m()
  {
    return this.g;
  }

  /** Y zoom enabled. */
  public boolean n()
  {
    return this.h;
  }

  /** Pan limits, or null. */
  public double[] p()
  {
    return this.i;
  }

  public void a(double[] limits)
  {
    this.i = limits;
  }

  /** Zoom limits, or null. */
  public double[] q()
  {
    return this.j;
  }

  public void b(double[] limits)
  {
    this.j = limits;
  }

  /** Minimum zoom width. */
  public double s()
  {
    return this.k;
  }

  /** Minimum zoom height. */
  public double t()
  {
    return this.l;
  }

  public void c(double minWidth, double minHeight)
  {
    this.k = minWidth;
    this.l = minHeight;
  }

  /** Whether the chart is drawn vertically. */
  public boolean o()
  {
    return this.m;
  }
}
