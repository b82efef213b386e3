/*
 * Ties a loader layout's visibility to the loading flag. setLoading stores the value, marks bit
 * 0x1 and requests a rebind. executeBindings then passes the flag to ViewBinding.setVisible on the
 * root ConstraintLayout.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.driver.mvvm.base.binding.ViewBinding;
import com.zalvadex.mobile.android.esb.driver.R;

public class ChargingTransactionLoaderBindingImpl extends ChargingTransactionLoaderBinding {

    /**
     * Slots 1 and 2 hold the views with these ids, and mapBindings reserves slot 0 for the root,
     * giving the size 3. Only slot 0 is kept in a field.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.loader_text, 1);
        sViewsWithIds.put(R.id.loader, 2);
    }

    /**
     * Bit 0x1 means loading changed and 0x2 means full invalidate. The constructor's invalidateAll
     * replaces the starting -1 with 0x2.
     */
    public long mDirtyFlags = -1L;

    public final ConstraintLayout rootLayout;

    public ChargingTransactionLoaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    @SuppressWarnings("this-escape")
    private ChargingTransactionLoaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public final boolean setVariable(int variableId, Object variable)  {
        // No variable id is accepted here, so setLoading is the only binding method that changes
        // loading.
        return false;
    }

    @Override
    public final void setLoading(java.lang.Boolean Variable) {
        this.loading = Variable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports property id 3 to this binding's observers before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean loading = this.loading;

        // 0x3 covers both bits, so the first pass runs even before setLoading is called and passes
        // a null loading straight to setVisible.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBinding.setVisible(this.rootLayout, loading);
        }
    }
}
