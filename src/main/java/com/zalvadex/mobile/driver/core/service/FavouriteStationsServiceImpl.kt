/*
 * Keeps an in-memory list of favourite stations in step with the server through the landmarks and
 * stations APIs. On construction it subscribes to the event bus and to login state. A login
 * triggers a reload, a logout empties the list, and an application-resume event reloads the list
 * while the user is logged in. Adds and removes go to the server first, and the local list changes
 * only after the server reports success. clear() disposes the login subscription and unsubscribes
 * from the bus, so neither automatic reload path fires after it.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.LandmarksApi
import com.zalvadex.mobile.core.client.StationsApi
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.event.ApplicationEvent
import com.zalvadex.mobile.core.event.Event
import com.zalvadex.mobile.core.model.ApplicationEventType
import com.zalvadex.mobile.core.model.api.ControllerResponse
import com.zalvadex.mobile.core.model.api.enums.LandmarkType
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.model.api.user.CustomerLandmarkDto
import com.zalvadex.mobile.core.service.ApiCallback
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.AuthenticationService
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import net.engio.mbassy.bus.MBassador
import net.engio.mbassy.listener.Handler
import retrofit2.Response

@Singleton
class FavouriteStationsServiceImpl @Inject constructor(
    apiService: ApiService,
    val eventService: MBassador<Event<*>>,
    val driverPreferencesService: DriverPreferencesService,
    val authenticationService: AuthenticationService,
) : FavouriteStationsService {
    private val landmarksApi: LandmarksApi = apiService.getLandmarksApi()
    private val stationsApi: StationsApi = apiService.getStationsApi()
    val stationStatusChanged = PublishSubject.create<StationDto>()
    /**
     * Every load replaces the whole content, while addStation and removeStation change only one
     * entry.
     */
    val favStations = mutableListOf<StationDto>()
    /**
     * This is kept so that clear() can end the login-state subscription.
     */
    val loggedInSubjectDisposable: Disposable

    init {
        // Registers onApplicationEvent with the bus, and clear() undoes this.
        eventService.subscribe(this)
        this.loggedInSubjectDisposable =
            authenticationService.registerToLoggedInSubject(Consumer { loggedIn ->
                if (loggedIn) {
                    // Uses the default callback, so the result only lands in favStations.
                    findFavouriteStations()
                } else {
                    favStations.clear()
                }
            })
    }

    /**
     * Saves the station as a customer landmark of type STATION and appends it to favStations only
     * on an OK response. No duplicate check is made here, so adding a listed station twice appends
     * it twice.
     */
    override fun addStation(stationDto: StationDto, apiCallback: ApiCallback<CustomerLandmarkDto>) {
        apiCallback.onStart()
        // The landmark carries the station's id and position, and uses its caption as the
        // description.
        val customerLandmark = CustomerLandmarkDto().apply {
            this.landmarkLandmarkType = LandmarkType.STATION
            this.stationId = stationDto.id
            this.latitude = stationDto.latitude
            this.longitude = stationDto.longitude
            this.description = stationDto.caption
        }
        landmarksApi.enqueue(landmarksApi.service.saveCustomerLandmark(customerLandmark),
            object : ZalvadexCallback<ControllerResponse<CustomerLandmarkDto>>() {
                override fun success(
                    response: ControllerResponse<CustomerLandmarkDto>?,
                    rawResponse: Response<*>?
                ) {
                    if (response?.isResponseOk() == true) {
                        favStations.add(stationDto)
                        apiCallback.onSuccess(response.data).onComplete()
                    } else {
                        // Passes the first server error type, or null when the response body
                        // itself is null.
                        apiCallback.onError(response?.getFirstErrorTypeOrNull()).onComplete()
                    }
                }

                override fun onFailure(
                    e: Throwable?,
                    response: Response<ControllerResponse<CustomerLandmarkDto>>?
                ) {
                    // A network or HTTP failure reports an untyped error and leaves favStations
                    // unchanged.
                    apiCallback.onError().onComplete()
                }
            })
    }

    override fun clear() {
        loggedInSubjectDisposable.dispose()
        eventService.unsubscribe(this)
    }

    /**
     * When logged out, it empties the list and reports an empty success without sending a request.
     * Otherwise it fetches the stations behind the customer's STATION landmarks, filtered by the
     * billing plan id from driver preferences, and replaces the list with the result.
     */
    override fun findFavouriteStations(apiCallback: ApiCallback<List<StationDto>>) {
        apiCallback.onStart()
        if (!authenticationService.isLoggedIn) {
            favStations.clear()
            apiCallback.onSuccess(listOf()).onComplete()
            return
        }
        val billingPlanId = driverPreferencesService.getFindStationFilterBillingPlanId()
        stationsApi.enqueue(stationsApi.stationsService.findStationsByLandmarkOfCustomer(
            LandmarkType.STATION,
            billingPlanId
        ),
            object : ZalvadexCallback<ControllerResponse<List<StationDto>>>() {
                override fun onFailure(
                    e: Throwable?,
                    response: Response<ControllerResponse<List<StationDto>>>?
                ) {
                    // A failed request empties the list rather than keeping the earlier entries.
                    favStations.clear()
                    apiCallback.onError().onComplete()
                }

                override fun success(
                    response: ControllerResponse<List<StationDto>>?,
                    rawResponse: Response<*>?
                ) {
                    favStations.clear()
                    response?.data?.let {
                        favStations.addAll(it)
                        // A null return from onSuccess is answered with onError, which carries the
                        // first error type.
                        if (apiCallback.onSuccess(it) == null) {
                            apiCallback.onError(response.getFirstErrorTypeOrNull(), null)
                        }
                    } ?: apiCallback.onError(response?.getFirstErrorTypeOrNull(), null)
                    // onComplete runs exactly once, whichever branch above was taken.
                    apiCallback.onComplete()
                }
            })
    }

    override fun getStationById(id: Long): StationDto? {
        // Scans the list linearly and returns the first entry with a matching id, or null if none
        // matches.
        return favStations.firstOrNull { it.id == id }
    }

    @Handler
    fun onApplicationEvent(event: ApplicationEvent) {
        // Only resume events trigger a reload, and only while logged in; all other event types are
        // ignored.
        if (event.type == ApplicationEventType.APPLICATION_RESUME) {
            if (authenticationService.isLoggedIn) {
                findFavouriteStations()
            }
        }
    }

    override fun removeStation(stationDto: StationDto, apiCallback: ApiCallback<StationDto>) {
        apiCallback.onStart()
        landmarksApi.enqueue(landmarksApi.service.deleteCustomerLandmarkStation(stationDto.id),
            object : ZalvadexCallback<ControllerResponse<Any>>() {
                override fun success(response: ControllerResponse<Any>?, rawResponse: Response<*>?) {
                    // This handler tests isSuccess, whereas addStation tests isResponseOk().
                    val isSuccess = response?.isSuccess == true
                    if (isSuccess) {
                        // Removes the local entry with the same id, not the passed instance, and a
                        // null id throws here. If no entry matches, the list is left unchanged.
                        val stationById = getStationById(stationDto.id!!)
                        favStations.remove(stationById)
                        // The caller gets back the same station it passed in.
                        apiCallback.onSuccess(stationDto)
                    } else {
                        apiCallback.onError(response?.getFirstErrorTypeOrNull())
                    }
                    apiCallback.onComplete()
                }

                override fun onFailure(
                    e: Throwable?,
                    response: Response<ControllerResponse<Any>>?
                ) {
                    apiCallback.onError().onComplete()
                }
            })
    }

    /**
     * Replaces the list without a server call, and the next login or resume reload overwrites it.
     */
    override fun setInitialFavStation(favStations: List<StationDto>) {
        this.favStations.clear()
        this.favStations.addAll(favStations)
    }
}
