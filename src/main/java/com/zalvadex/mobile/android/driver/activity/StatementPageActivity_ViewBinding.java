/*
 * Connects the views of a StatementPageActivity layout to the activity's fields and later releases
 * them. Construction looks up eleven views by resource id under a root view, checks each one
 * against its field type, and stores it on the activity. unbind clears the same fields and can
 * succeed only once per binding, so the fields hold views only between these two calls.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class StatementPageActivity_ViewBinding implements Unbinder {
    private StatementPageActivity target;

    public StatementPageActivity_ViewBinding(StatementPageActivity target) {
        // With no explicit root, the window's decor view is searched. The activity must have set
        // its content view before this runs, or the first lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public StatementPageActivity_ViewBinding(StatementPageActivity target, View source) {
        this.target = target;

        // Each line looks the view up by id and throws an exception naming the field if it is
        // absent, then checks that the view has the declared class. The quoted description appears
        // only in those error messages.
        target.accountNumberText = Utils.castView(Utils.findRequiredView(source, R.id.activity_statement_account_number, "field 'accountNumberText'"), R.id.activity_statement_account_number, "field 'accountNumberText'", TextView.class);
        target.nameText = Utils.castView(Utils.findRequiredView(source, R.id.activity_statement_name, "field 'nameText'"), R.id.activity_statement_name, "field 'nameText'", TextView.class);
        target.currentBalanceText = Utils.castView(Utils.findRequiredView(source, R.id.activity_statement_current_balance, "field 'currentBalanceText'"), R.id.activity_statement_current_balance, "field 'currentBalanceText'", TextView.class);
        target.openingBalanceText = Utils.castView(Utils.findRequiredView(source, R.id.activity_statement_opening_balance, "field 'openingBalanceText'"), R.id.activity_statement_opening_balance, "field 'openingBalanceText'", TextView.class);
        target.depositsAndRefundsText = Utils.castView(Utils.findRequiredView(source, R.id.activity_statement_deposits_and_refunds, "field 'depositsAndRefundsText'"), R.id.activity_statement_deposits_and_refunds, "field 'depositsAndRefundsText'", TextView.class);
        target.totalTaxText = Utils.castView(Utils.findRequiredView(source, R.id.activity_statement_total_tax, "field 'totalTaxText'"), R.id.activity_statement_total_tax, "field 'totalTaxText'", TextView.class);
        target.usageThisMonthText = Utils.castView(Utils.findRequiredView(source, R.id.activity_statement_usage_this_month, "field 'usageThisMonthText'"), R.id.activity_statement_usage_this_month, "field 'usageThisMonthText'", TextView.class);
        target.startDateText = Utils.castView(Utils.findRequiredView(source, R.id.activity_statement_start_date, "field 'startDateText'"), R.id.activity_statement_start_date, "field 'startDateText'", TextView.class);
        target.endDateText = Utils.castView(Utils.findRequiredView(source, R.id.activity_statement_end_date, "field 'endDateText'"), R.id.activity_statement_end_date, "field 'endDateText'", TextView.class);
        target.endDateNotFinalText = Utils.castView(Utils.findRequiredView(source, R.id.activity_statement_end_date_not_final, "field 'endDateNotFinalText'"), R.id.activity_statement_end_date_not_final, "field 'endDateNotFinalText'", TextView.class);
        // The statement list is the only view here that is not a TextView, and it must be a
        // RecyclerView.
        target.categoryProductList = Utils.castView(Utils.findRequiredView(source, R.id.activity_statement_category_product_list, "field 'categoryProductList'"), R.id.activity_statement_category_product_list, "field 'categoryProductList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StatementPageActivity target = this.target;
        // A second unbind on the same binding throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first, so the binding stops holding the activity even though
        // the fields below are cleared afterwards.
        this.target = null;

        // Clearing every bound field lets the views be released with the layout. Activity code
        // that touches these fields after unbind sees null.
        target.accountNumberText = null;
        target.nameText = null;
        target.currentBalanceText = null;
        target.openingBalanceText = null;
        target.depositsAndRefundsText = null;
        target.totalTaxText = null;
        target.usageThisMonthText = null;
        target.startDateText = null;
        target.endDateText = null;
        target.endDateNotFinalText = null;
        target.categoryProductList = null;
    }
}
