// Stand-in for MPAndroidChart (not served): a chart view drawing each bar data set as filled bars from zero.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart<BarData> {
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Values are written above the bar's top, or just inside it. */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /**
     * Half a bar is always kept beside the ends; the library adds this room only when
     * setFitBars(true) is called.
     */
    @Override
    protected float xSpace() {
        return getData().getBarWidth() / 2;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = getData().getBarWidth() / 2;
        for (IBarDataSet set : getData().getDataSets()) {
            float base = pixelY(0f, set.getAxisDependency());
            for (BarEntry e : set.getEntries()) {
                float top = pixelY(e.getY(), set.getAxisDependency());
                paint.setColor(set.getColor());
                canvas.drawRect(pixelX(e.getX() - half), Math.min(top, base), pixelX(e.getX() + half), Math.max(top, base), paint);
                float gap = 4 * density;
                drawValue(canvas, set, e.getY(), pixelX(e.getX()),
                        drawValueAboveBar ? top - gap : top + gap + set.getValueTextSize() * density);
            }
        }
    }
}
