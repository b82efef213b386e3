/*
 * Drives a nearest-station screen through the single `currentDisplayMode` LiveData.
 * `resolveInitialState` chooses between looking up the driver's active socket and searching by
 * location. `findLastActiveChargeSocket` asks `NearestStationService` for that socket, using
 * either the logged-in account or the anonymous session token. `fetchSiteByLocation` and
 * `fetchStationByLocation` fill the found site or station and switch to HAS_STATION or a retry
 * mode. After `init` subscribes the view model to the MBassador bus, the `@Handler` methods react
 * to login, status, reservation, charge and timer events by posting through `viewModelScope`,
 * which runs on the main dispatcher. `hasStation` reads the found site or station that these
 * handlers and fetches share, and `onCleared` ends the subscription and destroys the current
 * charging state.
 */
package com.zalvadex.mobile.android.driver.view.neareststation

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator
import com.zalvadex.mobile.android.driver.mvvm.KotlinLiveData
import com.zalvadex.mobile.android.driver.mvvm.base.DrEvent
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.SocketService
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.android.driver.view.neareststation.mode.DisplayMode
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.event.Event
import com.zalvadex.mobile.core.event.LoginEvent
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.core.model.LocationDto
import com.zalvadex.mobile.core.model.LoginStatus
import com.zalvadex.mobile.core.model.api.enums.StationStatus
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.core.model.api.message.BillingChargingEstimationMessage
import com.zalvadex.mobile.core.model.api.message.CustomerDetailChargeEventDto
import com.zalvadex.mobile.core.model.api.message.OfflineStationWithReservationMessage
import com.zalvadex.mobile.core.model.api.message.SocketReservationCanceledDtoMessage
import com.zalvadex.mobile.core.model.api.message.SocketReservationDtoMessage
import com.zalvadex.mobile.core.model.api.message.StationStatusSummaryDto
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo
import com.zalvadex.mobile.core.model.api.query.StationsInRadiusQueryInfo
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.model.api.station.StationReservationDto
import com.zalvadex.mobile.core.model.api.station.StationSocketDto
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.LocationService
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.core.util.isSocketCharging
import com.zalvadex.mobile.driver.core.event.state.SocketChargingStateEvent
import com.zalvadex.mobile.driver.core.factory.SearchQueryFactory
import com.zalvadex.mobile.driver.core.kotlinservice.NotNullResult
import com.zalvadex.mobile.driver.core.model.SocketChargingStateEventType
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService
import com.zalvadex.mobile.driver.core.service.NearestStationService
import com.zalvadex.mobile.driver.core.state.SocketChargingState
import com.hadilq.liveevent.LiveEvent
import java.text.DecimalFormat
import java.text.NumberFormat
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import net.engio.mbassy.bus.MBassador
import net.engio.mbassy.listener.Handler

/**
 * Every collaborator arrives through constructor injection; none of them is created or released
 * here except the `SocketChargingState` objects built from found sockets.
 */
