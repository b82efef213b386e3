// Stand-in for MPAndroidChart (not served): the x axis, labelled under the chart's content area.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    /** Width in pixels kept for one label; labels closer than this are thinned out. */
    public int mLabelWidth = 1;
    private XAxisPosition position = XAxisPosition.BOTTOM;
    private float labelRotationAngle;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    /** Draws grid lines, axis line and labels of this axis under content; each label stays whole inside a view this wide. */
    public void draw(Canvas canvas, RectF content, Paint paint, float width) {
        if (!isEnabled()) {
            return;
        }
        List<Float> values = labelValues();
        float spacing = values.size() > 1
                ? Math.abs(toPixel(values.get(1), content.left, content.right) - toPixel(values.get(0), content.left, content.right))
                : content.width();
        int every = Math.max(1, (int) Math.ceil(mLabelWidth / Math.max(spacing, 1f)));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < values.size(); i++) {
            float x = toPixel(values.get(i), content.left, content.right);
            if (drawGridLines) {
                paint.setColor(gridColor);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (drawLabels && i % every == 0) {
                float y = content.bottom + paint.getTextSize() * 1.2f;
                String label = getValueFormatter().getFormattedValue(values.get(i));
                float half = paint.measureText(label) / 2;
                float labelX = Math.max(half, Math.min(x, width - half));
                paint.setColor(getTextColor());
                canvas.save();
                canvas.rotate(labelRotationAngle, labelX, y);
                canvas.drawText(label, labelX, y, paint);
                canvas.restore();
            }
        }
        if (drawAxisLine) {
            paint.setColor(axisLineColor);
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
    }
}
