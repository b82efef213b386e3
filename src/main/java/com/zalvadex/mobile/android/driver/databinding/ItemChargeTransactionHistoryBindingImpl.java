/*
 * Wires the charge history row binding to an inflated view tree. The constructor runs mapBindings
 * with sViewsWithIds to collect the twelve id-bearing views plus the root into one array, then
 * casts each slot into the parent's typed fields. The binding has no variables or observed fields.
 * invalidateAll sets a single dirty bit and schedules a rebind, and executeBindings just resets
 * dirtyFlags. All access to dirtyFlags is synchronized on the instance.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvadex.mobile.android.driver.view.TitledTextCellView;
import com.zalvadex.mobile.android.driver.view.TitledTextIconCellView;
import com.zalvadex.mobile.android.esb.driver.R;

public class ItemChargeTransactionHistoryBindingImpl extends ItemChargeTransactionHistoryBinding {

    /**
     * R.id.charge_id_tv is in slot 1, and the constructor casts that slot to TitledTextCellView
     * for chargeIdTextCellView, so the view with that id must be of that type or the cast throws.
     * The array size is 13, the highest slot (12) plus one.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.charge_id_tv, 1);
        sViewsWithIds.put(R.id.member_ttcv, 2);
        sViewsWithIds.put(R.id.connector_ttcv, 3);
        sViewsWithIds.put(R.id.charger_address_ttcv, 4);
        sViewsWithIds.put(R.id.date_ttcv, 5);
        sViewsWithIds.put(R.id.charge_duration_ttcv, 6);
        sViewsWithIds.put(R.id.charger_name_ttcv, 7);
        sViewsWithIds.put(R.id.initiator_ttcv, 8);
        sViewsWithIds.put(R.id.card_ttcv, 9);
        sViewsWithIds.put(R.id.power_cost_ttcv, 10);
        sViewsWithIds.put(R.id.plan_name_ttcv, 11);
        sViewsWithIds.put(R.id.item_transaction_details, 12);
    }

    /**
     * Starts with all bits set (-1). invalidateAll in the constructor then sets it to 1.
     */
    public long dirtyFlags = -1;

    public ItemChargeTransactionHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private ItemChargeTransactionHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent's parameters: slot 9 (card) goes first, slot 12
        // (itemTransactionDetails) ninth, and slot 10 (power cost) last.
        super(bindingComponent, root, (TitledTextIconCellView) bindings[9],
                (TitledTextCellView) bindings[6], (TitledTextCellView) bindings[1],
                (TitledTextCellView) bindings[4], (TitledTextCellView) bindings[7],
                (TitledTextCellView) bindings[3], (TitledTextCellView) bindings[5],
                (TitledTextCellView) bindings[8], (LinearLayout) bindings[12],
                (TitledTextCellView) bindings[2], (TitledTextCellView) bindings[11],
                (TitledTextCellView) bindings[10]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Associates this binding with the root view so DataBindingUtil can return it for that
        // view later.
        root.setTag(R.id.dataBinding, this);
        // Triggers the initial rebind once every field is assigned.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit under the instance lock shared with executeBindings.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind has been requested but executeBindings has not yet
            // run.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any variableId by returning true, but stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so each field change falls through to false.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only resets the dirty flags, because there are no bound expressions to apply.
            this.dirtyFlags = 0;
        }
    }
}
