/*
 * Turns one charge transaction into a display string, with the constructor's type choosing energy
 * (0), cost (1), duration (2) or, for any other value, a graph axis label. Every branch casts the
 * input to StationChargeTransactionGridListViewDto, so any other input throws ClassCastException.
 * Text and the wallet fallback currency come through vm, and most branches show the no-data string
 * when their field is null.
 */
package app.chargehistory.mapper

import androidx.arch.core.util.Function
import com.zalvadex.mobile.android.core.utils.CurrencyUtils
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionVM
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.enums.Currency
import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto
import java.math.BigDecimal

/** Maps a charge transaction to display text; [type] selects the field. */
class TransactionFieldMapper(val vm: ChargingTransactionVM, val type: Int) : Function<Any, Any> {
    override fun apply(input: Any): Any {
        return when (type){
            0 -> {
                val transaction = input as StationChargeTransactionGridListViewDto
                transaction.totalEnergy?.let {
                    // The raw energy is divided by 1000 before it gets the kWh label, so 2500
                    // becomes 2.500.
                    val (energyInKwh, textResId) = if (it.toDouble() > 0.00001) BigDecimal(it.toDouble() / 1000) to R.string.common_kwh else BigDecimal(0) to R.string.common_kwh
                    // Anything below 0.001, including zero and negatives, shows the no-data text
                    // instead of a formatted value.
                    if (it.toDouble() < 0.001) {
                        vm.context.getString(R.string.transaction_details_no_data_available)
                    } else {
                        "%.3f %s".format(energyInKwh.toDouble(), vm.context.getString(textResId))
                    }
                } ?: vm.context.getString(R.string.transaction_details_no_data_available)
            }
            1 -> {
                val transaction = input as StationChargeTransactionGridListViewDto
                // The transaction's currency is matched to Currency by enum name, and valueOf
                // throws if that name is not a Currency constant; without a transaction currency
                // the wallet currency is used.
                val currency = transaction.currency?.let { Currency.valueOf(it.name) } ?: vm.customerBillingAccountService.getWalletDto()?.currency
                // If the cost is present but neither currency exists, the inner let yields null
                // and the no-data text is shown.
                transaction.cost?.let { cost ->
                    currency?.let { CurrencyUtils.formatPrice(vm.context, cost, it, false) }
                } ?: vm.context.getString(R.string.transaction_details_no_data_available)
            }
            2 -> {
                val transaction = input as StationChargeTransactionGridListViewDto
                // The duration is returned as stored, with no formatting.
                transaction.duration ?: vm.context.getString(R.string.transaction_details_no_data_available)
            }
            else -> {
                val transaction = input as StationChargeTransactionGridListViewDto
                (transaction.currency?.let { Currency.valueOf(it.name) } ?: vm.customerBillingAccountService.getWalletDto()?.currency)?.let {
                    vm.context.getString(R.string.transaction_details_line_graph_y_lable, it.symbol)
                } ?: Currency.USD.symbol
            }
        }
    }
}
