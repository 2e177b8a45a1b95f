/*
 * Stand-in for MPAndroidChart 2 (a chart renderer):
 * the view shown over a selected point. It inflates the
 * layout it is given into itself and lays it out at its own size; subclasses fill it for an entry.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {

	public MarkerView(Context context, int layoutResource) {
		super(context);
		LayoutInflater.from(context).inflate(layoutResource, this);
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
	}

	/** Fills the marker for the selected entry. */
	public abstract void refreshContent(Entry e, Highlight highlight);

	/** Horizontal shift of the marker from the selected point. */
	public abstract int getXOffset();

	/** Vertical shift of the marker from the selected point. */
	public abstract int getYOffset();

	/** Draws the marker at the selected point (posx, posy), shifted by its offsets. */
	public void draw(Canvas canvas, float posx, float posy) {
		posx += getXOffset();
		posy += getYOffset();
		canvas.translate(posx, posy);
		draw(canvas);
		canvas.translate(-posx, -posy);
	}
}
