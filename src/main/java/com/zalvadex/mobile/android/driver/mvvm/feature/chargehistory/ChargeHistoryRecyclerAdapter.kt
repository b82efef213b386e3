/*
 * Displays a charge history list: a header with a usage graph and period totals, followed by one
 * detail row per transaction in items. The header exists only when items is non-empty, so content
 * rows sit at position minus one. The wallet's currency and payment mode and the energy setting
 * are read once at construction. They are copied into each header holder when it is created.
 * groupMode, fromDate and toDate are read only when the header is bound, so callers set them
 * together with items before the list is redrawn.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.AdapterClickListener
import com.zalvadex.mobile.android.core.utils.CurrencyUtils
import com.zalvadex.mobile.android.core.utils.DateUtil
import com.zalvadex.mobile.android.core.utils.EnumUtil
import com.zalvadex.mobile.android.core.utils.toVisibility
import com.zalvadex.mobile.android.driver.databinding.ItemChargeTransactionHistoryBinding
import com.zalvadex.mobile.android.driver.databinding.ItemChargeTransactionHistoryHeaderBinding
import com.zalvadex.mobile.android.driver.factory.UsageSummaryFactory
import com.zalvadex.mobile.android.driver.model.GraphGroupMode
import com.zalvadex.mobile.android.driver.view.usagegraph.UsageGraphViewModel
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.enums.BalanceType
import com.zalvadex.mobile.core.model.api.enums.CardType
import com.zalvadex.mobile.core.model.api.enums.Currency
import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Date
import javax.inject.Inject

/**
 * Wallet values are read only once here, so a later wallet change shows up only in a newly built
 * adapter.
 */
