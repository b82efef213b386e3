/*
 * ViewModel for a single station screen: it loads the station and its peak-time data in parallel,
 * exposes them through LiveData, and keeps socket reservation flags current from event-bus
 * messages. It subscribes to the MBassador bus at construction and unsubscribes in onCleared. Each
 * bus handler moves its work onto viewModelScope before touching LiveData. Reservation, status and
 * notify-me changes mutate the StationDto held in stationDto in place, then fire
 * stationUpdatedEvent instead of posting a new value. Favourite and notify-me actions report
 * progress, success and failure through the events inherited from ActivityVM.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.vm

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalvadex.mobile.android.driver.mvvm.base.DrEvent
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.StationService
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.extention.isFalse
import com.zalvadex.mobile.android.driver.util.extention.isTrue
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.event.Event
import com.zalvadex.mobile.core.kotlinservice.NotNullResult
import com.zalvadex.mobile.core.kotlinservice.Result
import com.zalvadex.mobile.core.model.api.enums.ReservationStatus
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.core.model.api.message.OfflineStationWithReservationMessage
import com.zalvadex.mobile.core.model.api.message.SocketReservationCanceledDtoMessage
import com.zalvadex.mobile.core.model.api.message.SocketReservationDtoMessage
import com.zalvadex.mobile.core.model.api.message.StationStatusSummaryDto
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.model.api.station.StationPeakTimeDto
import com.zalvadex.mobile.core.model.api.station.StationReservationDto
import com.zalvadex.mobile.core.model.api.user.CustomerLandmarkDto
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.core.service.WebSocketService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.FavouriteStationsService
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import net.engio.mbassy.bus.MBassador
import net.engio.mbassy.listener.Handler

class StationPageVM @Inject constructor(
        val stationService: StationService,
        val webSocketService: WebSocketService,
        val configManager: ConfigurationManager,
        val favouriteStationsService: FavouriteStationsService,
        val eventService: MBassador<Event<*>>
) : ActivityVM() {

    /**
     * Fired after the StationDto inside stationDto has been changed in place; observers must
     * re-read stationDto.value, because the LiveData itself is not re-set.
     */
    val stationUpdatedEvent = DrEvent<Unit>()
    val stationDto = MutableLiveData<StationDto?>()
    val stationPeakTimeDto = MutableLiveData<StationPeakTimeDto?>()
    val favStatusChanged = DrEvent<Unit>()

    // Subscribe only after all state above is initialized
    init {
        eventService.subscribe(this)
    }

    /**
     * Marks a socket reserved only when all three conditions hold: the socket is found by id, the
     * reserved check passes, and the reservation is ACTIVE. For example, socket 7 with
     * reserved=false and an ACTIVE dto for socket 7 becomes reserved=true and the event fires. If
     * socket 7 is already reserved, nothing changes and no event fires.
     */
    fun updateReservationStatus(dto: StationReservationDto?, station: StationDto? = stationDto.value) {
        val socketId = dto?.stationSocketId
        station?.stationSockets
                ?.find { it.id == socketId }
                ?.takeIf { it.reserved.isFalse() && dto?.reservationStatus == ReservationStatus.ACTIVE }
                ?.apply { reserved = true }
                ?.also {
                    stationUpdatedEvent.value = Unit
                }
    }

    /**
     * Inverse of updateReservationStatus: the reserved flag is cleared, and the event fired, only
     * if the socket is currently reserved and the reservation's previous status was ACTIVE.
     */
    private fun handleReservationCancelled(dto: StationReservationDto, station: StationDto? = stationDto.value) {
        station?.stationSockets
                ?.find { it.id == dto.stationSocketId }
                ?.takeIf { it.reserved?.isTrue() == true && dto.previousReservationStatus == ReservationStatus.ACTIVE }
                ?.apply { reserved = false }
                ?.also {
                    stationUpdatedEvent.value = Unit
                }
    }

    /**
     * Adds or removes the station depending on whether the local favourites service already
     * returns it by id. Nothing happens when no station is loaded or its id is null.
     */
    fun addOrRemoveFromFavourites() {
        AnalyticsUtil.get().log(DrAnalyticEvent.charger_favorite_button_click)
        stationDto.value?.id?.toLong()?.let {
            if (favouriteStationsService.getStationById(it) == null) {
                favouriteStationsService.addStation(stationDto.value!!, VMApiCallback<CustomerLandmarkDto>()
                        .progress { simpleProgressEvent.value = true }
                        .success {
                            successMessageEvent.value = R.string.toast_charger_favorited
                            favStatusChanged.value = Unit
                        }
                        .error { error, _ -> error?.run { errorTypeEvent.value = error } ?: kotlin.run { errorMsgEvent.value = R.string.toast_charger_favorite_error } }
                        .complete { simpleProgressEvent.value = false }
                )
            } else {
                favouriteStationsService.removeStation(stationDto.value!!, VMApiCallback<StationDto>()
                        .progress { simpleProgressEvent.value = true }
                        .complete { simpleProgressEvent.value = false }
                        .error { error, _ ->
                            if (ErrorType.DRIVER_MUST_APPROVE_CONSENTS == error) {
                                errorTypeEvent.value = error
                            } else {
                                errorMsgEvent.value = R.string.toast_charger_unfavorite_error
                            }
                        }
                        .success {
                            successMessageEvent.value = R.string.toast_charger_unfavorite
                            favStatusChanged.value = Unit
                        }
                )
            }
        }
    }

    suspend private fun sendStationPeakDataRequest(stationId: Long) {
        val stationPeakTimeResult = stationService.getStationPeakTimeData(stationId)

        when (stationPeakTimeResult) {
            is Result.Error -> {
                // A failed request clears the value, so peak data from an earlier load is not left
                // displayed.
                stationPeakTimeDto.value = null
            }

            is Result.Success -> {
                stationPeakTimeDto.value = stationPeakTimeResult.data
            }
        }
    }

    /**
     * Both requests start immediately and run concurrently. The launch below only waits for both
     * so it can clear the progress flag. A failed station lookup reports the error and also asks
     * the activity to finish.
     */
    fun fetchStationData(stationId: Long) {
        val findStation = viewModelScope.async {
            when (val stationResult = stationService.findStationById(stationId)) {
                is NotNullResult.Error -> {
                    resolveError(stationResult.errorType, R.string.station_peak_time_page_charger_not_available_anymore)
                    finishActivityEvent.value = Unit
                }
                is NotNullResult.Success -> {
                    stationDto.value = stationResult.data
                }
            }
        }
        val stationPeakDataRequest = viewModelScope.async {
            sendStationPeakDataRequest(stationId)
        }

        viewModelScope.launch {
            simpleProgressEvent.value = true
            // Awaiting in sequence does not serialise the requests, since both async blocks are
            // already running; progress is cleared only after the slower one completes.
            findStation.await()

            stationPeakDataRequest.await()
            simpleProgressEvent.value = false
        }
    }

    fun getFavStationById(id: Long) = favouriteStationsService.getStationById(id)

    /**
     * The viewed station is reported only on first creation. When a saved bundle exists, the
     * screen is being restored and the id is not sent again.
     */
    fun init(bundle: Bundle?, intent: Intent?) {
        if (bundle == null) {
            // A missing extra yields -1, as does a null intent, and both cases lead to the
            // exception below.
            val stationId = intent?.getLongExtra("stationId", -1) ?: -1L
            if (stationId == -1L) {
                throw IllegalStateException("station activity started without stationId")
            }
            webSocketService.sendViewedStationId(stationId)
        }
    }

    @Handler
    fun handleMessage(socketReservationDtoMessage: SocketReservationDtoMessage) {
        // Applies the reservation to whatever station is currently loaded; updateReservationStatus
        // ignores sockets that are not part of it.
        viewModelScope.launch {
            updateReservationStatus(socketReservationDtoMessage.stationReservationDto)
        }
    }

    @Handler(priority = 2)
    fun handleMessage(statusSummaryDto: StationStatusSummaryDto) {
        viewModelScope.launch {
            val stationId = statusSummaryDto.stationId
            // Summaries for other stations are ignored. A match updates the loaded station in
            // place using the configuration manager and then notifies observers.
            if (stationId == stationDto.value?.id) {
                stationDto.value?.updateStationStatus(statusSummaryDto, configManager)
                stationUpdatedEvent.value = Unit
            }
        }
    }

    @Handler(priority = 2)
    fun handleMessage(message: SocketReservationCanceledDtoMessage) {
        viewModelScope.launch {
            // A cancellation clears the socket's reserved flag under the conditions checked in
            // handleReservationCancelled.
            handleReservationCancelled(message.stationReservationDto!!)
        }
    }

    @Handler(priority = 2)
    fun handleMessage(message: OfflineStationWithReservationMessage) {
        viewModelScope.launch {
            // An offline station that had a reservation is handled exactly like a cancellation.
            handleReservationCancelled(message.stationReservationDto!!)
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Stops bus delivery, so handlers no longer run against this cleared ViewModel.
        eventService.unsubscribe(this)
    }

    /**
     * Does nothing when no station is loaded or it has no id. The progress flag stays on for the
     * whole request and is cleared on both outcomes.
     */
    fun notifyMeWhenStationIsAvailable() {
        viewModelScope.launch {
            stationDto.value?.apply {
                id?.let { id ->
                    simpleProgressEvent.value = true

                    when (val result = stationService.notifyMeWhenStationIsAvailable(id.toLong())) {
                        is Result.Error -> {
                            resolveError(result.errorType, R.string.network_request_error)
                        }
                        is Result.Success -> {
                            successMessageEvent.value = R.string.activity_station_notify_when_available
                            // The local flag is updated only after the server call succeeds, and
                            // the in-place change is then announced through stationUpdatedEvent.
                            stationDto.value?.subscribedForNotifyWhenAvailable = true
                            stationUpdatedEvent.value = Unit
                        }
                    }

                    simpleProgressEvent.value = false
                }
            }
        }
    }

    /**
     * Mirrors notifyMeWhenStationIsAvailable with the opposite request. On success it clears
     * subscribedForNotifyWhenAvailable instead of setting it.
     */
    fun unSubscribeFromNotifyMeWhenStationIsAvailable() {
        viewModelScope.launch {
            stationDto.value?.apply {
                id?.let { id ->
                    simpleProgressEvent.value = true

                    when (val result = stationService.unSubscribeFromNotifyMeWhenStationIsAvailable(id.toLong())) {
                        is Result.Error -> {
                            resolveError(result.errorType, R.string.network_request_error)
                        }
                        is Result.Success -> {
                            successMessageEvent.value = R.string.activity_station_stop_notify_when_available
                            stationDto.value?.subscribedForNotifyWhenAvailable = false
                            stationUpdatedEvent.value = Unit
                        }
                    }

                    simpleProgressEvent.value = false
                }
            }
        }
    }
}
