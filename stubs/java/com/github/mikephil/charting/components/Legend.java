/*
 * Stand-in for MPAndroidChart 2 (a chart renderer):
 * the chart's legend. It keeps its settings.
 */
package com.github.mikephil.charting.components;

public class Legend {
	/** The shape drawn next to each legend label. */
	public enum LegendForm {
		LINE
	}

	/** Where the legend sits around the chart. */
	public enum LegendPosition {
		BELOW_CHART_LEFT
	}

	private boolean enabled = true;
	private LegendForm form;
	private LegendPosition position;
	private float textSize;
	private int textColor;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setForm(LegendForm form) {
		this.form = form;
	}

	public void setPosition(LegendPosition position) {
		this.position = position;
	}

	public void setTextSize(float size) {
		this.textSize = size;
	}

	public void setTextColor(int color) {
		this.textColor = color;
	}
}
