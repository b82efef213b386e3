/*
 * Binds the peak time layout, which has no data expressions, to its chart, chart container and
 * empty text. The constructor maps the tree into four slots with the root at 0 and passes slots 3,
 * 2 and 1 up in that order. It then clears the root tag, records itself on the root and marks
 * itself dirty. executeBindings only clears that mark.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.chart.SimpleBarChart;
import com.zalvadex.mobile.android.esb.driver.R;

public class FragmentStationPeakTimePageBindingImpl extends FragmentStationPeakTimePageBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chart_empty_tv, 1);
        sViewsWithIds.put(R.id.chart_container, 2);
        sViewsWithIds.put(R.id.bar_chart, 3);
    }

    public FragmentStationPeakTimePageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 4 covers the root plus the three ids mapped above; a new id would need both a map
        // entry and a larger count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private FragmentStationPeakTimePageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (SimpleBarChart) bindings[3]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Tagging the root with this binding lets DataBindingUtil.getBinding return it later from
        // the view alone.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
