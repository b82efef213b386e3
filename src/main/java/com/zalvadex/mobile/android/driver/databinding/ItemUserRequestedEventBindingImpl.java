/*
 * Binds the user-requested event row to its inflated tree. mapBindings fills a five-slot array
 * from sViewsWithIds, the constructor casts the slots into the parent's four fields, and the
 * binding tags the root with itself. With no variables or observed fields, invalidateAll sets one
 * dirty bit and requests a rebind, and executeBindings clears that bit under the instance lock.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvadex.mobile.android.esb.driver.R;

public class ItemUserRequestedEventBindingImpl extends ItemUserRequestedEventBinding {

    /**
     * Slots are: event text 1, email 2, sms 3, cell 4. Slot 0 is the root, which makes the array
     * size 5.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_requested_event_item_cell_event_text, 1);
        sViewsWithIds.put(R.id.user_requested_event_item_cell_email, 2);
        sViewsWithIds.put(R.id.user_requested_event_item_cell_sms, 3);
        sViewsWithIds.put(R.id.user_requested_event_item_cell_cell, 4);
    }

    public long dirtyFlags = -1;

    public ItemUserRequestedEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ItemUserRequestedEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is slot 4 (cellImage), slot 2 (emailImage), slot 1 (eventTextView), then
        // slot 3 (smsImage), matching the parent's parameters rather than slot order.
        super(bindingComponent, root, (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[2],
                (android.widget.TextView) bindings[1], (android.widget.ImageView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root so DataBindingUtil can return it for that view.
        root.setTag(R.id.dataBinding, this);
        // Schedules the first bind once the fields are set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still outstanding.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Reports success for every id without storing a value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so this always falls through to false.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    public final void executeBindings() {
        // Only clears the flags, because there is nothing to bind.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
