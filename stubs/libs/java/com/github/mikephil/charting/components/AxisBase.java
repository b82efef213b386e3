// Stand-in for MPAndroidChart (not served): an axis's range, label positions and drawing settings.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter = new ValueFormatter() { };
    protected boolean drawAxisLine = true;
    protected boolean drawGridLines = true;
    protected boolean drawLabels = true;
    protected int axisLineColor = Color.GRAY;
    protected int gridColor = Color.LTGRAY;
    private boolean customMin;
    private boolean customMax;
    protected float min;
    protected float max = 1f;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private int labelCount = 6;
    private boolean forceLabels;

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public float getAxisMinimum() {
        return min;
    }

    public void setAxisMinimum(float min) {
        customMin = true;
        this.min = min;
    }

    public float getAxisMaximum() {
        return max;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        this.max = max;
    }

    public float getGranularity() {
        return granularity;
    }

    /** The smallest step between two labels; setting it turns the limit on. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** With force, exactly count labels spread evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(count, 2);
        forceLabels = force;
    }

    /** Sets the bounds not fixed by the setters from the data's range, with room below and above. */
    public void calculate(float dataMin, float dataMax, float spaceBelow, float spaceAbove) {
        float range = Math.abs(dataMax - dataMin);
        if (!customMin) {
            min = dataMin - range * spaceBelow;
        }
        if (!customMax) {
            max = dataMax + range * spaceAbove;
        }
        if (max <= min) {
            if (customMin) {
                max = min + 1f;
            } else if (customMax) {
                min = max - 1f;
            } else { // equal values stand in the middle of the axis
                min = dataMin - 0.5f;
                max = dataMin + 0.5f;
            }
        }
    }

    /** Maps a value on this axis to a pixel between the pixels of the minimum and the maximum. */
    public float toPixel(float value, float pixelAtMin, float pixelAtMax) {
        return pixelAtMin + (value - min) / (max - min) * (pixelAtMax - pixelAtMin);
    }

    /** The values that get a label (and a grid line). */
    public List<Float> labelValues() {
        List<Float> values = new ArrayList<>();
        float range = max - min;
        if (!(range > 0)) {
            return values;
        }
        if (forceLabels) {
            for (int i = 0; i < labelCount; i++) {
                values.add(min + range * i / (labelCount - 1));
            }
            return values;
        }
        double raw = range / labelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / magnitude;
        double step = (norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10) * magnitude;
        if (granularityEnabled && step < granularity) {
            step = granularity;
        }
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-4; v += step) {
            values.add((float) v);
        }
        return values;
    }

    /** Width in pixels of the widest label the paint would draw. */
    public float widestLabel(Paint paint) {
        float width = 0f;
        for (float v : labelValues()) {
            width = Math.max(width, paint.measureText(valueFormatter.getFormattedValue(v)));
        }
        return width;
    }
}
