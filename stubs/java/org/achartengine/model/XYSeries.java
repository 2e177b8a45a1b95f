/*
 * Stand-in for AChartEngine (a chart renderer):
 * one series of x, y points with a title.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
	private final String title;
	private final List<double[]> points = new ArrayList<double[]>();

	public XYSeries(String title) {
		this.title = title;
	}

	/** Adds the point (x, y) at the end of the series. */
	public void add(double x, double y) {
		points.add(new double[] { x, y });
	}
}
