/*
 * Binds the splash layout, which has no bound values: four views get slots, nothing is observed
 * and no variable is kept. The binding still follows the dirty-flag cycle. invalidateAll sets a
 * single bit and executeBindings only clears it, so hasPendingBindings becomes false after the
 * first pass.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.zalvadex.mobile.android.esb.driver.R;

public class ActivitySplashBindingImpl extends ActivitySplashBinding  {

    /**
     * Three views found by id take slots 1 to 3, after the root FrameLayout in slot 0; none of
     * them is kept in a field.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.home_logo, 1);
        sViewsWithIds.put(R.id.powered_by_zalvadex_container, 2);
        sViewsWithIds.put(com.adyen.threeds2.R.id.progressBar, 3);
    }

    public long mDirtyFlags = -1L;

    public ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        ((FrameLayout) bindings[0]).setTag(null);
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
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, because this binding never registers any object for observation.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Ignores both arguments and reports success for any variable id.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
