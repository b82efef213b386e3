// Stand-in for MPAndroidChart (not served): turns an axis or data value into its label text.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return new DecimalFormat("#.##").format(value);
    }
}
