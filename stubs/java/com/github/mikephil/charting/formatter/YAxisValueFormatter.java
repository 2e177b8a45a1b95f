/*
 * Stand-in for MPAndroidChart 2 (a chart renderer):
 * turns a value on a y axis into its label.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

public interface YAxisValueFormatter {
	String getFormattedValue(float value, YAxis yAxis);
}
