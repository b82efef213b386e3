/*
 * Wires the queue site socket row binding to an inflated ConstraintLayout tree. mapBindings fills
 * a ten-slot array using sViewsWithIds. The constructor hands four text views to the parent and
 * casts five more socket views into locals that are then dropped. Without variables or observed
 * fields, invalidateAll sets one dirty bit and requests a rebind, and executeBindings resets it
 * under the instance lock.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalvadex.mobile.android.esb.driver.R;

public class QueueSiteSocketItemViewBindingImpl extends QueueSiteSocketItemViewBinding {

    /**
     * Slots 1 to 4 hold the charger name, address, distance and unit. Slots 5 to 9 hold socket
     * views that get no field. The size passed to mapBindings is 10, the highest slot (9) plus
     * one.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.charger_name, 1);
        sViewsWithIds.put(R.id.charger_address, 2);
        sViewsWithIds.put(R.id.charger_distance, 3);
        sViewsWithIds.put(R.id.charger_distance_unit, 4);
        sViewsWithIds.put(R.id.site_socket_status, 5);
        sViewsWithIds.put(R.id.site_socket_name, 6);
        sViewsWithIds.put(R.id.site_socket_tesla, 7);
        sViewsWithIds.put(R.id.site_socket_price, 8);
        sViewsWithIds.put(R.id.site_socket_max_power, 9);
    }

    public long dirtyFlags = -1;

    public QueueSiteSocketItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Passes no include data and the static id map, so mapBindings collects the root plus the
        // nine id-bearing views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private QueueSiteSocketItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is slot 2 (address), slot 3 (distance), slot 4 (unit), then slot 1
        // (name), matching the parent's parameters rather than slot order.
        super(bindingComponent, root, (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[1]);
        // Views with ids but no fields of their own
        TextView siteSocketMaxPowerText = (TextView) bindings[9];
        // These five locals end with the constructor. Their casts only throw if a view is present
        // with a different type.
        TextView siteSocketNameText = (TextView) bindings[6];
        TextView siteSocketPriceText = (TextView) bindings[8];
        ImageView siteSocketStatusImage = (ImageView) bindings[5];
        TextView siteSocketTeslaText = (TextView) bindings[7];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root so DataBindingUtil can return this binding for it later.
        root.setTag(R.id.dataBinding, this);
        // Requests the first bind after the fields are set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit inside the lock that executeBindings also takes.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a rebind was requested and has not run yet.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no cases, so every change returns false.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    public final void executeBindings() {
        // Only clears the flags, because this row has nothing to bind.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
