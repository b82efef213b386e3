/*
 * Builds the billing row binding from an already inflated view tree. mapBindings walks the tree
 * once and puts each view whose id is listed in sViewsWithIds into its array slot. The private
 * constructor then casts those slots into the parent's fields. The binding has no variables and
 * observes nothing, so invalidateAll sets one dirty bit, requestRebind schedules executeBindings,
 * and executeBindings only clears that bit. dirtyFlags is read and written under the instance
 * lock, so hasPendingBindings reports whether a rebind is still owed since the last invalidation.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalvadex.mobile.android.driver.view.TitledTextCellView;
import com.zalvadex.mobile.android.esb.driver.R;

public class ItemBillingTransactionBindingImpl extends ItemBillingTransactionBinding {

    /**
     * Maps layout ids to slots in the bindings array. Slot 0 is the root, so ids start at 1. The
     * size passed to mapBindings, 14, is the highest slot (13) plus one.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_text_cell_view, 1);
        sViewsWithIds.put(R.id.date_text_cell_view, 2);
        sViewsWithIds.put(R.id.product_text_cell_view, 3);
        sViewsWithIds.put(R.id.provider_text_cell_view, 4);
        sViewsWithIds.put(R.id.plan_text_cell_view, 5);
        sViewsWithIds.put(R.id.amount_text_cell_view, 6);
        sViewsWithIds.put(R.id.balance_text_cell_view, 7);
        sViewsWithIds.put(R.id.invoice_container, 8);
        sViewsWithIds.put(R.id.invoice_title_text_view, 9);
        sViewsWithIds.put(R.id.invoice_icon_image_view, 10);
        sViewsWithIds.put(R.id.invoice_text_button, 11);
        sViewsWithIds.put(R.id.payment_status_text_cell_view, 12);
        sViewsWithIds.put(R.id.payment_details_button, 13);
    }

    /**
     * Starts as -1 (all bits set) and is replaced with 1 by the constructor's call to
     * invalidateAll.
     */
    public long dirtyFlags = -1;

    public ItemBillingTransactionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private ItemBillingTransactionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, slot 6
        // (amount) is passed first and slot 1 (id) fourth. Each cast throws if the layout view
        // with that id has another type.
        super(bindingComponent, root, (TitledTextCellView) bindings[6],
                (TitledTextCellView) bindings[7], (TitledTextCellView) bindings[2],
                (TitledTextCellView) bindings[1], (RelativeLayout) bindings[8],
                (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[9],
                (LinearLayout) bindings[13], (TitledTextCellView) bindings[12],
                (TitledTextCellView) bindings[5], (TitledTextCellView) bindings[3],
                (TitledTextCellView) bindings[4]);
        // Has an id but no field of its own
        ImageView invoiceIconImageView = (ImageView) bindings[10];
        ((LinearLayout) bindings[0]).setTag(null);
        // Tags the root with this binding under R.id.dataBinding so DataBindingUtil can find the
        // existing binding for this view instead of creating a second one.
        root.setTag(R.id.dataBinding, this);
        // Marks the binding dirty and schedules the first bind as soon as the views are wired.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Writes the dirty bit under the same lock that executeBindings and
                // hasPendingBindings use, so a concurrent clear cannot be lost halfway.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the -1 start value if it were ever
            // read before invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any variableId and keeps nothing, because there is no variable to
        // store.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no cases, so every local field change is declined with false and no rebind is
        // requested.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    public final void executeBindings() {
        // Only clears the pending state. With no expressions to evaluate, the views keep whatever
        // callers have set on them.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
