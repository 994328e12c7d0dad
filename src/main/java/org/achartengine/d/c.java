/*
 * Pans a chart by the distance between two touch points. For an org.achartengine.a.c chart it
 * converts both points to chart values per scale, shifts X when this.b.k() holds and Y when
 * this.b.l() holds, and refuses a shift that would cross the limits from this.b.p(). Any other
 * chart gets the pixel delta added to c() and d().
 */
package org.achartengine.d;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.tools.PanListener;

/**
 * Pans the chart. xBlocked and yBlocked record whether the last X or Y move was blocked by
 * limits, and they carry over between calls.
 */
public final class c extends a
{
  private List<PanListener> listeners = new ArrayList<>();
  private boolean xBlocked;
  private boolean yBlocked;

  public c(org.achartengine.a.a chart)
  {
    super(chart);
    this.xBlocked = false;
    this.yBlocked = false;
  }

  private synchronized void a()
  {
    for (PanListener listener : this.listeners)
    {
    }
  }

  public final void a(float oldX, float oldY, float newX, float newY)
  {
    // Set once per call and only ever turned false, so a scale that crosses a limit also blocks
    // that axis for every later scale.
    boolean yMaxOk = true;
    boolean yMinOk = true;
    boolean xMinOk = true;
    boolean xMaxOk = true;
    if ((this.a instanceof org.achartengine.a.c))
    {
      int scaleCount = this.b.u();
      double[] limits = this.b.p();
      boolean hasLimits = (limits != null) && (limits.length == 4);
      org.achartengine.a.c chart = (org.achartengine.a.c)this.a;
      for (int scale = 0; scale < scaleCount; scale++)
      {
        // The early return below also skips later scales and the final a() call.
        double[] range = a(scale);
        double[] calcRange = chart.a(scale);
        // stop when both axes are blocked and a range has collapsed
        if ((this.xBlocked) && (this.yBlocked) && ((range[0] == range[1] && calcRange[0] == calcRange[1]) || (range[2] == range[3] && calcRange[2] == calcRange[3])))
          return;
        a(range, scale);
        double[] oldPoint = chart.a(oldX, oldY, scale);
        double[] newPoint = chart.a(newX, newY, scale);
        // Old minus new makes the content follow the finger: old at X 5 and new at X 7 give shiftX
        // -2, so 0..10 becomes -2..8.
        double shiftX = oldPoint[0] - newPoint[0];
        double deltaY = oldPoint[1] - newPoint[1];
        double ratio = Math.abs(range[1] - range[0]) / Math.abs(range[3] - range[2]);
        double shiftY;
        // When org.achartengine.a.c.a(this.b) holds, the axes swap and rescale by the X/Y span
        // ratio: spans 20 and 10 give ratio 2, an X delta of 4 becomes shiftY 2, and a Y delta of
        // 1 becomes shiftX -2.
        if (org.achartengine.a.c.a(this.b))
        {
          shiftY = shiftX / ratio;
          shiftX = -deltaY * ratio;
        }
        else
          shiftY = deltaY;
        if (this.b.k())
        {
          if (limits != null)
          {
            if (xMinOk)
              xMinOk = limits[0] <= range[0] + shiftX;
            if (xMaxOk)
              xMaxOk = limits[1] >= range[1] + shiftX;
          }
          if ((hasLimits) && ((!xMinOk) || (!xMaxOk)))
            this.xBlocked = true;
          else
          {
            a(range[0] + shiftX, shiftX + range[1], scale);
            this.xBlocked = false;
          }
        }
        if (this.b.l())
        {
          if (limits != null)
          {
            if (yMinOk)
              yMinOk = limits[2] <= range[2] + shiftY;
            if (yMaxOk)
              yMaxOk = limits[3] >= range[3] + shiftY;
          }
          if ((hasLimits) && ((!yMinOk) || (!yMaxOk)))
            this.yBlocked = true;
          else
          {
            b(range[2] + shiftY, range[3] + shiftY, scale);
            this.yBlocked = false;
          }
        }
      }
    }
    else
    {
      // Pixel deltas are cut to int, so moves under one pixel are lost.
      org.achartengine.a.b chart = (org.achartengine.a.b)this.a;
      chart.a(chart.c() + (int)(newX - oldX));
      chart.b(chart.d() + (int)(newY - oldY));
    }
    a();
  }
}
