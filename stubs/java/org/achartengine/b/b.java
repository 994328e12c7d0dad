// Stand-in for the chart library's XY series class, written from its callers
// (org.achartengine.d.b reads its scale and its X and Y bounds).
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public class b
{
  private final int scale;
  private final List<double[]> points = new ArrayList<>();
  private double minX = Double.MAX_VALUE;
  private double maxX = -Double.MAX_VALUE;
  private double minY = Double.MAX_VALUE;
  private double maxY = -Double.MAX_VALUE;

  public b(int scale)
  {
    this.scale = scale;
  }

  /** Scale number the series is drawn against. */
  public int a()
  {
    return this.scale;
  }

  public void a(double x, double y)
  {
    this.points.add(new double[] { x, y });
    this.minX = Math.min(this.minX, x);
    this.maxX = Math.max(this.maxX, x);
    this.minY = Math.min(this.minY, y);
    this.maxY = Math.max(this.maxY, y);
  }

  /** Min X; Double.MAX_VALUE while the series is empty. */
  public double b()
  {
    return this.minX;
  }

  /** Min Y; Double.MAX_VALUE while the series is empty. */
  public double c()
  {
    return this.minY;
  }

  /** Max X; -Double.MAX_VALUE while the series is empty. */
  public double d()
  {
    return this.maxX;
  }

  /** Max Y; -Double.MAX_VALUE while the series is empty. */
  public double e()
  {
    return this.maxY;
  }
}
