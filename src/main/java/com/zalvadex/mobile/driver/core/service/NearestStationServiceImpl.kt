/*
 * Wraps the socket and station REST calls behind NearestStationService and turns each asynchronous
 * response into calls on the caller's ApiCallback. Every method calls onStart, enqueues one
 * request, and ends in the callback with either onSuccess or onError, each followed by onComplete.
 * A response is usable only when it is non-null and flagged isSuccess. The socket lookups also
 * require isSocketCharging to accept the returned status. Successful anonymous-socket and
 * nearest-station lookups report the station id to the WebSocketService, and a failed anonymous
 * lookup clears the anonymous session.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.SocketsApi
import com.zalvadex.mobile.core.client.StationsApi
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.ControllerResponse
import com.zalvadex.mobile.core.model.api.enums.StationStatus
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo
import com.zalvadex.mobile.core.model.api.query.StationsInRadiusQueryInfo
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.model.api.station.StationSocketDto
import com.zalvadex.mobile.core.service.ApiCallback
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.WebSocketService
import com.zalvadex.mobile.core.util.isSocketCharging
import retrofit2.Response

class NearestStationServiceImpl(
    val apiService: ApiService,
    val webSocketService: WebSocketService,
    val anonymousSessionService: AnonymousSessionService
) : NearestStationService {
    /**
     * Both API handles are read from apiService once at construction; findLastActiveChargeSocket
     * reads apiService.socketsApi again instead of using this field.
     */
    private val socketsApi: SocketsApi
    private val stationsApi: StationsApi

    init {
        socketsApi = apiService.socketsApi
        stationsApi = apiService.stationsApi
    }

    /**
     * Looks up the socket that the anonymous session identified by uuid is charging on. Every
     * outcome other than a successful response with a charging socket clears the anonymous session
     * before the error is reported, so the stored session survives only a lookup that finds a
     * charging socket.
     */
    override fun findCurrentlyChargingSocketsForAnonymous(
        uuid: String,
        stationStatus: StationStatus,
        apiCallback: ApiCallback<StationSocketDto>
    ) {
        apiCallback.onStart()
        socketsApi.enqueue(socketsApi.service.findAnonymousChargingSockets(uuid), object : ZalvadexCallback<ControllerResponse<StationSocketDto?>?>() {
            override fun onFailure(
                error: Throwable?,
                errorResponse: Response<ControllerResponse<StationSocketDto?>?>?
            ) {
                // Transport or HTTP failures clear the session too, the same as an unsuccessful or
                // non-charging response.
                anonymousSessionService.clearAnonymousSession()
                apiCallback.onError().onComplete()
            }

            override fun success(response: ControllerResponse<StationSocketDto?>?, rawResponse: Response<*>?) {
                if (response != null) {
                    if (response.isSuccess) {
                        // data may be null here, in which case a null status id is passed on
                        // together with the caller's stationStatus.
                        if (isSocketCharging(response.data?.socketStatusId, stationStatus)) {
                            // The viewed station is reported before the caller is notified, the
                            // reverse of the order in findNearestStation.
                            webSocketService.sendViewedStationId(response.data?.stationId)
                            apiCallback.onSuccess(response.data).onComplete()
                        } else {
                            anonymousSessionService.clearAnonymousSession()
                            apiCallback.onError().onComplete()
                        }
                    } else {
                        anonymousSessionService.clearAnonymousSession()
                        apiCallback.onError().onComplete()
                    }
                } else {
                    anonymousSessionService.clearAnonymousSession()
                    apiCallback.onError().onComplete()
                }
            }
        })
    }

    /**
     * Applies the same charging check to the current user's last active charge. It does not clear
     * a session or report a viewed station, and a null preparingAndFinishingAs is passed straight
     * to isSocketCharging.
     */
    override fun findLastActiveChargeSocket(
        preparingAndFinishingAs: StationStatus?,
        apiCallback: ApiCallback<StationSocketDto>
    ) {
        apiCallback.onStart()
        val api = apiService.socketsApi
        api.enqueue(
            api.service.findLastActiveChargeSocket(),
            object : ZalvadexCallback<ControllerResponse<StationSocketDto?>?>() {
                override fun onFailure(
                    error: Throwable?,
                    errorResponse: Response<ControllerResponse<StationSocketDto?>?>?
                ) {
                    apiCallback.onError().onComplete()
                }

                override fun success(
                    response: ControllerResponse<StationSocketDto?>?,
                    rawResponse: Response<*>?
                ) {
                    // A null response and an unsuccessful one both fall through to the same
                    // default error.
                    if (response != null && response.isSuccess) {
                        if (isSocketCharging(response.data?.socketStatusId, preparingAndFinishingAs)) {
                            apiCallback.onSuccess(response.data).onComplete()
                        } else {
                            apiCallback.onError().onComplete()
                        }
                    } else {
                        apiCallback.onError().onComplete()
                    }
                }
            }
        )
    }

    /**
     * Unlike the socket lookups, a successful response without data is reported with the specific
     * SITE_LIST_NOT_FOUND type. Failures and unsuccessful responses use the default error.
     */
    override fun findNearestSite(
        siteMapDataQueryInfo: SiteMapDataQueryInfo?,
        apiCallback: ApiCallback<SiteListDataDto>
    ) {
        apiCallback.onStart()
        stationsApi.enqueue(stationsApi.stationsService.findNearestSite(siteMapDataQueryInfo), object : ZalvadexCallback<ControllerResponse<SiteListDataDto?>?>() {
            override fun onFailure(
                error: Throwable,
                errorResponse: Response<ControllerResponse<SiteListDataDto?>?>?
            ) {
                apiCallback.onError().onComplete()
            }

            override fun success(response: ControllerResponse<SiteListDataDto?>?, rawResponse: Response<*>?) {
                if (response != null && response.isSuccess) {
                    if (response.data != null) {
                        apiCallback.onSuccess(response.data).onComplete()
                    } else {
                        apiCallback.onError(ErrorType.SITE_LIST_NOT_FOUND, null).onComplete()
                    }
                } else {
                    apiCallback.onError().onComplete()
                }
            }
        })
    }

    /**
     * Fetches the nearest station for the radius query, and on success reports its id to the web
     * socket service only after onSuccess and onComplete have run.
     */
    override fun findNearestStation(
        queryInfo: StationsInRadiusQueryInfo,
        apiCallback: ApiCallback<StationDto>
    ) {
        apiCallback.onStart()
        // The response type here is the non-null ControllerResponse<StationDto>, unlike the
        // nullable forms in the other calls, but success still checks the response for null.
        stationsApi.enqueue(stationsApi.stationsService.findNearestStation(queryInfo), object : ZalvadexCallback<ControllerResponse<StationDto>>() {
            override fun onFailure(error: Throwable, errorResponse: Response<ControllerResponse<StationDto>>?) {
                apiCallback.onError().onComplete()
            }

            override fun success(response: ControllerResponse<StationDto>?, rawResponse: Response<*>?) {
                if (response != null && response.isSuccess) {
                    if (response.data != null) {
                        apiCallback.onSuccess(response.data).onComplete()
                        webSocketService.sendViewedStationId(response.data?.id)
                    } else {
                        // Missing station data is reported as STATION_NOT_FOUND with an empty
                        // message, where findNearestSite passes null instead.
                        apiCallback.onError(ErrorType.STATION_NOT_FOUND, "").onComplete()
                    }
                } else {
                    apiCallback.onError().onComplete()
                }
            }
        })
    }
}
