/*
 * ButterKnife binder for BillingTransactionDetailsView: the constructor looks up the four
 * annotated views by id in the source view and assigns them to the target's fields, and unbind
 * clears them again. The one-argument constructor uses the target itself as the source.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class BillingTransactionDetailsView_ViewBinding implements Unbinder {
    private BillingTransactionDetailsView target;

    public BillingTransactionDetailsView_ViewBinding(BillingTransactionDetailsView target) {
        this(target, target);
    }

    public BillingTransactionDetailsView_ViewBinding(BillingTransactionDetailsView target, View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException naming the field if the id is missing, and
        // castView also checks the view's type.
        target.amount = Utils.castView(Utils.findRequiredView(source, R.id.view_transaction_details_amount, "field 'amount'"), R.id.view_transaction_details_amount, "field 'amount'", TitledTextCellView.class);
        target.date = Utils.castView(Utils.findRequiredView(source, R.id.view_transaction_details_date, "field 'date'"), R.id.view_transaction_details_date, "field 'date'", TitledTextCellView.class);
        target.detailLines = Utils.castView(Utils.findRequiredView(source, R.id.view_transaction_details_lines, "field 'detailLines'"), R.id.view_transaction_details_lines, "field 'detailLines'", RecyclerView.class);
        target.closeBtn = Utils.findRequiredView(source, R.id.view_transaction_details_close, "field 'closeBtn'");
    }

    @Override
    public void unbind() {
        BillingTransactionDetailsView target = this.target;
        // A second unbind throws, since the first clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.amount = null;
        target.date = null;
        target.detailLines = null;
        target.closeBtn = null;
    }
}
