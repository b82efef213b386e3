/*
 * A custom Android view that draws a row of vertical bars, each scaled against the largest value,
 * with a label in a legend strip under each bar and an axis line along the top of that strip. The
 * constructor reads styled attributes, sizes the legend and, in the layout editor, supplies 24
 * random bars. setData always rebuilds the SimpleBarView list through layoutBars, while
 * onSizeChanged and setLegendTextSize rebuild it only when data is non-empty. onDraw only paints
 * the list it finds.
 */
package com.zalvadex.mobile.android.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalvadex.mobile.android.driver.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SimpleBarChart extends View {
	
	/**
	 * ADJUST_WITDTH derives barWidth from a fixed barSpacing, and ADJUST_PADS derives barSpacing
	 * from a fixed barWidth.
	 */
	public enum LayoutType { 
		ADJUST_WITDTH, 
		ADJUST_PADS
	}
	
	/**
	 * Cleared and refilled by every layoutBars call, and read by onDraw.
	 */
	public final ArrayList<SimpleBarView> bars = new ArrayList<SimpleBarView>();
	public List<BarViewModel> data;
	public float maxValue = -1;
	
	public LayoutType layoutType = SimpleBarChart.LayoutType.ADJUST_WITDTH;
	
	public int fillColor = Color.GREEN;
	public int strokeColor = Color.GREEN;
	public int highlightFillColor = Color.GREEN;
	public int highlightStrokeColor = Color.GREEN;
	public float barWidth = 0;
	public float strokeWidth = 0;
	public float barSpacing = 0;
	public float legendTextSize = 14;
	/**
	 * Height reserved under the bars for labels, set by measureLegend.
	 */
	public float legendHeight = 0;
	
	public final Paint axisPaint = new Paint();
	
	public SimpleBarChart(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (attrs != null) {
			TypedArray a = getContext().getTheme()
					.obtainStyledAttributes(attrs, R.styleable.attrsNonet, 0, 0);
			try {
				// The integer is used as an ordinal, so 0 selects ADJUST_WITDTH and 1 selects
				// ADJUST_PADS.
				int layoutIndex = a.getInteger(R.styleable.attrsNonet_layoutType, layoutType.ordinal());
				// -1 leaves the default layout type in place
				if (layoutIndex != -1) {
					layoutType = SimpleBarChart.LayoutType.values()[layoutIndex];
				}
				fillColor = a.getColor(R.styleable.attrsNonet_barFillColor, fillColor);
				strokeColor = a.getColor(R.styleable.attrsNonet_barStrokeColor, strokeColor);
				highlightFillColor = a.getColor(R.styleable.attrsNonet_barHighlightFillColor, highlightFillColor);
				highlightStrokeColor = a.getColor(R.styleable.attrsNonet_barHighlightStrokeColor, highlightStrokeColor);
				strokeWidth = a.getDimension(R.styleable.attrsNonet_barStrokeWidth, strokeWidth);
				barWidth = a.getDimension(R.styleable.attrsNonet_barWidth, barWidth);
				barSpacing = a.getDimension(R.styleable.attrsNonet_barSpacing, barSpacing);
				legendTextSize = a.getDimension(R.styleable.attrsNonet_legend_text_size, legendTextSize);
				
				axisPaint.setStyle(Paint.Style.STROKE);
				axisPaint.setColor(highlightStrokeColor);
				axisPaint.setStrokeWidth(strokeWidth);
				
			} finally {
				// Recycling in finally returns the TypedArray even if a read throws.
				a.recycle();
			}
		}
		
		// Runs after the attributes so it measures with the styled legendTextSize.
		measureLegend();
		
		if (isInEditMode()) {
			List<BarViewModel> data = new ArrayList<BarViewModel>();
			 Random r = new Random();
			for (int i = 0; i < 24; i++) {
				 data.add(new BarViewModel(i + ":00", r.nextInt(100)));
			}
			setData(data);
		}
	}
	
	public final void layoutBars() {
		bars.clear();
		
		if (layoutType == LayoutType.ADJUST_WITDTH) {
			// Example: width 330, no padding, 4 bars, spacing 10 gives (330 - 30) / 4 = 75 per
			// bar.
			barWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (data.size() - 1) * barSpacing) / data.size();
		} else {
			// Example: width 330, no padding, 4 bars of 60 gives (330 - 240) / 3 = 30 between
			// bars.
			barSpacing = (getWidth() - getPaddingLeft() - getPaddingRight() - barWidth * data.size()) / (data.size() - 1);
		}
		
		// Reset before scanning so the maximum reflects only the current data.
		maxValue = -1;
		for (BarViewModel m : data) if (m.value > maxValue) maxValue = m.value;
		
		float offset = getPaddingLeft();
		
		for (BarViewModel m : data) {
			// The plot height is scaled by value / maxValue. Example: height 200, no padding,
			// legendHeight 40 gives a plot height of 160, so a value of 50 against a maximum of
			// 100 gives top = 160 - 80 = 80.
			float top = getHeight() - getPaddingBottom() - legendHeight - (getHeight() - getPaddingBottom() - getPaddingTop() - legendHeight) * m.value / maxValue;
			float right = offset + barWidth;
			float bottom = getHeight() - getPaddingBottom() - legendHeight;
			
			SimpleBarView bar = new SimpleBarView(offset, top, right, bottom);
			bar.strokePaint.setStrokeWidth(strokeWidth);
			
			if (m.highlighted) {
				bar.fillPaint.setColor(highlightFillColor);
				bar.strokePaint.setColor(highlightStrokeColor);
			} else {
				bar.fillPaint.setColor(fillColor);
				bar.strokePaint.setColor(strokeColor);
			}
			
			String label = m.label;
			if (label != null) {
				bar.label = label;
				Paint p = bar.textPaint;
				p.setTextSize(legendTextSize);
				Rect r = new Rect();
				// The bounds are relative to the baseline, so their top is negative.
				p.getTextBounds(label, 0, label.length(), r);
				
				// the label sits centered in the legend area below the bar
				RectF labelBounds = new RectF();
				bar.labelBounds = labelBounds;
				labelBounds.left = bar.barRect.left;
				labelBounds.right = bar.barRect.right;
				labelBounds.top = bar.barRect.bottom;
				labelBounds.bottom = labelBounds.top + legendHeight;
				bar.labelX = labelBounds.centerX();
				// Subtracting the text's centre offset places the baseline so the text's vertical
				// middle meets the strip's middle.
				bar.labelY = bar.labelBounds.centerY() - r.exactCenterY();
			}
			bars.add(bar);
			offset += barWidth + barSpacing;
		}
		
		// Schedules onDraw so the new bars appear.
		invalidate();
	}
	
	public final void measureLegend() {
		Paint p = new Paint();
		p.setTextSize(legendTextSize);
		Rect bounds = new Rect();
		p.getTextBounds("0123456789", 0, 10, bounds);
		// Example: digits 10 px tall give a 30 px legend strip.
		legendHeight = 3 * bounds.height(); 
	}

	@Override
	public final void onDraw(Canvas canvas) {

		for (SimpleBarView bar : bars) {
			RectF rect = bar.barRect;
			canvas.drawRect(rect, bar.fillPaint);
			// The stroke is drawn after the fill so the outline stays visible on top.
			canvas.drawRect(rect, bar.strokePaint);
			if (bar.label != null) {
				canvas.save();
				canvas.drawText(bar.label, bar.labelX, bar.labelY, bar.textPaint);
				canvas.restore();
			}
		}
		
		float y = getHeight() - getPaddingBottom() - legendHeight;
		// The axis spans the full view width, ignoring horizontal padding.
		canvas.drawLine(0, y, getWidth(), y, axisPaint);
		
		super.onDraw(canvas);
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (data != null && !data.isEmpty()) layoutBars();
	}
	
	public void setLegendTextSize(float textSize) {
		legendTextSize = textSize;
		// Re-measures first because layoutBars reads legendHeight.
		measureLegend();
		if (data != null && !data.isEmpty()) layoutBars();
	}
	
	public void setData(List<BarViewModel> data) {
		// Before the first layout the width is 0, so onSizeChanged lays the bars out again once
		// the real size is known.
		this.data = data;
		layoutBars();
	}


}
