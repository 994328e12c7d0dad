// Stand-in for the chart library's abstract chart class, written from its callers
// (the tools in org.achartengine.d take any chart and check for the XY or round kind).
package org.achartengine.a;

public abstract class a
{
  public abstract org.achartengine.c.a b();
}
