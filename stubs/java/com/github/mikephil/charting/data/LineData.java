/*
 * Stand-in for MPAndroidChart 2 (a chart renderer):
 * a line chart's data: the x labels and the lines plotted on them.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData {
	private final List<String> xVals;
	private final List<LineDataSet> dataSets;
	private boolean drawValues = true;

	public LineData(List<String> xVals, List<LineDataSet> dataSets) {
		this.xVals = xVals;
		this.dataSets = dataSets;
	}

	/** The x labels, one for each x index. */
	public List<String> getXVals() {
		return xVals;
	}

	public List<LineDataSet> getDataSets() {
		return dataSets;
	}

	/** Whether each point's value is printed next to it. */
	public void setDrawValues(boolean enabled) {
		this.drawValues = enabled;
	}
}
