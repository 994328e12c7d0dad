/*
 * Runs the tools b, c and d of this package against an XY chart and, in the last test, a round
 * chart. setUp builds two series covering X 0 to 80 and Y -30 to 50, a renderer with one scale,
 * and a chart laid out at 0, 0, 100, 100. range reads four renderer values for scale 0, which
 * assertRange compares as X min, X max, Y min and Y max.
 */
package org.achartengine.d;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * Fit, pan and zoom on an XY chart of the stand-in library (one scale, drawn on a 100 by 100
 * pixel area), and fit and zoom on a round chart.
 */
public class ChartToolsTest {
	private org.achartengine.c.b renderer;
	private org.achartengine.a.c chart;

	@Before
	public void setUp() {
		org.achartengine.b.a dataset = new org.achartengine.b.a();
		org.achartengine.b.b steps = new org.achartengine.b.b(0);
		steps.a(0, 10);
		steps.a(80, 50);
		org.achartengine.b.b pulse = new org.achartengine.b.b(0);
		pulse.a(20, -30);
		pulse.a(40, 0);
		dataset.a(steps);
		dataset.a(pulse);
		renderer = new org.achartengine.c.b(1);
		chart = new org.achartengine.a.c(dataset, renderer);
		chart.a(0, 0, 100, 100);
	}

	private double[] range() {
		return new double[] { renderer.c(0), renderer.d(0), renderer.e(0), renderer.f(0) };
	}

	private void assertRange(double xMin, double xMax, double yMin, double yMax) {
		assertArrayEquals(new double[] { xMin, xMax, yMin, yMax }, range(), 1e-9);
	}

	@Test
	public void fitPadsTheBoundsOfAllSeriesByAFortiethOnEachSideOrGoesBackToTheInitialRange() {
		// X 0..80 and Y -30..50 from both series: 80 / 40 = 2 on each side.
		new b(chart).a();
		assertRange(-2, 82, -32, 52);

		// After these two arrays are set, the same call gives back the array passed to renderer.b
		// instead of the padded data bounds.
		renderer.b(new double[] { 0, 10, 0, 5 }, 0);
		renderer.a(new double[] { 3, 4, 3, 4 }, 0);
		new b(chart).a();
		assertRange(0, 10, 0, 5);
	}

	@Test
	public void panMovesTheRangeByTheDraggedDistanceInChartUnits() {
		renderer.a(new double[] { 0, 100, 0, 100 }, 0);
		// Dragging left by 10 px and down by 10 px shows what lies right and up.
		new c(chart).a(50, 50, 40, 60);
		// On a 100-unit range drawn over 100 pixels, one pixel is one unit, so the drag from (50,
		// 50) to (40, 60) adds 10 to both ranges.
		assertRange(10, 110, 10, 110);
	}

	@Test
	public void panRefusesAMoveThatWouldPassALimitAndAllowsOneThatReachesIt() {
		renderer.a(new double[] { 0, 100, 0, 100 }, 0);
		// This array, set without a scale index, bounds the moves below: X 0 to 110 and Y 0 to
		// 200.
		renderer.a(new double[] { 0, 110, 0, 200 });
		c pan = new c(chart);
		// X up to the max limit is allowed; Y below the min limit is refused.
		pan.a(50, 50, 40, 40);
		assertRange(10, 110, 0, 100);
		// Past the X max is refused; Y stays within and moves.
		pan.a(50, 50, 45, 60);
		assertRange(10, 110, 10, 110);
		// Down to the X min is allowed, past it refused.
		pan.a(50, 50, 60, 50);
		assertRange(0, 100, 10, 110);
		// A one-pixel drag to the right would move X to -1..99, below 0, so the range stays.
		pan.a(50, 50, 51, 50);
		assertRange(0, 100, 10, 110);
		// Past the Y max is refused.
		pan.a(50, 50, 50, 141);
		assertRange(0, 100, 10, 110);
	}

	@Test
	public void zoomKeepsTheCentreOnTheChosenAxes() {
		renderer.a(new double[] { 0, 100, 0, 100 }, 0);
		// With true and 2, X 0..100 halves around its centre 50 to 25..75. With false and 2, Y
		// doubles around 50 to -50..150.
		new d(chart, true, 2).b(1);
		assertRange(25, 75, 0, 100);
		new d(chart, false, 2).b(0);
		assertRange(0, 100, -50, 150);
	}

	@Test
	public void zoomOutOrAWideningZoomInIsRefusedOnAnAxisThatTouchesItsLimits() {
		renderer.a(new double[] { 0, 100, 20, 80 }, 0);
		renderer.b(new double[] { 0, 100, 0, 100 });
		// Zooming out: X touches its limits and stays; Y does not yet, so it widens past them once.
		d out = new d(chart, false, 2);
		out.b(0);
		// Y 20..80 spans 60, which doubles around 50 to 120 wide, giving -10..110. Y now lies past
		// its limits, so the second call changes nothing.
		assertRange(0, 100, -10, 110);
		out.b(0);
		assertRange(0, 100, -10, 110);
		// A rate below 1 widens as well and is refused likewise; a rate above 1 narrows.
		new d(chart, true, 0.5F).b(0);
		assertRange(0, 100, -10, 110);
		new d(chart, true, 2).b(0);
		// Rate 2 halves both spans around 50: X 0..100 becomes 25..75 and Y -10..110 becomes
		// 20..80.
		assertRange(25, 75, 20, 80);
	}

	@Test
	public void zoomInStopsAtTheMinimumWidthOrAtTheLimitsSpanWhenThatIsSmaller() {
		renderer.a(new double[] { 0, 100, 0, 100 }, 0);
		// Rate 10 would leave X 10 wide, 45..55. After renderer.c(30, 0) it stops at a width of 30
		// around 50, giving 35..65.
		renderer.c(30, 0);
		d zoom = new d(chart, true, 10);
		zoom.b(1);
		assertRange(35, 65, 0, 100);
		// Limits 40..60 span only 20, less than 30, so the next zoom stops at the limits
		// themselves.
		renderer.b(new double[] { 40, 60, 0, 100 });
		zoom.b(1);
		assertRange(40, 60, 0, 100);
	}

	@Test
	public void roundChartZoomScalesItsRendererAndFitRestoresTheOriginalScale() {
		org.achartengine.c.a roundRenderer = new org.achartengine.c.a();
		org.achartengine.a.b pie = new org.achartengine.a.b(roundRenderer);
		// On the round chart the renderer's value follows the rate: 2 with true and 2, then 2 / 4
		// = 0.5 with false and 4. The call to b brings it back to 1.
		new d(pie, true, 2).b(0);
		assertEquals(2, roundRenderer.a(), 0);
		new d(pie, false, 4).b(0);
		assertEquals(0.5, roundRenderer.a(), 0);
		new b(pie).a();
		assertEquals(1, roundRenderer.a(), 0);
	}
}