class NearestStationVM @Inject constructor(
    val eventService: MBassador<Event<*>>,
    val authService: AuthenticationService,
    val anonymousSessionService: AnonymousSessionService,
    val driverPreferencesService: DriverPreferencesService,
    val configManager: ConfigurationManager,
    val apiService: ApiService,
    val locationService: LocationService,
    val nearestStationService: NearestStationService,
    val applicationDisplayFactory: ApplicationDisplayFactory,
    val serviceProviderManager: ServiceProviderManager,
    val socketService: SocketService,
    val systemServiceLocator: AndroidSystemServiceLocator,
    val applicationServiceLocator: AndroidDriverApplicationServiceLocator,
) : ViewModel() {


    /**
     * Holds the timer and boost helper built for the socket in `chargingSocketDto`;
     * `findLastActiveChargeSocket` destroys and clears the old one before a new lookup can replace
     * it.
     */
    val socketChargingState = MutableLiveData<SocketChargingState?>()
    /**
     * The screen state; every lookup, fetch and bus handler in this class reports its outcome by
     * setting one of the `DisplayMode` values here.
     */
    val currentDisplayMode = MutableLiveData<DisplayMode?>()
    /**
     * The socket found by the last successful lookup; its id feeds `fetchChargeEstimations` and is
     * matched against incoming status messages, which change its `socketStatusId` in place without
     * posting a new value.
     */
    val chargingSocketDto = MutableLiveData<StationSocketDto?>()
    /**
     * Receives the status from each `LoginEvent` seen on the bus, posted on the main dispatcher.
     */
    val loginStatus = DrEvent<LoginStatus>()

    // site info
    val foundSiteDto = MutableLiveData<SiteListDataDto?>()
    /**
     * When `siteMode` is false, `hasStation` checks incoming station ids against this value's id.
     */
    val foundStationDto = MutableLiveData<StationDto?>()
    /**
     * Starts false, so `hasStation` consults `foundStationDto` rather than the stations of
     * `foundSiteDto` until this is switched on.
     */
    val siteMode = KotlinLiveData(false)

    // charge data
    val counterText = MutableLiveData("")
    /**
     * -1 means no reported state of charge; otherwise it holds the reported value rounded to the
     * nearest whole number, so 57.6 becomes 58.
     */
    val batteryLevel = MutableLiveData(-1)

    /**
     * A `LiveEvent` carrying a string resource id, delivered once per emission rather than
     * replayed like the `MutableLiveData` fields.
     */
    val showSuccessMessageEvent = LiveEvent<Int>()
    /**
     * Carries the error type from a failed boost so the view can show a message once.
     */
    val showMessageErrorEvent = LiveEvent<ErrorType?>()

    /**
     * Only `init` sets this; it is never reset, because `onCleared` ends the view model's life.
     */
    private var subscribed = false

    /**
     * The bundle is accepted but not read.
     */
    fun init(bundle: Bundle?) {

        // Subscribes to the event bus once per view model, so a repeated init does not register
        // this view model a second time; onCleared removes the subscription.
        if (!subscribed) {
            eventService.subscribe(this@NearestStationVM)
            subscribed = true
        }

    }

    /**
     * Unsubscribes so the bus stops delivering to a cleared view model, then destroys any live
     * charging state so its timer stops emitting ticks.
     */
    public override fun onCleared() {
        super.onCleared()
        eventService.unsubscribe(this@NearestStationVM)
        socketChargingState.value?.destroy()
    }

    /**
     * A null event posts a null status.
     */
    @Handler
    fun onLogin(event: LoginEvent?) {
        viewModelScope.launch {
            loginStatus.value = event?.status
        }
    }

    /**
     * @param status the station status shown for preparing and finishing sockets
     */
    private fun findAnonymousLastActiveSocket(status: StationStatus) {
        // Without an anonymous session no request is made and the screen goes straight to location
        // search.
        anonymousSessionService.anonymousSession?.let {
            nearestStationService.findCurrentlyChargingSocketsForAnonymous(it.sessionToken,
                status,
                VMApiCallback<StationSocketDto>()
                    .success { value: StationSocketDto ->
                        chargingSocketDto.value = value
                        // Each success builds a fresh charging state from the returned socket;
                        // this state's timer ticks drive `updateChargingCounter`.
                        socketChargingState.value = SocketChargingState(
                            systemServiceLocator,
                            applicationServiceLocator,
                            value
                        )
                        // A failed lookup falls back to FINDING_LOCATION, so the screen moves on
                        // to searching nearby stations.
                        currentDisplayMode.value = DisplayMode.CHARGING_SOCKET
                    }
                    .error { _: ErrorType?, _: String? ->
                        currentDisplayMode.value = DisplayMode.FINDING_LOCATION
                    })
        } ?: run {
            // No anonymous session: skip the socket lookup and search by location.
            currentDisplayMode.value = DisplayMode.FINDING_LOCATION
        }

    }

    private fun findLoggedInLastActiveSocket() {
        // Passes the configured status for preparing and finishing sockets, the same setting
        // `handleMessage` uses when it decides whether a socket still counts as charging.
        val status = configManager.stationStatusDriverSideShowsPreparingAndFinishingAs
        nearestStationService.findLastActiveChargeSocket(status,
            VMApiCallback<StationSocketDto>()
                .success { value: StationSocketDto ->
                    chargingSocketDto.value = value
                    // Same success handling as the anonymous path: keep the socket, wrap it in a
                    // new charging state and show it.
                    socketChargingState.value = SocketChargingState(
                        systemServiceLocator,
                        applicationServiceLocator,
                        value
                    )
                    currentDisplayMode.value = DisplayMode.CHARGING_SOCKET
                }
                .error { _: ErrorType?, _: String? ->
                    currentDisplayMode.value = DisplayMode.FINDING_LOCATION
                })
    }

    /**
     * The defaults read the live login and session state. Handlers pass false for both, which
     * always forces FINDING_LOCATION and so resets the screen to a location search.
     */
    fun resolveInitialState(
        isLoggedIn: Boolean = authService.isLoggedIn(),
        hasAnonymousSession: Boolean = anonymousSessionService.hasAnonymousSession()
    ) {
        if (!isLoggedIn && !hasAnonymousSession) {
            currentDisplayMode.value = DisplayMode.FINDING_LOCATION
        } else {
            currentDisplayMode.value = DisplayMode.FINDING_LAST_SOCKET
        }
    }


    /**
     * Resets to a location search only while a station is shown and the reservation is on that
     * station or site; a null reservation is ignored.
     */
    private fun handleReservationCancelled(reservation: StationReservationDto?) {
        reservation?.let {
            if (currentDisplayMode.value == DisplayMode.HAS_STATION
                && hasStation(reservation.stationId)
            ) {
                resolveInitialState(isLoggedIn = false, hasAnonymousSession = false)
            }
        }
    }

    /**
     * Locks on the view model instance. Note that when nothing is found and `stationId` is null,
     * `null == null` makes the result true.
     */
    @Synchronized
    fun hasStation(stationId: Long?): Boolean {
        var result = false
        if (siteMode.value) {
            foundSiteDto.value?.siteStations?.let {
                // In site mode, a match on any station of the found site counts.
                result = it.any { it.id == stationId }
            }
        } else {
            result = (foundStationDto.value?.id == stationId)
        }
        return result
    }

    /**
     * get information one time
     */
    fun findLastActiveChargeSocket(
        isLoggedIn: Boolean = authService.isLoggedIn(),
        hasAnonymousSession: Boolean = anonymousSessionService.hasAnonymousSession()
    ) {
        // Destroys the previous state before dropping it, so an old timer cannot keep ticking into
        // `counterText`.
        socketChargingState.value?.destroy()
        socketChargingState.value = null
        // If neither a login nor an anonymous session exists, nothing is requested and the display
        // mode stays as it was.
        if (isLoggedIn) {
            findLoggedInLastActiveSocket()
        } else {
            if (hasAnonymousSession) {
                val status = configManager.stationStatusDriverSideShowsPreparingAndFinishingAs
                findAnonymousLastActiveSocket(status)
            }
        }
    }


    /**
     * The logged-in path sends the current socket id, or -1 when no socket is known. The anonymous
     * path sends the session token, or an empty string when no session exists.
     */
    fun fetchChargeEstimations() {
        viewModelScope.launch {
            val result= when {
                authService.isLoggedIn() -> {
                    socketService.findCurrentTransactionBillingChargingEstimation(
                        chargingSocketDto.value?.id ?: -1L
                    )

                }
                else -> {
                    socketService.findCurrentAnonymousUserTransactionBillingChargingEstimation(
                        anonymousSessionService.anonymousSession?.sessionToken ?: ""
                    )
                }
            }

            // Only a success updates `batteryLevel`; a failure keeps the previous value.
            if(result is NotNullResult.Success){
                batteryLevel.value = result.data.reportedSoc?.roundToInt() ?: -1
            }
        }

    }


    fun fetchSiteByLocation(locationDto: LocationDto) {

        val serviceProviderConnectors = serviceProviderManager.serviceProviderConnectors

        // Builds the base query from the driver's preferences, then overrides its coordinates with
        // the given location as BigDecimal values.
        val criteria: SiteMapDataQueryInfo = SearchQueryFactory.buildSiteMapDataQueryInfo(
            driverPreferencesService
        )
        criteria.filterByLatitude = locationDto.latitude.toBigDecimal()
        criteria.filterByLongitude = locationDto.longitude.toBigDecimal()


        // A missing site maps to RETRY_NO_STATION; any other error maps to the generic RETRY mode.
        nearestStationService.findNearestSite(criteria,
            VMApiCallback<SiteListDataDto>()
                .success { value: SiteListDataDto ->
                    foundSiteDto.value = value
                    currentDisplayMode.value = DisplayMode.HAS_STATION

                }
                .error { errorType, _ ->
                    if (errorType == ErrorType.SITE_LIST_NOT_FOUND) {
                        currentDisplayMode.value = DisplayMode.RETRY_NO_STATION
                    } else {
                        currentDisplayMode.value = DisplayMode.RETRY
                    }
                })

    }


    fun fetchStationByLocation(locationDto: LocationDto) {


        // Unlike the site query, this starts from an empty query with the raw coordinates and no
        // preference filters.
        val criteria = StationsInRadiusQueryInfo()
        criteria.filterByLatitude = locationDto.latitude
        criteria.filterByLongitude = locationDto.longitude

        // Success stores the station and shows HAS_STATION; a STATION_NOT_FOUND error maps to
        // RETRY_NO_STATION and any other error to RETRY.
        nearestStationService.findNearestStation(criteria, VMApiCallback<StationDto>()
            .success { value: StationDto ->
                foundStationDto.value = value
                currentDisplayMode.value = DisplayMode.HAS_STATION
            }
            .error { errorType, _ ->
                if (errorType == ErrorType.STATION_NOT_FOUND) {
                    currentDisplayMode.value = DisplayMode.RETRY_NO_STATION
                } else {
                    currentDisplayMode.value = DisplayMode.RETRY
                }
            })

    }

    /**
     * Does nothing without a charging state; the outcome comes back later as a
     * `SocketChargingStateEvent`.
     */
    fun boost() {
        socketChargingState.value?.boostCharging()
    }


    /**
     * Pushed estimations update the battery level the same way `fetchChargeEstimations` does, with
     * a missing value giving -1.
     */
    @Handler
    fun handleMessage(billingChargingEstimationMessage: BillingChargingEstimationMessage) {
        viewModelScope.launch {
            batteryLevel.value = billingChargingEstimationMessage.reportedSoc?.roundToInt() ?: -1
        }
    }

    /**
     * For the tracked socket, records the new status and, once the status no longer counts as
     * charging, re-runs the socket lookup via FINDING_LAST_SOCKET. For any other socket on the
     * shown station or site, clears both found values and restarts the location search, whatever
     * the current mode.
     */
    @Handler
    fun handleMessage(statusSummaryDto: StationStatusSummaryDto) {
        viewModelScope.launch {
            val currentDto = chargingSocketDto.value
            statusSummaryDto.stationSocketStatusDto?.let { stationSocketStatusDto ->
                val socketStatusId = stationSocketStatusDto.socketStatus
                val socketId: Long? = statusSummaryDto.stationSocketId
                val stationId: Long? = statusSummaryDto.stationId
                if (currentDto != null && currentDto.id == socketId) {
                    currentDto.socketStatusId = socketStatusId
                    if (!isSocketCharging(
                            socketStatusId,
                            configManager.stationStatusDriverSideShowsPreparingAndFinishingAs
                        )
                    ) {
                        currentDisplayMode.value = DisplayMode.FINDING_LAST_SOCKET
                    }
                } else {
                    if (hasStation(stationId)) {
                        foundStationDto.value = null
                        foundSiteDto.value = null
                        resolveInitialState(isLoggedIn = false, hasAnonymousSession = false)
                    }
                }

            }
        }
    }

    /**
     * A new reservation on the station or site being shown resets the screen to a location search,
     * but only while in HAS_STATION.
     */
    @Handler
    fun handleMessage(socketReservationDtoMessage: SocketReservationDtoMessage) {
        viewModelScope.launch {
            socketReservationDtoMessage.stationReservationDto?.let {
                if (currentDisplayMode.value == DisplayMode.HAS_STATION
                    && hasStation(it.stationId)
                ) {
                    resolveInitialState(
                        isLoggedIn = false,
                        hasAnonymousSession = false
                    )
                }
            }
        }
    }

    @Handler
    fun handleMessage(socketReservationCanceledDtoMessage: SocketReservationCanceledDtoMessage) {
        viewModelScope.launch {
            handleReservationCancelled(socketReservationCanceledDtoMessage.stationReservationDto)
        }
    }

    /**
     * An offline station with a reservation gets the same reset as a cancelled reservation.
     */
    @Handler
    fun handleMessage(offlineStationWithReservationMessage: OfflineStationWithReservationMessage) {
        viewModelScope.launch {
            handleReservationCancelled(offlineStationWithReservationMessage.stationReservationDto)
        }
    }

    /**
     * A charge event for the logged-in customer triggers a new socket lookup. Events for other
     * customers, null events and anonymous sessions change nothing.
     */
    @Handler
    fun handleMessage(dto: CustomerDetailChargeEventDto?) {
        viewModelScope.launch {
            if (dto != null) {
                if (authService.isLoggedIn()) {
                    val customer = authService.loggedInCustomer
                    if (customer.id == dto.customerDetailId) {
                        currentDisplayMode.value = DisplayMode.FINDING_LAST_SOCKET
                    }
                }
            }
        }
    }

    /**
     * Boost outcomes become one-shot messages, timer ticks refresh the counter, and other event
     * types or a null event are ignored.
     */
    @Handler
    fun onSocketChargingStateEvent(event: SocketChargingStateEvent?) {
        viewModelScope.launch {
            when (event?.eventType) {
                SocketChargingStateEventType.EVENT_FAILED_TO_BOOST -> showMessageErrorEvent.value =
                    event.errorMessage.errorType
                SocketChargingStateEventType.EVENT_BOOST_SUCCESS -> showSuccessMessageEvent.value =
                    R.string.charging_session_boost_success
                SocketChargingStateEventType.EVENT_TIMER_TICK -> updateChargingCounter()
                else -> {}
            }
        }
    }

    /**
     * Formats the elapsed seconds as hh:mm:ss, so 3725 seconds gives 01:02:05. Hours are not
     * wrapped, so 90000 seconds gives 25:00:00. When the socket is not charging, the last text
     * stays.
     */
    internal fun updateChargingCounter() {
        socketChargingState.value?.let{socketState->
            if (socketState.isCharging) {
                // A missing value counts as zero elapsed seconds.
                val localTimeDifferenceInSeconds =  socketChargingState.value?.elapsedChargingSeconds ?: 0L
                val formatter: NumberFormat = DecimalFormat("00")
                val seconds =
                    Math.floor(localTimeDifferenceInSeconds.toDouble()).toInt() % 60
                val minutes =
                    Math.floor((localTimeDifferenceInSeconds / 60).toDouble()).toInt() % 60
                val hours =
                    Math.floor((localTimeDifferenceInSeconds / 60 / 60).toDouble()).toInt()
                counterText.value =
                    String.format("%s:%s:%s", formatter.format(hours), formatter.format(minutes), formatter.format(seconds))
            }

        }

    }

}
