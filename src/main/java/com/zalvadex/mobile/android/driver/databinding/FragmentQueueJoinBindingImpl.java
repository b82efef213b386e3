/*
 * Binds the queue join layout, which has no data expressions, to typed view fields. Construction
 * walks the inflated tree into a six-slot array and hands slots 2 and 5 to the abstract binding.
 * It then clears the root's tag, records this binding on the root and requests a first pass.
 * executeBindings only resets the dirty flag.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.esb.driver.R;

public class FragmentQueueJoinBindingImpl extends FragmentQueueJoinBinding  {

    /**
     * Slots 1 to 5 come from view ids and slot 0 is the root; the icon, text and connector type
     * views (slots 1, 3, 4) are found but not kept as fields.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.queue_join_icon, 1);
        sViewsWithIds.put(R.id.queue_join_title, 2);
        sViewsWithIds.put(R.id.queue_join_text, 3);
        sViewsWithIds.put(R.id.queue_connector_type, 4);
        sViewsWithIds.put(R.id.queue_socket_list, 5);
    }

    public FragmentQueueJoinBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FragmentQueueJoinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[2]
            , (LinearLayout) bindings[5]
            );
        ((ScrollView) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; any nonzero value makes hasPendingBindings report work.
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
        // No observable fields are registered, so a field change never triggers a rebind.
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
