/*
 * Stand-in for AChartEngine (a chart renderer): how a chart and its series are drawn. It keeps
 * the settings, text labels and series renderers it is given.
 */
package org.achartengine.renderer;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
	private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
	private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
	private final Map<Double, String> yTextLabels = new TreeMap<Double, String>();
	private double xAxisMin;
	private double xAxisMax;
	private double yAxisMax;
	private int xLabels;
	private int yLabels;
	private boolean showCustomTextGrid;
	private boolean showGridY;
	private boolean showLegend = true;
	private boolean panXEnabled;
	private boolean panYEnabled;
	private double[] panLimits;
	private boolean zoomXEnabled;
	private boolean zoomYEnabled;
	private Typeface textTypeface;
	private int xLabelsColor;
	private int yLabelsColor;
	private int labelsColor;
	private int axesColor;
	private int gridColor;
	private int marginsColor;
	private int backgroundColor;
	private boolean applyBackgroundColor;
	private Paint.Align yLabelsAlign;
	private float yLabelsPadding;
	private float labelsTextSize;
	private float legendTextSize;
	private float axisTitleTextSize;
	private float pointSize;
	private int[] margins;

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	/** Puts text at x on the x axis. */
	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	/** Puts text at y on the y axis. */
	public void addYTextLabel(double y, String text) {
		yTextLabels.put(y, text);
	}

	public void setXAxisMin(double min) {
		this.xAxisMin = min;
	}

	public void setXAxisMax(double max) {
		this.xAxisMax = max;
	}

	public void setYAxisMax(double max) {
		this.yAxisMax = max;
	}

	/** About how many numeric x labels are drawn; 0 draws none. */
	public void setXLabels(int count) {
		this.xLabels = count;
	}

	/** About how many numeric y labels are drawn; 0 draws none. */
	public void setYLabels(int count) {
		this.yLabels = count;
	}

	/** Whether grid lines are drawn at the text labels. */
	public void setShowCustomTextGrid(boolean show) {
		this.showCustomTextGrid = show;
	}

	public void setShowGridY(boolean show) {
		this.showGridY = show;
	}

	public void setShowLegend(boolean show) {
		this.showLegend = show;
	}

	public void setPanEnabled(boolean enabledX, boolean enabledY) {
		this.panXEnabled = enabledX;
		this.panYEnabled = enabledY;
	}

	/** The range panning may reach: x min, x max, y min, y max. */
	public void setPanLimits(double[] limits) {
		this.panLimits = limits;
	}

	public void setZoomEnabled(boolean enabledX, boolean enabledY) {
		this.zoomXEnabled = enabledX;
		this.zoomYEnabled = enabledY;
	}

	public void setTextTypeface(Typeface typeface) {
		this.textTypeface = typeface;
	}

	public void setXLabelsColor(int color) {
		this.xLabelsColor = color;
	}

	/** Colour of the y labels of the given scale; the app has one scale, 0. */
	public void setYLabelsColor(int scale, int color) {
		this.yLabelsColor = color;
	}

	public void setLabelsColor(int color) {
		this.labelsColor = color;
	}

	public void setAxesColor(int color) {
		this.axesColor = color;
	}

	public void setGridColor(int color) {
		this.gridColor = color;
	}

	public void setMarginsColor(int color) {
		this.marginsColor = color;
	}

	public void setBackgroundColor(int color) {
		this.backgroundColor = color;
	}

	/** Whether the background colour is drawn. */
	public void setApplyBackgroundColor(boolean apply) {
		this.applyBackgroundColor = apply;
	}

	public void setYLabelsAlign(Paint.Align align) {
		this.yLabelsAlign = align;
	}

	public void setYLabelsPadding(float padding) {
		this.yLabelsPadding = padding;
	}

	public void setLabelsTextSize(float size) {
		this.labelsTextSize = size;
	}

	public void setLegendTextSize(float size) {
		this.legendTextSize = size;
	}

	public void setAxisTitleTextSize(float size) {
		this.axisTitleTextSize = size;
	}

	public void setPointSize(float size) {
		this.pointSize = size;
	}

	/** Margins around the chart: top, left, bottom, right. */
	public void setMargins(int[] margins) {
		this.margins = margins;
	}
}
