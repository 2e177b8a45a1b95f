package com.selmemex.nuband.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lies over a history chart and marks its slots: one thin vertical line in the middle of each of
 * the amount slots that split the width evenly.
 */
public class LineValue extends View {
	private int dpi;
	private int amount;
	private Paint paint = new Paint();

	public LineValue(Context context) {
		super(context);
	}

	public LineValue(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the screen density (dpi) the line width is scaled by: 1 px at 160 dpi.
	 */
	public void setSize(int dpi) {
		this.dpi = dpi;
		invalidate();
	}

	/**
	 * Sets the number of slots, e.g. 24 for a day, 8 for a week.
	 */
	public void setAmount(int amount) {
		this.amount = amount;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(Color.LTGRAY);
		paint.setStrokeWidth(dpi / 160f);
		float slot = (float) getWidth() / amount;
		for (int i = 0; i < amount; i++) {
			float x = slot * i + slot / 2;
			canvas.drawLine(x, 0, x, getHeight(), paint);
		}
	}
}
