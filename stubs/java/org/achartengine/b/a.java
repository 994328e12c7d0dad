// Stand-in for the chart library's XY dataset class (a list of series), written from its callers
// (org.achartengine.d.b reads the series array).
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public class a
{
  private final List<b> series = new ArrayList<>();

  public b[] a()
  {
    return this.series.toArray(new b[0]);
  }

  public void a(b series)
  {
    this.series.add(series);
  }
}
