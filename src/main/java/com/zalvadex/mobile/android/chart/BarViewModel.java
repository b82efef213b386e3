/*
 * Mutable holder for one bar's label and value, plus whether it should be drawn in highlight
 * colours.
 */
package com.zalvadex.mobile.android.chart;

public class BarViewModel {

    public String label;
    public float value;
    public boolean highlighted = false;

    public BarViewModel(String label, float value) {
        this.label = label;
        this.value = value;
    }
}
