/*
 * Holds the header views of the charge history list: a totals area with energy, duration and cost
 * texts, a title, and a usage history graph. The constructor stores each one once for callers to
 * fill.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.driver.view.usagegraph.UsageHistoryGraph;

public abstract class ItemChargeTransactionHistoryHeaderBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout totalContainer;
    @NonNull
    public final LinearLayout totalCostContainer;
    @NonNull
    public final TextView totalCostText;
    @NonNull
    public final TextView totalDurationText;
    @NonNull
    public final TextView totalEnergyText;
    /**
     * This field uses the rey material TextView rather than android.widget.TextView, so its
     * parameter type differs from the other text fields.
     */
    @NonNull
    public final com.rey.material.widget.TextView totalTitleText;
    @NonNull
    public final UsageHistoryGraph usageHistoryGraph;


    /**
     * The three TextView parameters are adjacent and of the same type. Swapping cost, duration and
     * energy would compile and put the wrong view in each field.
     */
    public ItemChargeTransactionHistoryHeaderBinding(Object _bindingComponent, View _root, LinearLayout totalContainer,
                                                        LinearLayout totalCostContainer, TextView totalCostText,
                                                        TextView totalDurationText, TextView totalEnergyText,
                                                        com.rey.material.widget.TextView totalTitleText,
                                                        UsageHistoryGraph usageHistoryGraph) {
        // A zero local field count means the header observes no fields.
        super(_bindingComponent, _root, ROOT_INDEX);
        this.totalContainer = totalContainer;
        this.totalCostContainer = totalCostContainer;
        this.totalCostText = totalCostText;
        this.totalDurationText = totalDurationText;
        this.totalEnergyText = totalEnergyText;
        this.totalTitleText = totalTitleText;
        this.usageHistoryGraph = usageHistoryGraph;
    }
    public static final int ROOT_INDEX = 0;
}
