/*
 * Stand-in for MPAndroidChart 2 (a chart renderer):
 * the chart's x axis. It keeps its settings.
 */
package com.github.mikephil.charting.components;

public class XAxis {
	/** Where the x labels sit. */
	public enum XAxisPosition {
		BOTTOM
	}

	private XAxisPosition position;
	private float textSize;
	private int textColor;
	private boolean drawAxisLine = true;
	private int axisLineColor;
	private float axisLineWidth;
	private boolean drawGridLines = true;
	private int gridColor;
	private float gridLineWidth;
	private int spaceBetweenLabels;
	private int labelsToSkip;

	public void setPosition(XAxisPosition position) {
		this.position = position;
	}

	public void setTextSize(float size) {
		this.textSize = size;
	}

	public void setTextColor(int color) {
		this.textColor = color;
	}

	public void setDrawAxisLine(boolean enabled) {
		this.drawAxisLine = enabled;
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

	public void setGridLineWidth(float width) {
		this.gridLineWidth = width;
	}

	/** Space between two labels, in characters. */
	public void setSpaceBetweenLabels(int characters) {
		this.spaceBetweenLabels = characters;
	}

	/** How many labels are left out after each one drawn; 0 draws every label. */
	public void setLabelsToSkip(int count) {
		this.labelsToSkip = count;
	}
}
