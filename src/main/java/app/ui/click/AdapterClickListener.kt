package app.ui.click

import android.content.Intent
import android.view.View
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionsRecyclerAdapter
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryRecyclerAdapter
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionDetailsActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.charging.smartCharging.SmartChargingDefaultPageFragment
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionCustomerGridListViewDto
import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto
import com.google.android.material.timepicker.MaterialTimePicker

/**
 * One listener class serves many click sites. The type picks the branch and fixes the runtime
 * classes that first and second must have. A mismatch throws ClassCastException only when the view
 * is clicked, not when the listener is built. The click lambdas of the Adyen drop-in and Stripe
 * adapters and views that shared this class stay in those libraries, which keep their own copies;
 * so do the site and station paging rows and the reservation row, kept by SitePagingAdapter,
 * StationPagingAdapter and ReservationItem.
 */
class AdapterClickListener(
    val type: Int,
    val first: Any?,
    val second: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any other type does nothing.
        when (type) {
            2 -> (first as BillingTransactionsRecyclerAdapter.ItemClickCallback).onItemClick(second as BillingTransactionCustomerGridListViewDto)
            3 -> {
                val dto = first as BillingTransactionCustomerGridListViewDto
                val callback = second as BillingTransactionsRecyclerAdapter.InvoiceClickCallback
                // Rows without an invoice ID ignore the click. The ID is passed on as a Long.
                dto.invoiceId?.let { callback.onInvoiceClick(it.toLong()) }
            }
            4 -> {
                val vh = first as ChargeHistoryRecyclerAdapter.ContentViewHolder
                val dto = second as StationChargeTransactionGridListViewDto
                // The activity is started from the row's own context, so no separate context is
                // needed here.
                val ctx = vh.binding.root.context
                val intent = Intent(ctx, ChargingTransactionDetailsActivity::class.java)
                // The DTO travels as an Intent extra under TRANSACTION_DTO, and the receiving
                // screen must read the same key.
                intent.putExtra("TRANSACTION_DTO", dto)
                ctx.startActivity(intent)
            }
            5 -> {
                val fragment = first as SmartChargingDefaultPageFragment
                val picker = second as MaterialTimePicker
                // The hour and minute are both stored before updateDepartureTime runs, so it sees
                // the full new time.
                fragment.chargingPreferences.departureHour = picker.hour
                fragment.chargingPreferences.departureMinute = picker.minute
                fragment.updateDepartureTime()
            }
        }
    }
}
