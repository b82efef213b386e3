/*
 * Concrete binding for the pricing-details screen. The public constructor resolves views with
 * mapBindings and sViewIdsMap, then passes the root-level LinearLayoutCompat and the values layout
 * to the parent. executeBindings only resets the dirty mask, so no data reaches the views;
 * invalidateAll sets the mask and requests a rebind.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.esb.driver.R;

public class ActivityPricingDetailsBindingImpl extends ActivityPricingDetailsBinding  {

    public static final SparseIntArray sViewIdsMap;
    
    public long mDirtyFlags;
    static {
        sViewIdsMap = new SparseIntArray();
        // Only the values layout needs an id entry. Slot 0 of the 2-slot array is the root
        // container, so this entry maps to slot 1.
        sViewIdsMap.put(R.id.values_layout, 1);
    }
    public ActivityPricingDetailsBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, ActivityPricingDetailsBindingImpl.sViewIdsMap));
    }
    
    private ActivityPricingDetailsBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        super(bindingComponent, root, (LinearLayoutCompat)array[0], (LinearLayout)array[1]);
        // Set to -1 so every bit reads dirty until invalidateAll below replaces it with 1. This
        // keeps hasPendingBindings true until executeBindings runs.
        this.mDirtyFlags = -1L;
        this.valuesLayoutContainer.setTag((Object)null);
        root.setTag(R.id.dataBinding, (Object)this);
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(int i, Object o, int n) {
        return false;
    }
    
    @Override
    public final boolean setVariable(int m, Object o) {
        boolean b = true;
        return b;
    }
}
