// Stand-in for the chart library's default renderer class, written from its callers
// (org.achartengine.d.b and org.achartengine.d.d read and set its scale).
package org.achartengine.c;

public class a
{
  private float scale = 1.0F;
  private float originalScale = 1.0F;

  /** Current scale; zooming multiplies or divides it. */
  public float a()
  {
    return this.scale;
  }

  public void a(float scale)
  {
    this.scale = scale;
  }

  /** Original scale, restored by fitting. */
  public float b()
  {
    return this.originalScale;
  }
}
