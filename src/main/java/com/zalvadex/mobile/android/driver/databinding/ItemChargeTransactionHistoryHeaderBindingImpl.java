/*
 * Connects the history header binding to its inflated tree. mapBindings fills an eleven-slot array
 * from sViewsWithIds, and the private constructor casts the slots into the parent's fields. Three
 * id-bearing views with no field of their own are cast into locals and then dropped. No variables
 * or observed fields exist, so the dirty flag only records that a rebind was requested, and
 * executeBindings clears it.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvadex.mobile.android.driver.view.usagegraph.UsageHistoryGraph;
import com.zalvadex.mobile.android.esb.driver.R;

public class ItemChargeTransactionHistoryHeaderBindingImpl extends ItemChargeTransactionHistoryHeaderBinding {

    /**
     * Maps each id to a slot in the bindings array. Slot 2 (total_title_tv) is later cast to the
     * rey TextView, and slots 3, 4 and 6 are mapped but get no field. The array size is 11, the
     * highest slot (10) plus one.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.total_container, 1);
        sViewsWithIds.put(R.id.total_title_tv, 2);
        sViewsWithIds.put(R.id.total_energy_container, 3);
        sViewsWithIds.put(R.id.total_duration_container, 4);
        sViewsWithIds.put(R.id.total_cost_container, 5);
        sViewsWithIds.put(R.id.Layout_center, 6);
        sViewsWithIds.put(R.id.total_energy_tv, 7);
        sViewsWithIds.put(R.id.total_duration_tv, 8);
        sViewsWithIds.put(R.id.total_cost_tv, 9);
        sViewsWithIds.put(R.id.usage_history_graph, 10);
    }

    public long dirtyFlags = -1;

    public ItemChargeTransactionHistoryHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Passes no include data (null) and uses the static id map to collect the views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ItemChargeTransactionHistoryHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: slot 1 (totalContainer) is first, slot 9 (cost
        // text) third, and slot 7 (energy text) fifth.
        super(bindingComponent, root, (LinearLayout) bindings[1],
                (LinearLayout) bindings[5], (android.widget.TextView) bindings[9],
                (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[7],
                (com.rey.material.widget.TextView) bindings[2], (UsageHistoryGraph) bindings[10]);
        // Views with ids but no fields of their own
        View layoutCenter = (View) bindings[6];
        // These locals are discarded when the constructor ends. The casts still throw
        // ClassCastException if the views in slots 4 and 3 are present but are not LinearLayouts.
        LinearLayout totalDurationContainer = (LinearLayout) bindings[4];
        LinearLayout totalEnergyContainer = (LinearLayout) bindings[3];
        ((LinearLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil find this binding from the root view later.
        root.setTag(R.id.dataBinding, this);
        // Requests the first bind after all fields are set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit inside the lock that also guards the reset in
            // executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value means executeBindings has not run since the last invalidation.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any id, and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no cases, so every change is declined.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    public final void executeBindings() {
        // Only clears the dirty flags. The header has no expressions to apply.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
