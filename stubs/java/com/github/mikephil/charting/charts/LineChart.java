/*
 * Stand-in for MPAndroidChart 2 (a chart renderer):
 * the line chart view. It keeps the data, axes, legend, marker and
 * settings it is given, so the chart can be read back; it draws no chart.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends View {
	private final XAxis xAxis = new XAxis();
	private final YAxis axisLeft = new YAxis();
	private final YAxis axisRight = new YAxis();
	private final Legend legend = new Legend();
	private LineData data;
	private MarkerView markerView;
	private String description;
	private String noDataTextDescription;
	private boolean highlightEnabled;
	private boolean highlightPerDragEnabled;
	private boolean touchEnabled;
	private boolean dragEnabled;
	private boolean scaleEnabled;
	private boolean pinchZoom;
	private boolean drawGridBackground;
	private float dragDecelerationFrictionCoef;

	public LineChart(Context context) {
		super(context);
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public YAxis getAxisLeft() {
		return axisLeft;
	}

	public YAxis getAxisRight() {
		return axisRight;
	}

	public Legend getLegend() {
		return legend;
	}

	public void setData(LineData data) {
		this.data = data;
		invalidate();
	}

	public LineData getData() {
		return data;
	}

	/** The view shown over a selected point. */
	public void setMarkerView(MarkerView markerView) {
		this.markerView = markerView;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** Text shown under the "no data" message while the chart has no data. */
	public void setNoDataTextDescription(String noDataTextDescription) {
		this.noDataTextDescription = noDataTextDescription;
	}

	public void setHighlightEnabled(boolean enabled) {
		this.highlightEnabled = enabled;
	}

	public void setHighlightPerDragEnabled(boolean enabled) {
		this.highlightPerDragEnabled = enabled;
	}

	public void setTouchEnabled(boolean enabled) {
		this.touchEnabled = enabled;
	}

	public void setDragEnabled(boolean enabled) {
		this.dragEnabled = enabled;
	}

	public void setScaleEnabled(boolean enabled) {
		this.scaleEnabled = enabled;
	}

	/** true scales both axes together when pinching. */
	public void setPinchZoom(boolean enabled) {
		this.pinchZoom = enabled;
	}

	public void setDrawGridBackground(boolean enabled) {
		this.drawGridBackground = enabled;
	}

	/** How fast a fling slows down, from 0 (stops at once) to 1 (never stops). */
	public void setDragDecelerationFrictionCoef(float coef) {
		this.dragDecelerationFrictionCoef = coef;
	}
}
