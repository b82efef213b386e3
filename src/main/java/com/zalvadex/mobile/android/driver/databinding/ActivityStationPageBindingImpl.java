/*
 * Concrete station page binding that finds the tab strip and pager by id inside the inflated root.
 * It tags the root with itself and schedules one binding pass. It has no variables and no observed
 * fields, so every pass only clears the dirty flag.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zalvadex.mobile.android.esb.driver.R;
import com.google.android.material.tabs.TabLayout;

public class ActivityStationPageBindingImpl extends ActivityStationPageBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root,
     * which is why that call asks for 3 slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.station_tabs, 1);
        sViewsWithIds.put(R.id.station_view_pager, 2);
    }

    public long mDirtyFlags = -1L;

    public ActivityStationPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // bindings[0] is the root layout, 1 and 2 the views registered in sViewsWithIds
    @SuppressWarnings("this-escape")
    private ActivityStationPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TabLayout) bindings[1], (ViewPager2) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets flag 0x1, so hasPendingBindings reports true until the first executeBindings clears
        // it.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so clearing the flag under the lock is the
            // whole pass.
            mDirtyFlags = 0;
        }
    }
}
