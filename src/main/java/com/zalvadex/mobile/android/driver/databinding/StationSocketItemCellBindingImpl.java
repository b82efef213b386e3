/*
 * Binds the station socket list cell layout to its views. A static table maps nine view ids to
 * slot indices, and the public constructor collects the views from the root into a ten-slot array
 * that the private constructor passes to the superclass. The dirty-flag methods track whether a
 * rebind is pending. No variables or observed fields are declared, so rebinding only clears the
 * flag.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zalvadex.mobile.android.esb.driver.R;

public class StationSocketItemCellBindingImpl extends StationSocketItemCellBinding  {

    /**
     * Slot 0 is kept for the root LinearLayout, so the view indices start at 1 and mapBindings is
     * asked for 10 slots.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.socket_status_iv, 1);
        sViewsWithIds.put(R.id.charging_speed_iv, 2);
        sViewsWithIds.put(R.id.socket_name_tv, 3);
        sViewsWithIds.put(R.id.has_tesla_adapter_tv, 4);
        sViewsWithIds.put(R.id.status_tv, 5);
        sViewsWithIds.put(R.id.session_tv, 6);
        sViewsWithIds.put(R.id.max_power_tv, 7);
        sViewsWithIds.put(R.id.hourly_rate_container, 8);
        sViewsWithIds.put(R.id.hourly_rate_tv, 9);
    }

    public StationSocketItemCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the array using this table, and the private constructor then casts
        // each slot to a fixed view type, so the slot numbers and the casts must stay in step.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private StationSocketItemCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view under the dataBinding tag id.
        root.setTag(R.id.dataBinding, this);
        // Marks the binding dirty and schedules a first rebind as soon as it is built.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only dirty flag this binding sets.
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
        // Reports every variable id as accepted without storing anything, since the layout
        // declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Only resets the flag, because there are no binding expressions to evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
