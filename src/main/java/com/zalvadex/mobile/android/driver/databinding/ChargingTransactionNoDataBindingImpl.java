/*
 * Binds a no-data layout whose root ConstraintLayout is shown or hidden from a single Boolean,
 * loading. The static id table gives two child views slots 1 and 2 in the bindings array, and the
 * root takes slot 0. Calls to setLoading or invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings then reads and clears those bits under the lock and applies the
 * visibility through ViewBinding.setVisible.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.adyen.threeds2.R;
import com.zalvadex.mobile.android.driver.mvvm.base.binding.ViewBinding;

public class ChargingTransactionNoDataBindingImpl extends ChargingTransactionNoDataBinding {

    /**
     * Maps the two child view ids to their slots, 1 and 2, in the array that mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(com.zalvadex.mobile.android.esb.driver.R.id.no_data_text, 2);
    }
    public final ConstraintLayout mboundView0;

    public ChargingTransactionNoDataBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0 plus the two id-mapped children; the include table is null
        // because nothing is included.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ChargingTransactionNoDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // type checks of the views bound by id
        AppCompatImageView icon = (AppCompatImageView) bindings[1];
        AppCompatTextView noDataText = (AppCompatTextView) bindings[2];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root under the dataBinding id, so the binding can be looked
        // up from the view.
        root.setTag(com.zalvadex.mobile.android.esb.driver.R.id.dataBinding, this);
        // Marks the binding dirty so the first executeBindings applies the initial visibility.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs; bit 1 alone is enough because executeBindings tests mask
            // 0x3, which includes it.
            mDirtyFlags = 0x2L;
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final void setLoading(Boolean Visible) {
        // The value is written before the dirty bit is set, so the rebind that follows reads the
        // new value.
        this.loading = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners using property id 3, the id this binding publishes for loading.
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean visible = this.loading;

        // Mask 0x3 covers bit 0 (setLoading) and bit 1 (invalidateAll), so either one triggers the
        // update; loading is passed as read, possibly null.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBinding.setVisible(this.mboundView0, visible);
        }
    }

    // bit 0: visible, bit 1: initial full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
