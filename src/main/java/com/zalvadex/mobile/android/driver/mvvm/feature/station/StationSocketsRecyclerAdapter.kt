/*
 * Fills a RecyclerView with one cell per station socket. Each cell shows the socket's price, a
 * status text, its maximum power, a status and type image, a charging-mode icon, the charging
 * session's start time and an adapter badge. The configuration flags are read once when the
 * adapter is built and combined with each socket's data while binding. setItems replaces the whole
 * list and redraws it, and a tap on a cell passes that cell's socket to the injected click
 * listener.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station

import android.graphics.Typeface
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zalvadex.mobile.android.core.utils.setVisible
import com.zalvadex.mobile.android.driver.databinding.StationSocketItemCellBinding
import com.zalvadex.mobile.android.driver.factory.AndroidDriverImageFactory
import com.zalvadex.mobile.android.driver.factory.SocketViewDataFactory
import com.zalvadex.mobile.android.driver.util.extention.isTrue
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.enums.SocketStatus
import com.zalvadex.mobile.core.model.api.enums.StationStatus
import com.zalvadex.mobile.core.model.api.station.StationSocketDto
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.core.util.isSocketAvailable
import com.zalvadex.mobile.core.util.isSocketCharging
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import java.text.DecimalFormat
import javax.inject.Inject

class StationSocketsRecyclerAdapter @Inject constructor(val configManager: ConfigurationManager,
                                                        val authenticationService: AuthenticationService,
                                                        val onSocketClickListener: OnSocketClickListener) : RecyclerView.Adapter<StationSocketsRecyclerAdapter.ViewHolder>() {

    /**
     * The adapter keeps its own list. setItems copies the caller's items into it, so later changes
     * to the caller's list do not show until setItems is called again.
     */
    private var sockets = mutableListOf<StationSocketDto>()
    /**
     * These four values are read once here. A configuration change made after construction is not
     * seen by this adapter until a new adapter is created.
     */
    private val showPricesForUpperLevel: Boolean = configManager.showPricesForUpperLevel()
    private val showThirdPartyExtraData: Boolean = configManager.showThirdPartyPriceExtraData()
    private val showStatusFor3rdPartyStations: Boolean = configManager.showStatusFor3rdPartyStations
    private val preparingAndFinishingAs: StationStatus? = configManager.stationStatusDriverSideShowsPreparingAndFinishingAs


    override fun getItemCount(): Int {
        return sockets.size
    }

    /**
     * Clears the list, adds the new items and redraws every cell. An empty input leaves an empty
     * list.
     */
    fun setItems(stationSockets: List<StationSocketDto>) {
        sockets.clear()
        sockets.addAll(stationSockets)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The lambda captures the position at bind time and only looks up the socket when the cell
        // is tapped.
        holder.binding.root.setOnClickListener {
            onSocketClickListener.onSocketClicked(sockets[position])
        }

        holder.binding.bindData(sockets[position])
    }

    /**
     * Binds one socket into a recycled cell. Views that can be hidden are set in both branches, so
     * they do not keep values from the socket the cell showed before.
     */
    private fun StationSocketItemCellBinding.bindData(data: StationSocketDto) {
        val socketStatusId = data.socketStatusId
        val socketPrices = data.socketPrices
        // A null value counts as not managed. Such a socket shows NOT_MANAGED unless
        // showStatusFor3rdPartyStations is on.
        val stationIsManaged = data.stationIsManaged ?: false

        // The price block needs both the config flag and SocketViewDataFactory.isPriceVisible.
        // Otherwise the whole container is gone.
        if (showPricesForUpperLevel && SocketViewDataFactory.isPriceVisible(stationIsManaged, authenticationService, configManager)) {
            val isEmptyPrices = socketPrices.isNullOrEmpty()

            with(socketStatusText) {
                if (!isEmptyPrices) {
                    // Only the first price is shown. With the extra-data flag on and a non-empty
                    // displayDescription, that description is shown in normal weight. Otherwise
                    // the built daily price text is shown in bold.
                    val firstPrice = socketPrices!![0]
                    if (ObjUtil.isNotEmpty(firstPrice.displayDescription) && showThirdPartyExtraData) {
                        setTypeface(typeface, Typeface.NORMAL)
                        text = firstPrice.displayDescription
                    } else {
                        setTypeface(typeface, Typeface.BOLD)
                        text = SocketViewDataFactory.buildDailyPriceText(context, firstPrice)
                    }
                } else {
                    text = ""
                }
            }

            socketContainer.visibility = View.VISIBLE
        } else {
            socketContainer.visibility = View.GONE
        }

        val resources = root.resources

        // AVAILABLE is kept only when the socket is available, not in maintenance and not
        // reserved.
        var statusText = resources.getString(R.string.socketPageView_SocketStatus_AVAILABLE)

        // Priority runs from maintenance, to the status-derived text, to the reserved flag, which
        // overrides both. For example, inMaintenance true with reserved true shows RESERVED.
        if (stationIsManaged || showStatusFor3rdPartyStations) {
            if (ObjUtil.isTrue(data.inMaintenance)) {
                statusText = resources.getString(R.string.socketPageView_SocketStatus_IN_MAINTENANCE)
            } else if (!isSocketAvailable(socketStatusId, preparingAndFinishingAs)) {
                // An UNKNOWN status is shown as offline.
                if (socketStatusId == SocketStatus.UNKNOWN) {
                    statusText = resources.getString(R.string.socketPageView_SocketStatus_OFFLINE)
                } else if (isSocketCharging(socketStatusId, preparingAndFinishingAs)) {
                    statusText = resources.getString(R.string.socketPageView_SocketStatus_CHARGING)
                } else if (socketStatusId == SocketStatus.RESERVED) {
                    statusText = resources.getString(R.string.socketPageView_SocketStatus_RESERVED)
                } else {
                    statusText = resources.getString(R.string.socketPageView_SocketStatus_UNAVAILABLE)
                }
            }

            if (data.reserved == true) {
                statusText = resources.getString(R.string.socketPageView_SocketStatus_RESERVED)
            }
        } else {
            statusText = resources.getString(R.string.socketPageView_SocketStatus_NOT_MANAGED)
        }

        // The status text goes into the view named socketMaxPowerText.
        socketMaxPowerText.text = statusText

        // The power is formatted with at most two decimals and no trailing zeros, followed by the
        // common_kw string. For example, 7.456 gives "7.46" and 22.0 gives "22". A null power
        // hides the view.
        val maximumPowerText: String? = data.maximumPower?.let {
            val df = DecimalFormat("#.#")
            df.maximumFractionDigits = 2
            String.format("%s %s", df.format(it), socketPriceText.context.getString(R.string.common_kw))
        }

        with(socketPriceText) {
            if (maximumPowerText != null) {
                text = maximumPowerText
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        socketDistanceText.text = data.name

        val socketStatusDto = data.socketStatusId
        val socketType = data.stationModelSocketSocketTypeId
        // The image is set only when both status and type are known.
        if (socketStatusDto != null && socketType != null) {
            val socketImage = AndroidDriverImageFactory.getSocketImage(socketStatusDto,
                    socketType,
                    data.reserved,
                    data.stationIsManaged,
                    data.inMaintenance,
                    showStatusFor3rdPartyStations,
                    preparingAndFinishingAs)
            socketTeslaImage.setImageResource(socketImage)
        }

        val chargingMode = data.stationModelSocketChargingMode
        val iconRes = AndroidDriverImageFactory.getChargingModeImage(chargingMode)
        socketIcon.setImageResource(iconRes)

        val sessionStartTime = data.chargeTransactionStartTime
        with(socketPowerText) {
            // The start time is shown only when it is known and the socket counts as charging,
            // with preparingAndFinishingAs applied.
            if (sessionStartTime != null && isSocketCharging(data.socketStatusId, preparingAndFinishingAs)) {
                // Start time formatted according to the device's 12/24 hour setting
                val startTimeText = DateFormat.format(if (DateFormat.is24HourFormat(context)) "HH:mm:ss" else "hh:mm:ss a", data.chargeTransactionStartTime).toString()
                text = String.format("%s: %s", resources.getString(R.string.charger_session_started), startTimeText)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        // The badge is visible only when hasTeslaAdapter is true.
        socketNameText.setVisible(data.hasTeslaAdapter.isTrue())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding: StationSocketItemCellBinding = DataBindingUtil.inflate(layoutInflater, R.layout.station_socket_item_cell, parent, false)
        return ViewHolder(binding)
    }

    /**
     * Holds the binding so onBindViewHolder can reach the cell's views directly.
     */
    class ViewHolder(val binding: StationSocketItemCellBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Receives the socket of whichever cell the user tapped.
     */
    interface OnSocketClickListener {
        fun onSocketClicked(socket: StationSocketDto)
    }
}
