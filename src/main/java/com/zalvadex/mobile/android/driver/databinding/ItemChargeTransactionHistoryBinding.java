/*
 * Exposes the views of one charge transaction history row as final fields so callers can fill them
 * directly. The subclass locates each view in the inflated tree and passes them to the
 * constructor, which assigns each field once. There are no binding variables, so nothing in the
 * binding writes text into these views. No inflate helper is declared, so instances come from
 * DataBindingUtil or from the subclass constructor.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.driver.view.TitledTextCellView;
import com.zalvadex.mobile.android.driver.view.TitledTextIconCellView;

public abstract class ItemChargeTransactionHistoryBinding extends ViewDataBinding {

    /**
     * This is the only cell of the icon-capable TitledTextIconCellView type. Every other cell
     * field is a plain TitledTextCellView.
     */
    @NonNull
    public final TitledTextIconCellView cardTextIconCellView;
    @NonNull
    public final TitledTextCellView chargeDurationTextCellView;
    @NonNull
    public final TitledTextCellView chargeIdTextCellView;
    @NonNull
    public final TitledTextCellView chargerAddressTextCellView;
    @NonNull
    public final TitledTextCellView chargerNameTextCellView;
    @NonNull
    public final TitledTextCellView connectorTextCellView;
    @NonNull
    public final TitledTextCellView dateTextCellView;
    @NonNull
    public final TitledTextCellView initiatorTextCellView;
    /**
     * This is a plain LinearLayout container rather than a titled cell.
     */
    @NonNull
    public final LinearLayout itemTransactionDetails;
    @NonNull
    public final TitledTextCellView memberTextCellView;
    @NonNull
    public final TitledTextCellView planNameTextCellView;
    @NonNull
    public final TitledTextCellView powerCostTextCellView;


    /**
     * Ten consecutive TitledTextCellView parameters share one type, so a swapped argument compiles
     * and places the wrong view in a field. The subclass has to supply them in exactly this order.
     */
    public ItemChargeTransactionHistoryBinding(Object _bindingComponent, View _root, TitledTextIconCellView cardTextIconCellView,
                                                  TitledTextCellView chargeDurationTextCellView,
                                                  TitledTextCellView chargeIdTextCellView,
                                                  TitledTextCellView chargerAddressTextCellView,
                                                  TitledTextCellView chargerNameTextCellView,
                                                  TitledTextCellView connectorTextCellView,
                                                  TitledTextCellView dateTextCellView,
                                                  TitledTextCellView initiatorTextCellView,
                                                  LinearLayout itemTransactionDetails,
                                                  TitledTextCellView memberTextCellView,
                                                  TitledTextCellView planNameTextCellView,
                                                  TitledTextCellView powerCostTextCellView) {
        // Passes ROOT_INDEX (0) as the local field count, so the row tracks no observable fields.
        super(_bindingComponent, _root, ROOT_INDEX);
        this.cardTextIconCellView = cardTextIconCellView;
        this.chargeDurationTextCellView = chargeDurationTextCellView;
        this.chargeIdTextCellView = chargeIdTextCellView;
        this.chargerAddressTextCellView = chargerAddressTextCellView;
        this.chargerNameTextCellView = chargerNameTextCellView;
        this.connectorTextCellView = connectorTextCellView;
        this.dateTextCellView = dateTextCellView;
        this.initiatorTextCellView = initiatorTextCellView;
        this.itemTransactionDetails = itemTransactionDetails;
        this.memberTextCellView = memberTextCellView;
        this.planNameTextCellView = planNameTextCellView;
        this.powerCostTextCellView = powerCostTextCellView;
    }
    /**
     * Used here only as the zero local-field count given to ViewDataBinding.
     */
    public static final int ROOT_INDEX = 0;
}
