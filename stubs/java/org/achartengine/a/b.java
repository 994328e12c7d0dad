// Stand-in for the chart library's round chart class, written from its callers
// (org.achartengine.d.b, c and d use its renderer and its pan offsets).
package org.achartengine.a;

public class b extends a
{
  private final org.achartengine.c.a renderer;
  private int panX;
  private int panY;

  public b(org.achartengine.c.a renderer)
  {
    this.renderer = renderer;
  }

  public org.achartengine.c.a b()
  {
    return this.renderer;
  }

  /** Horizontal pan offset in pixels. */
  public int c()
  {
    return this.panX;
  }

  /** Vertical pan offset in pixels. */
  public int d()
  {
    return this.panY;
  }

  public void a(int offsetX)
  {
    this.panX = offsetX;
  }

  public void b(int offsetY)
  {
    this.panY = offsetY;
  }
}
