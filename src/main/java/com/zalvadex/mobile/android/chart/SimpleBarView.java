/*
 * Holds one bar laid out by SimpleBarChart: its rectangle, fill and stroke paints, and an optional
 * label with its own paint and drawing position.
 */
package com.zalvadex.mobile.android.chart;

import android.graphics.Paint;
import android.graphics.RectF;

public class SimpleBarView {
	public final RectF barRect;
	/**
	 * When null, onDraw skips the label.
	 */
	public String label = null;
	public RectF labelBounds;
	public float labelX;
	public float labelY;
	public final Paint fillPaint = new Paint();
	public final Paint strokePaint;
	public final Paint textPaint;
	
	public SimpleBarView(float left, float top, float right, float bottom) {
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		textPaint = new Paint();
		barRect = new RectF(left, top, right, bottom); 
	}
}
