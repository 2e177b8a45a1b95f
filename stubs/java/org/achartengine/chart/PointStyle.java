/*
 * Stand-in for AChartEngine (a chart renderer):
 * the shape drawn at each point of a series.
 */
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE
}
