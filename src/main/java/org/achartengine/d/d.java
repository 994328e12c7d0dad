/*
 * Zooms a chart by rate around the centre of each scale's range. For an org.achartengine.a.c
 * chart, b(axis) shrinks or grows the spans (axis 0 both, 1 X only, 2 Y only), holds them at or
 * above a minimum and re-centres them; any other chart has renderer.a() multiplied or divided by
 * rate. a(float) changes the rate for later calls.
 */
package org.achartengine.d;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.tools.ZoomListener;

/**
 * Zooms by rate. zoomIn selects in or out, and xAtLimit and yAtLimit record whether X or Y
 * already touches its limits.
 */
public final class d extends a
{
  private boolean xAtLimit;
  private boolean yAtLimit;
  private boolean zoomIn;
  private float rate;
  private List<ZoomListener> listeners = new ArrayList<>();

  public d(org.achartengine.a.a chart, boolean zoomIn, float rate)
  {
    super(chart);
    this.xAtLimit = false;
    this.yAtLimit = false;
    this.zoomIn = zoomIn;
    this.rate = rate;
  }

  private synchronized void b()
  {
    for (ZoomListener listener : this.listeners)
    {
    }
  }

  public final synchronized void a()
  {
    for (ZoomListener listener : this.listeners)
    {
    }
  }

  public final void a(float rate)
  {
    this.rate = rate;
  }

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
        // minX to maxY rebuild the current bounds from centre and span: range 2..8 gives centre 5,
        // width 6, minX 2 and maxX 8.
        double centerX = (range[0] + range[1]) / 2.0D;
        double centerY = (range[2] + range[3]) / 2.0D;
        double width = range[1] - range[0];
        double height = range[3] - range[2];
        double minX = centerX - width / 2.0D;
        double maxX = width / 2.0D + centerX;
        double minY = centerY - height / 2.0D;
        double maxY = height / 2.0D + centerY;
        // The limit flags come from scale 0 only and are reused for every later scale.
        if (scale == 0)
        {
          this.xAtLimit = (limits != null) && ((minX <= limits[0]) || (maxX >= limits[1]));
          this.yAtLimit = (limits != null) && ((minY <= limits[2]) || (maxY >= limits[3]));
        }
        if (this.zoomIn)
        {
          // Zooming in divides, so rate 2 turns width 10 into 5; a rate below 1 would widen the
          // span, and that case is skipped once X is at a limit.
          if ((this.b.m()) && ((axis == 1) || (axis == 0)) && ((!this.xAtLimit) || !(this.rate < 1.0F)))
            width /= this.rate;
          if ((this.b.n()) && ((axis == 2) || (axis == 0)) && ((!this.yAtLimit) || !(this.rate < 1.0F)))
            height /= this.rate;
        }
        else
        {
          // Zooming out multiplies by rate and is skipped whenever that axis is at a limit.
          if ((this.b.m()) && (!this.xAtLimit) && ((axis == 1) || (axis == 0)))
            width *= this.rate;
          if ((this.b.n()) && (!this.yAtLimit) && ((axis == 2) || (axis == 0)))
            height *= this.rate;
        }
        double minWidth;
        double minHeight;
        if (limits != null)
        {
          // The floor is the smaller of this.b.s() and the limit span: with s() 8 and limits 0..5,
          // a width of 3 is raised to 5.
          minWidth = Math.min(this.b.s(), limits[1] - limits[0]);
          minHeight = Math.min(this.b.t(), limits[3] - limits[2]);
        }
        else
        {
          minWidth = this.b.s();
          minHeight = this.b.t();
        }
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
      if (this.zoomIn)
        renderer.a(renderer.a() * this.rate);
      else
        renderer.a(renderer.a() / this.rate);
    }
    new e(this.zoomIn, this.rate);
    b();
  }
}
