/*
 * Binds the queue status layout and fills its cancel text, the one view driven by the binding,
 * with a string resource passed through fromHtml2. The constructor maps the tree into seven slots
 * and passes four views up. It clears the tags on the root and the cancel text, records itself on
 * the root and marks bit 0 dirty. Each executeBindings pass reads and clears the flags under a
 * lock, and sets the text only if bit 0 was set.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.driver.util.extention.CommonExtKt;
import com.zalvadex.mobile.android.esb.driver.R;

public class FragmentQueueStatusBindingImpl extends FragmentQueueStatusBinding  {

    /**
     * Ids fill slots 2 to 6; slot 1, the cancel text, has no id entry here and is reached by
     * mapBindings through its binding tag instead.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.queue_join_icon, 2);
        sViewsWithIds.put(R.id.queue_status_description_1, 3);
        sViewsWithIds.put(R.id.queue_status_description_2, 4);
        sViewsWithIds.put(R.id.queue_status_description_3, 5);
        sViewsWithIds.put(R.id.queue_status_stay_in_queue, 6);
    }

    public FragmentQueueStatusBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private FragmentQueueStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (Button) bindings[6]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        cancelText.setTag(null);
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means an invalidateAll from another thread
            // during binding sets a fresh flag rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            String cancelLabel = cancelText.getResources().getString(R.string.queue_status_cancel);
            // If the resource lookup gave null, the text is set to null, which a TextView shows as
            // empty; otherwise fromHtml2 converts the string first.
            this.cancelText.setText(cancelLabel != null ? CommonExtKt.fromHtml2(cancelLabel) : null);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
