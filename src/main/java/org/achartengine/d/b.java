/*
 * Resets ranges on a chart. For an org.achartengine.a.c chart with a non-null c(), it either
 * passes this.b.k(scale) to this.b.a for each scale where this.b.j(scale) holds, or, when
 * this.b.r() is false, computes each scale's range from the series. For any other chart it passes
 * renderer.b() to renderer.a.
 */
package org.achartengine.d;

public final class b extends a
{
  public b(org.achartengine.a.a chart)
  {
    super(chart);
  }

  public final void a()
  {
    if ((this.a instanceof org.achartengine.a.c))
    {
      if (((org.achartengine.a.c)this.a).c() != null)
      {
        int scaleCount = this.b.u();
        if (this.b.r())
        {
          for (int scale = 0; scale < scaleCount; scale++)
            if (this.b.j(scale))
              this.b.a(this.b.k(scale), scale);
        }
        else
        {
          org.achartengine.b.b[] seriesArray = ((org.achartengine.a.c)this.a).c().a();
          int seriesCount = seriesArray.length;
          if (seriesCount > 0)
          {
            for (int scale = 0; scale < scaleCount; scale++)
            {
              // Starts at opposite extremes so the first matching series sets every bound; only
              // series whose a() equals the scale index take part.
              double[] range = { Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE };
              for (int index = 0; index < seriesCount; index++)
              {
                if (scale == seriesArray[index].a())
                {
                  range[0] = Math.min(range[0], seriesArray[index].b());
                  range[1] = Math.max(range[1], seriesArray[index].d());
                  range[2] = Math.min(range[2], seriesArray[index].c());
                  range[3] = Math.max(range[3], seriesArray[index].e());
                }
              }
              // pad the computed range by 1/40 of its size on each side
              double paddingX = Math.abs(range[1] - range[0]) / 40.0D;
              double paddingY = Math.abs(range[3] - range[2]) / 40.0D;
              // With range[0] 0 and range[1] 40, paddingX is 1 and the X bounds passed on are -1
              // and 41.
              this.b.a(new double[] { range[0] - paddingX, paddingX + range[1], range[2] - paddingY, range[3] + paddingY }, scale);
            }
          }
        }
      }
    }
    else
    {
      org.achartengine.c.a renderer = ((org.achartengine.a.b)this.a).b();
      renderer.a(renderer.b());
    }
  }
}
