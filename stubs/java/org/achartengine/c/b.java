// Stand-in for the chart library's XY renderer class (ranges per scale, initial ranges, pan and
// zoom settings, orientation), written from its callers in org.achartengine.d and
// org.achartengine.a.c. A range is { xMin, xMax, yMin, yMax }; NaN marks an unset bound.
package org.achartengine.c;

public class b extends a
{
  private final double[][] ranges;
  private final double[][] initialRanges;
  private boolean xPanEnabled = true;
  private boolean yPanEnabled = true;
  private boolean xZoomEnabled = true;
  private boolean yZoomEnabled = true;
  private double[] panLimits;
  private double[] zoomLimits;
  private double zoomMinWidth;
  private double zoomMinHeight;
  private boolean vertical;

  public b(int scaleCount)
  {
    this.ranges = new double[scaleCount][];
    this.initialRanges = new double[scaleCount][];
    for (int scale = 0; scale < scaleCount; scale++)
      this.ranges[scale] = new double[] { Double.NaN, Double.NaN, Double.NaN, Double.NaN };
  }

  public int u()
  {
    return this.ranges.length;
  }

  public double c(int scale)
  {
    return this.ranges[scale][0];
  }

  public double d(int scale)
  {
    return this.ranges[scale][1];
  }

  public double e(int scale)
  {
    return this.ranges[scale][2];
  }

  public double f(int scale)
  {
    return this.ranges[scale][3];
  }

  /** Whether both X bounds are set for scale. */
  public boolean g(int scale)
  {
    return !Double.isNaN(this.ranges[scale][0]) && !Double.isNaN(this.ranges[scale][1]);
  }

  /** Whether both Y bounds are set for scale. */
  public boolean h(int scale)
  {
    return !Double.isNaN(this.ranges[scale][2]) && !Double.isNaN(this.ranges[scale][3]);
  }

  public void a(double min, double max, int scale)
  {
    this.ranges[scale][0] = min;
    this.ranges[scale][1] = max;
  }

  public void b(double min, double max, int scale)
  {
    this.ranges[scale][2] = min;
    this.ranges[scale][3] = max;
  }

  public void a(double[] range, int scale)
  {
    a(range[0], range[1], scale);
    b(range[2], range[3], scale);
  }

  /** Sets the range of scale and keeps it as the initial range that fitting goes back to. */
  public void b(double[] range, int scale)
  {
    this.initialRanges[scale] = range.clone();
    a(range, scale);
  }

  /** Whether an initial range is kept for any scale; fitting then restores those instead. */
  public boolean r()
  {
    for (double[] range : this.initialRanges)
      if (range != null)
        return true;
    return false;
  }

  public boolean j(int scale)
  {
    return this.initialRanges[scale] != null;
  }

  public double[] k(int scale)
  {
    return this.initialRanges[scale].clone();
  }

  /** X pan enabled. */
  public boolean k()
  {
    return this.xPanEnabled;
  }

  /** Y pan enabled. */
  public boolean l()
  {
    return this.yPanEnabled;
  }

  /** X zoom enabled. */
  public boolean m()
  {
    return this.xZoomEnabled;
  }

  /** Y zoom enabled. */
  public boolean n()
  {
    return this.yZoomEnabled;
  }

  /** Pan limits, or null. */
  public double[] p()
  {
    return this.panLimits;
  }

  public void a(double[] limits)
  {
    this.panLimits = limits;
  }

  /** Zoom limits, or null. */
  public double[] q()
  {
    return this.zoomLimits;
  }

  public void b(double[] limits)
  {
    this.zoomLimits = limits;
  }

  /** Minimum zoom width. */
  public double s()
  {
    return this.zoomMinWidth;
  }

  /** Minimum zoom height. */
  public double t()
  {
    return this.zoomMinHeight;
  }

  public void c(double minWidth, double minHeight)
  {
    this.zoomMinWidth = minWidth;
    this.zoomMinHeight = minHeight;
  }

  /** Whether the chart is drawn vertically. */
  public boolean o()
  {
    return this.vertical;
  }
}
