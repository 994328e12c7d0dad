// Stand-in for the chart library's XY series class, written from its callers
// (org.achartengine.d.b reads its scale and its X and Y bounds).
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public class b
{
  private final int a;
  private final List<double[]> f = new ArrayList<>();
  private double g = Double.MAX_VALUE;
  private double h = -Double.MAX_VALUE;
  private double i = Double.MAX_VALUE;
  private double j = -Double.MAX_VALUE;

  public b(int scale)
  {
    this.a = scale;
  }

  /** Scale number the series is drawn against. */
  public int a()
  {
    return this.a;
  }

  public void a(double x, double y)
  {
    this.f.add(new double[] { x, y });
    this.g = Math.min(this.g, x);
    this.h = Math.max(this.h, x);
    this.i = Math.min(this.i, y);
    this.j = Math.max(this.j, y);
  }

  /** Min X; Double.MAX_VALUE while the series is empty. */
  public double b()
  {
    return this.g;
  }

  /** Min Y; Double.MAX_VALUE while the series is empty. */
  public double c()
  {
    return this.i;
  }

  /** Max X; -Double.MAX_VALUE while the series is empty. */
  public double d()
  {
    return this.h;
  }

  /** Max Y; -Double.MAX_VALUE while the series is empty. */
  public double e()
  {
    return this.j;
  }
}
