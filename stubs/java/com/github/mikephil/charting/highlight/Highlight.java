/*
 * Stand-in for MPAndroidChart 2 (a chart renderer):
 * a selected point, handed to the marker view.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
