package com.zalvadex.mobile.android.driver.factory;

import android.content.Context;

import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Sums cost, energy and duration over the given transactions once, at construction.
 */
public class UsageSummaryFactory {

    public final Context appContext;

    //region totals
    public int totalDurationSeconds;
    public BigDecimal totalCost;
    public BigDecimal totalEnergy;
    public Currency currency;
    //endregion

    public UsageSummaryFactory(Context appContext, ArrayList<StationChargeTransactionGridListViewDto> transactions) {
        // The application context is kept so that this object does not hold on to an activity.
        this.appContext = appContext.getApplicationContext();

        totalCost = BigDecimal.ZERO;
        totalEnergy = BigDecimal.ZERO;
        totalDurationSeconds = 0;

        for (StationChargeTransactionGridListViewDto t : transactions) {

            //region currency - first one found, USD otherwise
            if (currency == null && t.getCurrency() != null) {
                currency = t.getCurrency();
            }
            //endregion

            //region energy
            totalEnergy = totalEnergy.add(t.getTotalEnergy() != null ? t.getTotalEnergy(): BigDecimal.ZERO);

            //endregion

            //region total cost
            totalCost = totalCost.add(t.getCost() != null ? t.getCost(): BigDecimal.ZERO);

            //endregion

            //region duration
            totalDurationSeconds += Math.round((t.getStoppedOn().getTime() - t.getStartOn().getTime()) / 1000d);
            //endregion
        }

        // USD only when no transaction carries a currency. An empty list leaves it null.
        if (currency == null && !transactions.isEmpty()) {
            currency = Currency.USD;
        }
    }
}
