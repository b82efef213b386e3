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
        // Only values_layout needs an id entry. Slot 0 is the root, cast to LinearLayoutCompat, so
        // the count of 2 below covers both.
        sViewIdsMap.put(R.id.values_layout, 1);
    }
    public ActivityPricingDetailsBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.l(bindingComponent, root, 2, null, ActivityPricingDetailsBindingImpl.sViewIdsMap));
    }
    
    private ActivityPricingDetailsBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        super(bindingComponent, root, (LinearLayoutCompat)array[0], (LinearLayout)array[1]);
        this.mDirtyFlags = -1L;
        // valuesLayoutContainer is array[0], the root, so its tag is cleared here.
        this.valuesLayoutContainer.setTag((Object)null);
        root.setTag(R.id.dataBinding, (Object)this);
        this.j();
    }
    
    @Override
    public final void e() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean h() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public final void j() {
        synchronized (this) {
            // Here the rebind marker is bit 1; h() stays true until e() zeroes the flags.
            this.mDirtyFlags = 0x1L;
        }
        this.p();
    }
    
    @Override
    public final boolean n(final int i, final int n, final Object o) {
        return false;
    }
    
    @Override
    public final boolean t(final int m, final Object o) {
        // Every variable id is accepted and the value ignored, so this always reports the variable
        // as handled.
        boolean b = true;
        return b;
    }
}
