// Stand-in for MPAndroidChart (not served): a labelled list of entries with its colour and axis side.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class DataSet<E extends Entry> implements IDataSet<E> {
    private final List<E> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private boolean drawValues = true;
    private float valueTextSize = 9f;
    private int highLightColor = Color.rgb(255, 187, 115);
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    protected DataSet(List<E> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    @Override
    public List<E> getEntries() {
        return entries;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    /** In dp; 0 draws no value texts. */
    public void setValueTextSize(float size) {
        // Stored as given, so getValueTextSize returns the dp number, unlike MPAndroidChart, which
        // converts the size to pixels when it is set.
        this.valueTextSize = size;
    }

    /** Entries carry no icons in this stand-in, so there is nothing to turn on or off. */
    public void setDrawIcons(boolean drawIcons) {
    }

    @Override
    public int getHighLightColor() {
        return highLightColor;
    }

    public void setHighLightColor(int color) {
        this.highLightColor = color;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }
}
