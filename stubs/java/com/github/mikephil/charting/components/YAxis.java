/*
 * Stand-in for MPAndroidChart 2 (a chart renderer):
 * a y axis of the chart. It keeps its settings.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis {
	/** The y axis a data set is plotted against. */
	public enum AxisDependency {
		LEFT
	}

	private YAxisValueFormatter valueFormatter;
	private float axisMaxValue;
	private int labelCount;
	private boolean forceLabels;
	private boolean drawLabels = true;
	private float textSize;
	private int textColor;
	private int axisLineColor;
	private float axisLineWidth;
	private boolean drawGridLines = true;
	private int gridColor;

	/** Turns each value on the axis into its label. */
	public void setValueFormatter(YAxisValueFormatter formatter) {
		this.valueFormatter = formatter;
	}

	public void setAxisMaxValue(float max) {
		this.axisMaxValue = max;
	}

	/** How many labels the axis shows; force false lets the axis round the count. */
	public void setLabelCount(int count, boolean force) {
		this.labelCount = count;
		this.forceLabels = force;
	}

	public void setDrawLabels(boolean enabled) {
		this.drawLabels = enabled;
	}

	public void setTextSize(float size) {
		this.textSize = size;
	}

	public void setTextColor(int color) {
		this.textColor = color;
	}

	public void setAxisLineColor(int color) {
		this.axisLineColor = color;
	}

	public void setAxisLineWidth(float width) {
		this.axisLineWidth = width;
	}

	public void setDrawGridLines(boolean enabled) {
		this.drawGridLines = enabled;
	}

	public void setGridColor(int color) {
		this.gridColor = color;
	}
}
