/*
 * Stand-in for MPAndroidChart 2 (a chart renderer):
 * one line: its entries, its label and how it is drawn.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class LineDataSet {
	private final List<Entry> yVals;
	private final String label;
	private YAxis.AxisDependency axisDependency;
	private int color;
	private float lineWidth;
	private int circleColor;
	private float circleSize;
	private boolean drawCircleHole = true;
	private int fillColor;
	private int fillAlpha;
	private int highLightColor;

	public LineDataSet(List<Entry> yVals, String label) {
		this.yVals = yVals;
		this.label = label;
	}

	public List<Entry> getYVals() {
		return yVals;
	}

	/** The y axis the line is plotted against. */
	public void setAxisDependency(YAxis.AxisDependency dependency) {
		this.axisDependency = dependency;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setLineWidth(float width) {
		this.lineWidth = width;
	}

	public void setCircleColor(int color) {
		this.circleColor = color;
	}

	/** Radius of the circle drawn at each point. */
	public void setCircleSize(float size) {
		this.circleSize = size;
	}

	public void setDrawCircleHole(boolean enabled) {
		this.drawCircleHole = enabled;
	}

	public void setFillColor(int color) {
		this.fillColor = color;
	}

	/** Alpha of the area under the line, 0 to 255. */
	public void setFillAlpha(int alpha) {
		this.fillAlpha = alpha;
	}

	/** Colour of the lines that mark a selected point. */
	public void setHighLightColor(int color) {
		this.highLightColor = color;
	}
}
