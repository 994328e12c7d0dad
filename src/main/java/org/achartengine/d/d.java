package org.achartengine.d;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.tools.ZoomListener;

/**
 * Zooms by rate. c selects in or out, and f and g record whether X or Y already touches its
 * limits.
 */
public final class d extends a
{
  private boolean f;
  private boolean g;
  private boolean c;
  private float d;
  private List<ZoomListener> e = new ArrayList<>();

  public d(org.achartengine.a.a chart, boolean zoomIn, float rate)
  {
    super(chart);
    this.f = false;
    this.g = false;
    this.c = zoomIn;
    this.d = rate;
  }

  private synchronized void b()
  {
    for (ZoomListener listener : this.e)
    {
    }
  }

  public final synchronized void a()
  {
    for (ZoomListener listener : this.e)
    {
    }
  }

  public final void a(float rate)
  {
    this.d = rate;
  }

  /**
   * axis 0 zooms both directions, 1 only X and 2 only Y, keeping the center fixed. rate must be
   * non-zero.
   */
  public final void b(int axis)
  {
    if ((this.a instanceof org.achartengine.a.c))
    {
      int scaleCount = this.b.u();
      for (int scale = 0; scale < scaleCount; scale++)
      {
        double[] range = a(scale);
        a(range, scale);
        double[] limits = this.b.q();
        double centerX = (range[0] + range[1]) / 2.0D;
        double centerY = (range[2] + range[3]) / 2.0D;
        double width = range[1] - range[0];
        double height = range[3] - range[2];
        double minX = centerX - width / 2.0D;
        double maxX = width / 2.0D + centerX;
        double minY = centerY - height / 2.0D;
        double maxY = height / 2.0D + centerY;
        // The limit flags are taken from scale 0 and reused for the other scales.
        if (scale == 0)
        {
          this.f = (limits != null) && ((minX <= limits[0]) || (maxX >= limits[1]));
          this.g = (limits != null) && ((minY <= limits[2]) || (maxY >= limits[3]));
        }
        if (this.c)
        {
          // At a limit, a rate below 1 would widen the range, so it is skipped. For example, width
          // 10 and rate 2 give 5 when zooming in and 20 when zooming out.
          if ((this.b.m()) && ((axis == 1) || (axis == 0)) && ((!this.f) || !(this.d < 1.0F)))
            width /= this.d;
          if ((this.b.n()) && ((axis == 2) || (axis == 0)) && ((!this.g) || !(this.d < 1.0F)))
            height /= this.d;
        }
        else
        {
          if ((this.b.m()) && (!this.f) && ((axis == 1) || (axis == 0)))
            width *= this.d;
          if ((this.b.n()) && (!this.g) && ((axis == 2) || (axis == 0)))
            height *= this.d;
        }
        double minWidth;
        double minHeight;
        if (limits != null)
        {
          minWidth = Math.min(this.b.s(), limits[1] - limits[0]);
          minHeight = Math.min(this.b.t(), limits[3] - limits[2]);
        }
        else
        {
          minWidth = this.b.s();
          minHeight = this.b.t();
        }
        // The result never drops below the smaller of the configured minimum and the span of the
        // limits.
        double newWidth = Math.max(width, minWidth);
        double newHeight = Math.max(height, minHeight);
        if ((this.b.m()) && ((axis == 1) || (axis == 0)))
          a(centerX - newWidth / 2.0D, newWidth / 2.0D + centerX, scale);
        if ((this.b.n()) && ((axis == 2) || (axis == 0)))
          b(centerY - newHeight / 2.0D, newHeight / 2.0D + centerY, scale);
      }
    }
    else
    {
      org.achartengine.c.a renderer = ((org.achartengine.a.b)this.a).b();
      // Other charts scale renderer.a() instead: multiplied when zooming in, divided when zooming
      // out.
      if (this.c)
        renderer.a(renderer.a() * this.d);
      else
        renderer.a(renderer.a() / this.d);
    }
    new e(this.c, this.d);
    b();
  }
}
