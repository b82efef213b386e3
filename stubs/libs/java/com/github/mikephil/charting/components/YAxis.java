// Stand-in for MPAndroidChart (not served): a y axis on the left or right of the chart's content area.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency side;
    private boolean drawTopYLabelEntry = true;
    private float spaceBottom = 10f;
    private int zeroLineColor = Color.GRAY;

    public YAxis(AxisDependency side) {
        this.side = side;
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        drawTopYLabelEntry = enabled;
    }

    /** Room under the lowest value, in percent of the data's range, when no minimum is set. */
    public float getSpaceBottom() {
        return spaceBottom;
    }

    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }

    public void setZeroLineColor(int color) {
        zeroLineColor = color;
    }

    /** Draws grid lines, axis line, zero line and labels of this axis beside content. */
    public void draw(Canvas canvas, RectF content, Paint paint) {
        if (!isEnabled()) {
            return;
        }
        boolean right = side == AxisDependency.RIGHT;
        float edge = right ? content.right : content.left;
        float gap = paint.getTextSize() / 2;
        paint.setTextAlign(right ? Paint.Align.LEFT : Paint.Align.RIGHT);
        for (float v : labelValues()) {
            float y = toPixel(v, content.bottom, content.top);
            if (drawGridLines) {
                paint.setColor(gridColor);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (drawLabels && (drawTopYLabelEntry || v < max)) {
                paint.setColor(getTextColor());
                canvas.drawText(getValueFormatter().getFormattedValue(v), right ? edge + gap : edge - gap,
                        y + paint.getTextSize() / 3, paint);
            }
        }
        if (min < 0 && max > 0) {
            paint.setColor(zeroLineColor);
            float y = toPixel(0, content.bottom, content.top);
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (drawAxisLine) {
            paint.setColor(axisLineColor);
            canvas.drawLine(edge, content.top, edge, content.bottom, paint);
        }
    }
}
