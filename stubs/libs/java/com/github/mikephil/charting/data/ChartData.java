// Stand-in for MPAndroidChart (not served): the data sets of one chart and their value ranges.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<S extends IDataSet<? extends Entry>> {
    private final List<S> dataSets;

    protected ChartData(List<S> dataSets) {
        this.dataSets = dataSets;
    }

    public List<S> getDataSets() {
        return dataSets;
    }

    /** {min x, max x} over all entries; {0, 0} without entries. */
    public float[] getXRange() {
        return range(dataSets, true);
    }

    /**
     * {min y, max y} of the sets drawn against the given axis; an axis no set uses takes the range
     * of all sets, so it can still label them.
     */
    public float[] getYRange(YAxis.AxisDependency axis) {
        List<S> sets = new ArrayList<>();
        for (S set : dataSets) {
            if (set.getAxisDependency() == axis) {
                sets.add(set);
            }
        }
        return range(sets.isEmpty() ? dataSets : sets, false);
    }

    private float[] range(List<S> sets, boolean x) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (S set : sets) {
            for (Entry e : set.getEntries()) {
                float v = x ? e.getX() : e.getY();
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        return min > max ? new float[]{0f, 0f} : new float[]{min, max};
    }
}