class ChargeHistoryRecyclerAdapter @Inject constructor(
    customerBillingAccountService: CustomerBillingAccountService,
    configurationManager: ConfigurationManager
) :
    RecyclerView.Adapter<ChargeHistoryRecyclerAdapter.ViewHolder>() {

    /**
     * Copied into header holders in onCreateViewHolder; the graph factory still decides whether
     * energy is actually graphed.
     */
    val showEnergy: Boolean = configurationManager.isShowDriverChargeHistoryEnergy

    /**
     * Nothing in this class signals changes, so whoever edits this list must notify the adapter.
     */
    val items = ArrayList<StationChargeTransactionGridListViewDto>()

    var groupMode: GraphGroupMode? = null
    /**
     * Both dates default to construction time until the caller sets the period; they are used for
     * the graph buckets and the header title.
     */
    var fromDate: Date = Date()
    var toDate: Date = Date()

    /**
     * Fallback for rows whose transaction carries no currency of its own.
     */
    var currency: Currency? = null

    /**
     * Stays false when there is no wallet, which hides the cost totals in the header.
     */
    var postPaid: Boolean = false

    init {
        val wallet = customerBillingAccountService.getWalletDto()
        if (wallet != null) {
            val balanceType = wallet.lastCalculatedBalanceType
            currency = wallet.currency
            // Any balance type other than the two immediate ones counts as post-paid, including a
            // null type.
            postPaid = balanceType != BalanceType.PAYMENT_IMMEDIATELY && balanceType != BalanceType.POST_PAID_IMMEDIATELY
        }
    }

    /**
     * One extra slot for the header, e.g. 3 transactions give 4 items; an empty list gives 0, so
     * no header is shown.
     */
    override fun getItemCount() = if (items.isEmpty()) 0 else items.size + 1

    override fun getItemViewType(position: Int) =
        if (position == 0) HeaderViewHolder.HEADER_VIEW_TYPE else ContentViewHolder.CONTENT_VIEW_TYPE

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder.viewType) {
            ContentViewHolder.CONTENT_VIEW_TYPE -> {
                // Shifts past the header: position 1 maps to items[0].
                val dto = items[position - 1]
                val binding = (holder as ContentViewHolder).binding

                binding.chargeIdTextCellView.setValue(dto.id.toString())

                val startedOn = DateUtil.getDateTimeFormat().format(dto.startOn)
                binding.dateTextCellView.setValue(startedOn)

                binding.chargeDurationTextCellView.setValue(dto.duration)

                val siteName = dto.siteName ?: dto.caption
                // A missing station id still leaves the parentheses, e.g. "Site ()".
                val stationId = if (dto.stationId != null) dto.stationId.toString() else ""
                val value = String.format("%s (%s)", siteName ?: "", stationId)
                binding.chargerNameTextCellView.setValue(value)

                val initiator = EnumUtil.getLocalizedName(holder.itemView.context, dto.startInitiator)
                val initiatorTextCellView = binding.initiatorTextCellView
                initiatorTextCellView.setValue(initiator)

                // Address
                val countryName = dto.addressCountryName
                val street = dto.addressAddress1
                val city = dto.addressCity
                val usaStateName = dto.addressUsaStateName

                // Null or empty address parts are skipped so the join leaves no empty segments,
                // e.g. street and country only give "street, country".
                val parts = ArrayList<String>()
                if (street?.isNotEmpty() == true) parts.add(street)
                if (city?.isNotEmpty() == true) parts.add(city)
                if (usaStateName?.isNotEmpty() == true) parts.add(usaStateName)
                if (countryName?.isNotEmpty() == true) parts.add(countryName)

                val address = TextUtils.join(", ", parts)
                binding.chargerAddressTextCellView.setValue(address)

                binding.memberTextCellView.setValue(dto.startCardLastNameFirstName)

                val socketType = EnumUtil.getLocalizedName(holder.itemView.context, dto.socketType)
                binding.connectorTextCellView.setValue(socketType)

                val cardType = dto.startCardCardType
                val cardTextIconCellView = binding.cardTextIconCellView
                // Virtual cards show an icon in place of a card number.
                if (cardType != null && dto.startCardCardType == CardType.VIRTUAL) {
                    cardTextIconCellView.setValueIcon(R.drawable.ic_wifi_black_24dp)
                } else {
                    cardTextIconCellView.setValue(dto.startCardVisibleCardNumber)
                }

                // Energy + Cost
                var totalEnergy = BigDecimal(0)
                // A null or zero energy value stays 0; otherwise it is divided by 1000, e.g. 12345
                // becomes 12.345 and is printed with three decimals.
                if (dto.totalEnergy != null && dto.totalEnergy!!.toDouble() != 0.0) {
                    totalEnergy = BigDecimal(dto.totalEnergy!!.toDouble() / 1000)
                }

                val cost = dto.cost
                val powerCostTextCellView = binding.powerCostTextCellView
                powerCostTextCellView.setIcon(R.drawable.currency)

                var chargeCurrency = currency
                if (dto.currency != null) {
                    // Maps the transaction's currency onto the Currency enum by name, so the name
                    // must match one of its constants.
                    chargeCurrency = Currency.valueOf(dto.currency!!.name)
                }

                var costLabel: String? = null
                if (cost != null) {
                    costLabel = CurrencyUtils.formatPrice(holder.itemView.context, cost, chargeCurrency!!, false)
                }

                // A missing cost still shows the energy, behind a "not available" label.
                costLabel = costLabel ?: holder.itemView.context.getString(
                    R.string.billing_transaction_cell_cost_not_available
                )
                val text = String.format(
                    "%s (%.3f %s)", costLabel,
                    totalEnergy.toDouble(), holder.itemView.context.getString(R.string.common_kwh)
                )
                powerCostTextCellView.setValue(text)

                binding.planNameTextCellView.setValue(dto.billingPlanDisplayCode)

                if (initiatorTextCellView.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    initiatorTextCellView.setRtlIcon()
                }

                binding.itemTransactionDetails.setOnClickListener(
                    AdapterClickListener(4, holder, dto)
                )
            }
            else -> {
                val fromDate = fromDate
                val toDate = toDate

                val headerViewHolder = holder as HeaderViewHolder
                val groupMode = this.groupMode
                val context = headerViewHolder.itemView.context
                val binding = headerViewHolder.binding

                val graph = binding.usageHistoryGraph
                graph.visibility = View.VISIBLE

                // The factory builds the empty graph buckets for the period and group mode and
                // decides whether energy or duration is plotted.
                val graphData = ChargeHistoryGraphDataFactory(
                    context, headerViewHolder.showEnergy, fromDate, toDate, groupMode
                )
                // This flag comes from the factory, not from the adapter's setting, and it selects
                // both the title and the plotted value.
                val showEnergy = graphData.enabled
                val graphTitleResId = if (showEnergy) R.string.view_stationChargeTransactionGraphView_energyTitle else R.string.view_stationChargeTransactionGraphView_durationTitle
                val graphTitle = graphData.context.getString(graphTitleResId)

                graph.setTitle(graphTitle)

                val graphItems = graphData.groups
                for (dto in items) {
                    // A null energy counts as 0.
                    val energy = if (dto.totalEnergy != null) dto.totalEnergy!!.toFloat() else 0f

                    val value = if (showEnergy) {
                        energy / 1000
                    } else {
                        // Milliseconds are rounded to whole seconds and then turned into minutes,
                        // e.g. 90,500 ms gives 91 s and about 1.52 minutes.
                        val duration = Math.round((dto.stoppedOn!!.time - dto.startOn!!.time) / 1000.0).toFloat() // seconds
                        duration / 60
                    }

                    val startOn = dto.startOn
                    // Each transaction is added only to the first bucket containing its start
                    // time; a transaction outside every bucket is not plotted.
                    for (item in graphItems) {
                        if (item.inGroup(startOn)) {
                            item.addEnergyDuration(BigDecimal.valueOf(value.toDouble()))
                            break
                        }
                    }
                }

                graph.setData(UsageGraphViewModel(graphItems))

                val totalContainer = binding.totalContainer
                totalContainer.visibility = View.VISIBLE

                // Totals are computed over every item, whether or not it fell into a graph bucket.
                val factory = UsageSummaryFactory(context, items)

                // Titles
                val totalTitleTextView = binding.totalTitleText
                // Both ends of the period use the numeric date format, with the year.
                val from = DateUtils.formatDateTime(
                    context, fromDate.time,
                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NUMERIC_DATE
                )
                val to = DateUtils.formatDateTime(
                    context, toDate.time,
                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NUMERIC_DATE
                )
                val title = context.getString(R.string.station_charge_transaction_info_title, from, to)
                totalTitleTextView.text = title

                // Total energy
                val totalEnergyTextView = binding.totalEnergyText
                // The total is divided by 1000 and printed with three decimals, like the rows.
                val totalKwh = factory.totalEnergy.toDouble() / 1000
                val totalEnergy = String.format(
                    "%.3f %s",
                    totalKwh,
                    factory.appContext.getString(R.string.common_kwh)
                )
                totalEnergyTextView.text = totalEnergy

                // Total duration
                val totalDurationTextView = binding.totalDurationText
                val duration = factory.totalDurationSeconds
                val decimalFormat: NumberFormat = DecimalFormat("00")
                // Splits the seconds into h:m:s, e.g. 3725 gives 01:02:05; hours are not wrapped,
                // and the "00" pattern pads without truncating, so 100000 gives 27:46:40.
                val seconds = Math.floor(duration.toDouble()).toLong() % 60
                val minutes = Math.floor((duration / 60).toDouble()).toLong() % 60
                val hours = Math.floor((duration / (60 * 60)).toDouble()).toLong()
                val totalDuration = String.format(
                    "%s:%s:%s",
                    decimalFormat.format(hours),
                    decimalFormat.format(minutes),
                    decimalFormat.format(seconds)
                )
                totalDurationTextView.text = totalDuration

                // Cost
                val totalCost = CurrencyUtils.formatPrice(
                    factory.appContext, factory.totalCost, factory.currency, false
                )

                val totalCostTextView = binding.totalCostText
                totalCostTextView.text = totalCost
                // The cost total and its container are shown only for post-paid wallets.
                totalCostTextView.visibility = headerViewHolder.postPaid.toVisibility()

                val totalCostContainer = binding.totalCostContainer
                totalCostContainer.visibility = headerViewHolder.postPaid.toVisibility()
            }
        }
    }

    /**
     * Any view type other than content gets a header; the header copies the adapter's flags at
     * creation, so a holder keeps the values it was built with.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == ContentViewHolder.CONTENT_VIEW_TYPE) {
            val inflater = LayoutInflater.from(parent.context)
            val binding = DataBindingUtil.inflate<ItemChargeTransactionHistoryBinding>(
                inflater, R.layout.item_charge_transaction_history, parent, false
            )
            ContentViewHolder(binding)
        } else {
            val inflater = LayoutInflater.from(parent.context)
            val binding = DataBindingUtil.inflate<ItemChargeTransactionHistoryHeaderBinding>(
                inflater, R.layout.item_charge_transaction_history_header, parent, false
            )
            val headerViewHolder = HeaderViewHolder(binding)

            headerViewHolder.showEnergy = showEnergy
            headerViewHolder.postPaid = postPaid

            headerViewHolder
        }
    }

    /**
     * onBindViewHolder dispatches on this stored type rather than on the position.
     */
    abstract class ViewHolder internal constructor(
        // 0 = Header / 1 = Content
        @JvmField val viewType: Int,
        itemView: View
    ) : RecyclerView.ViewHolder(itemView)

    class HeaderViewHolder internal constructor(
        val binding: ItemChargeTransactionHistoryHeaderBinding
    ) : ViewHolder(HEADER_VIEW_TYPE, binding.getRoot()) {

        /**
         * Both flags are filled in by onCreateViewHolder right after construction.
         */
        var showEnergy: Boolean = false
        var postPaid: Boolean = false

        companion object {
            const val HEADER_VIEW_TYPE = 0
        }
    }

    class ContentViewHolder internal constructor(
        val binding: ItemChargeTransactionHistoryBinding
    ) : ViewHolder(CONTENT_VIEW_TYPE, binding.getRoot()) {

        companion object {
            const val CONTENT_VIEW_TYPE = 1
        }
    }
}
