/*
 * Stand-in for AChartEngine (a chart renderer):
 * the chart view. The app only declares fields of this type and
 * never builds one, so it is a plain View.
 */
package org.achartengine;

import android.content.Context;
import android.view.View;

public class GraphicalView extends View {
	public GraphicalView(Context context) {
		super(context);
	}
}
