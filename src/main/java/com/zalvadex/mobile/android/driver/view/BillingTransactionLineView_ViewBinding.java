/*
 * Connects BillingTransactionLineView's three view fields to the views in its inflated row. The
 * constructor looks up each id in source and casts it, and fails if an id is missing or the view
 * has the wrong type. unbind clears the fields again.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class BillingTransactionLineView_ViewBinding implements Unbinder {
    private BillingTransactionLineView target;

    public BillingTransactionLineView_ViewBinding(BillingTransactionLineView target, View source) {
        this.target = target;

        target.name = Utils.castView(Utils.findRequiredView(source, R.id.view_transaction_details_line_name, "field 'name'"), R.id.view_transaction_details_line_name, "field 'name'", TextView.class);
        target.detailsRecycler = Utils.castView(Utils.findRequiredView(source, R.id.view_transaction_details_line_details, "field 'detailsRecycler'"), R.id.view_transaction_details_line_details, "field 'detailsRecycler'", RecyclerView.class);
        target.divider = Utils.findRequiredView(source, R.id.view_transaction_divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        BillingTransactionLineView target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.detailsRecycler = null;
        target.divider = null;
    }
}
