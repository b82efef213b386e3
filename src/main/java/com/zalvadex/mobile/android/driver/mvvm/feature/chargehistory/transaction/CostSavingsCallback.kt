/*
 * Turns a cost-savings reply into the VM's savings text and its visibility. The currency comes
 * from the transaction when it has one, and otherwise from the customer's wallet. With neither,
 * only the visibility is updated.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction

import android.view.View
import com.zalvadex.mobile.android.core.utils.CurrencyUtils
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.enums.Currency
import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto
import java.math.BigDecimal

/** A success function to call when the transaction's cost savings have been calculated. */
internal class CostSavingsCallback(
    private val vm: ChargingTransactionVM,
    private val dto: StationChargeTransactionGridListViewDto
) : (BigDecimal?) -> Unit {
    override fun invoke(costSavings: BigDecimal?) {
        // Zero counts as savings, so 0 shows the text while null or -1 hides it.
        vm.savingsVisibility.value =
            if (costSavings != null && costSavings >= BigDecimal(0)) View.VISIBLE else View.GONE
        val currencyStr = dto.currency
        // valueOf needs the transaction's currency name to match a Currency constant.
        val currency = if (currencyStr != null) Currency.valueOf(currencyStr.name) else
            vm.customerBillingAccountService.walletDto?.currency

        if (currency != null) {
            val formattedPrice =
                CurrencyUtils.formatPrice(vm.context, costSavings, currency, false)
            vm.savingsText.postValue(
                vm.context.getString(
                    R.string.transaction_details_energy_savings_text,
                    formattedPrice
                )
            )
        }
    }
}
