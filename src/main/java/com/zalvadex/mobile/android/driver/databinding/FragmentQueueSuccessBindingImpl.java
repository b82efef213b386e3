/*
 * Binds the queue success layout to typed view fields and sets its cancel text from a string
 * resource passed through fromHtml2. Construction maps the inflated tree into nine slots and hands
 * four views to the abstract binding. It then clears the root and cancel text tags, records the
 * binding on the root and marks bit 0 dirty. Each executeBindings pass takes and clears the flags
 * under a lock and writes the cancel text only when bit 0 was set.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.driver.util.extention.CommonExtKt;
import com.zalvadex.mobile.android.driver.view.stationitem.QueueStationItemView;
import com.zalvadex.mobile.android.esb.driver.R;

public class FragmentQueueSuccessBindingImpl extends FragmentQueueSuccessBinding  {

    /**
     * Ids fill slots 2 to 8, with slot 0 for the root. Slot 1, the cancel text, has no entry and
     * is found through its binding tag. Slots 2 to 5 are mapped but not exposed.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.success_image, 2);
        sViewsWithIds.put(R.id.hooray_text, 3);
        sViewsWithIds.put(R.id.next_line_text, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.site_socket_queue_item, 6);
        sViewsWithIds.put(R.id.max_charge_text, 7);
        sViewsWithIds.put(R.id.accept_btn, 8);
    }

    public FragmentQueueSuccessBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private FragmentQueueSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (Button) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            , (QueueStationItemView) bindings[6]
            );
        ((ScrollView) bindings[0]).setTag(null);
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
            // True whenever any dirty bit remains set, for example right after construction before
            // the first pass.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Reads the same queue_status_cancel string as the queue status screen.
            String cancelLabel = cancelText.getResources().getString(R.string.queue_status_cancel);
            this.cancelText.setText(cancelLabel != null ? CommonExtKt.fromHtml2(cancelLabel) : null);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
