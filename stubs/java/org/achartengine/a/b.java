// Stand-in for the chart library's round chart class, written from its callers
// (org.achartengine.d.b, c and d use its renderer and its pan offsets).
package org.achartengine.a;

public class b extends a
{
  private final org.achartengine.c.a a;
  private int c;
  private int d;

  public b(org.achartengine.c.a renderer)
  {
    this.a = renderer;
  }

  public org.achartengine.c.a b()
  {
    return this.a;
  }

  /** Horizontal pan offset in pixels. */
  public int c()
  {
    return this.c;
  }

  /** Vertical pan offset in pixels. */
  public int d()
  {
    return this.d;
  }

  public void a(int offsetX)
  {
    this.c = offsetX;
  }

  public void b(int offsetY)
  {
    this.d = offsetY;
  }
}
