/*
 * Pairs a price graph, read from the JSON field chargeTransactionPriceGraph, with a currency.
 */
package com.zalvadex.mobile.core.model.api.history

import com.zalvadex.mobile.core.model.api.enums.Currency
import com.fasterxml.jackson.annotation.JsonProperty

class EnergyPricingStatisticsDto {
    @JsonProperty("chargeTransactionPriceGraph")
    var energyPriceList: EnergyPriceData? = null
    var currency: Currency? = null
        /**
         * The private setter means Kotlin code outside the class can only read currency.
         */
        private set
}
