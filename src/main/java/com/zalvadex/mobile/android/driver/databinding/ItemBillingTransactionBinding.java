/*
 * Holds direct references to the views of one billing transaction row so callers can fill them
 * without looking views up. A concrete subclass finds each view in the inflated tree and hands it
 * to the constructor, which stores it once in a final field. The static inflate method goes
 * through DataBindingUtil, which resolves the binding class registered for the
 * item_billing_transaction layout. No binding variables are declared here, so all content reaches
 * the row through these view fields.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.zalvadex.mobile.android.esb.driver.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.driver.view.TitledTextCellView;

public abstract class ItemBillingTransactionBinding extends ViewDataBinding {
    /**
     * Every view field is non-null by annotation and is assigned exactly once, in the constructor.
     */
    @NonNull
    public final TitledTextCellView amountTextCellView;
    @NonNull
    public final TitledTextCellView balanceTextCellView;
    @NonNull
    public final TitledTextCellView dateTextCellView;
    @NonNull
    public final TitledTextCellView idTextCellView;
    @NonNull
    public final RelativeLayout invoiceContainer;
    @NonNull
    public final TextView invoiceTextButton;
    @NonNull
    public final TextView invoiceTitleView;
    @NonNull
    public final LinearLayout paymentDetailsButton;
    @NonNull
    public final TitledTextCellView paymentStatusTextCellView;
    @NonNull
    public final TitledTextCellView planTextCellView;
    @NonNull
    public final TitledTextCellView productTextCellView;
    @NonNull
    public final TitledTextCellView providerTextCellView;


    /**
     * The subclass must pass the views in this declared order. Eight of the parameters are
     * TitledTextCellView, so a swapped pair still compiles and silently stores a view in the wrong
     * field.
     */
    public ItemBillingTransactionBinding(Object _bindingComponent, View _root, TitledTextCellView amountTextCellView,
                                            TitledTextCellView balanceTextCellView, TitledTextCellView dateTextCellView,
                                            TitledTextCellView idTextCellView, RelativeLayout invoiceContainer,
                                            TextView invoiceTextButton, TextView invoiceTitleView,
                                            LinearLayout paymentDetailsButton, TitledTextCellView paymentStatusTextCellView,
                                            TitledTextCellView planTextCellView,
                                            TitledTextCellView productTextCellView,
                                            TitledTextCellView providerTextCellView) {
        // ViewDataBinding takes this third argument as the count of observable local fields.
        // Passing ROOT_INDEX (0) means the row observes no fields.
        super(_bindingComponent, _root, ROOT_INDEX);
        this.amountTextCellView = amountTextCellView;
        this.balanceTextCellView = balanceTextCellView;
        this.dateTextCellView = dateTextCellView;
        this.idTextCellView = idTextCellView;
        this.invoiceContainer = invoiceContainer;
        this.invoiceTextButton = invoiceTextButton;
        this.invoiceTitleView = invoiceTitleView;
        this.paymentDetailsButton = paymentDetailsButton;
        this.paymentStatusTextCellView = paymentStatusTextCellView;
        this.planTextCellView = planTextCellView;
        this.productTextCellView = productTextCellView;
        this.providerTextCellView = providerTextCellView;
    }
    /**
     * Within this class its only use is as the zero local-field count passed to the base
     * constructor.
     */
    public static final int ROOT_INDEX = 0;

    /**
     * When attachToRoot is true, the inflated row is added to root. When false, root only supplies
     * layout parameters and the caller adds the view itself.
     */
    public static ItemBillingTransactionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_billing_transaction, root, attachToRoot);
    }
}
