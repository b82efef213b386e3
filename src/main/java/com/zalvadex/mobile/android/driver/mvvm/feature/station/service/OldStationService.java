/*
 * Fetches charging stations, charging preferences, billing data and issue reports from the station
 * and issue APIs, and reports each outcome either through the caller's ApiCallback or by
 * publishing StationServiceEvent and IssueServiceEvent objects on the MBassador bus. Stations from
 * successful fetches are kept in an id-keyed map that later lookups and bus handlers read.
 * Bus-driven fetches publish a begin event, then a success or error event, then an end event, so
 * listeners can bracket loading state. Because the constructor subscribes the instance, incoming
 * reservation and status messages change socket and station fields in place on stations held both
 * here and in the favourites service, and republish update events for reservation and
 * station-status changes. The injected fields are not set by the constructor and must be filled
 * before the methods and handlers that read them run.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.service;

import android.util.Log;

import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.core.client.IssuesApi;
import com.zalvadex.mobile.core.client.StationsApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.event.ApplicationEvent;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.ApplicationEventType;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanDto;
import com.zalvadex.mobile.core.model.api.enums.ReservationStatus;
import com.zalvadex.mobile.core.model.api.enums.SocketStatus;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.message.OfflineStationWithReservationMessage;
import com.zalvadex.mobile.core.model.api.message.SocketReservationCanceledDtoMessage;
import com.zalvadex.mobile.core.model.api.message.SocketReservationDtoMessage;
import com.zalvadex.mobile.core.model.api.message.StationStatusSummaryDto;
import com.zalvadex.mobile.core.model.api.rating.StationRatingDto;
import com.zalvadex.mobile.core.model.api.station.BatteryLevel;
import com.zalvadex.mobile.core.model.api.station.BillingChargingEstimationDto;
import com.zalvadex.mobile.core.model.api.station.ChargingPreferencesDto;
import com.zalvadex.mobile.core.model.api.station.StationDto;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;
import com.zalvadex.mobile.core.model.api.station.StationSocketDto;
import com.zalvadex.mobile.core.model.api.station.StationSocketStatusDto;
import com.zalvadex.mobile.core.model.api.user.CustomerCarDto;
import com.zalvadex.mobile.core.model.api.user.IssueDto;
import com.zalvadex.mobile.core.service.ApiCallback;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.core.util.StationUtilKt;
import com.zalvadex.mobile.driver.core.event.service.IssueServiceEvent;
import com.zalvadex.mobile.driver.core.event.service.StationServiceEvent;
import com.zalvadex.mobile.driver.core.model.IssueServiceEventType;
import com.zalvadex.mobile.driver.core.model.StationServiceEventType;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;
import com.zalvadex.mobile.driver.core.service.OldFavouriteService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.inject.Inject;

import net.engio.mbassy.bus.MBassador;
import net.engio.mbassy.listener.Handler;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds shared mutable station state: stations and their socket objects are changed in place by
 * the bus handlers below, so any screen holding the same StationDto sees the change.
 */
@Deprecated
public class OldStationService {
    /**
     * Used only as the name of the java.util.logging logger.
     */
    private static final String TAG = "OldStationService";
    private static final Logger logger = Logger.getLogger(TAG);

    /**
     * The same bus carries this class's outgoing result events and the incoming reservation,
     * status and application messages handled below.
     */
    MBassador<Event<?>> eventService;
    StationsApi stationsApi;
    IssuesApi issuesApi;

    /**
     * Station cache keyed by station id; entries are replaced whenever a fetch succeeds and
     * emptied by clear() or on application destroy. It is a plain HashMap written from API
     * callbacks and bus handlers.
     */
    private Map<Long, StationDto> idToStationMap;

    /**
     * Read only by updateStationStatus, for how preparing/finishing states count as charging and
     * whether session start times are shown.
     */
    @Inject
    public ConfigurationManager configurationManager;

    /**
     * Supplies the billing plan id used to filter station lookups whenever filterByBillingPlanId
     * is true, and always for guest and identity-key lookups.
     */
    @Inject
    public DriverPreferencesService driverPreferencesService;

    @Inject
    public ApplicationDisplayFactory displayFactory;

    /**
     * Second source of stations for the bus handlers; also told to drop a station when an id
     * lookup returns no data.
     */
    @Inject
    public OldFavouriteService favoriteService;

    public OldStationService(MBassador<Event<?>> eventService, ApiService apiService) {
        this.eventService = eventService;
        this.stationsApi = apiService.getStationsApi();
        this.issuesApi = apiService.getIssuesApi();
        this.idToStationMap = new HashMap<>();

        this.eventService.subscribe(this);
    }

    /**
     * Empties the station cache through ObjUtil; stations already handed to listeners are not
     * affected.
     */
    public void clear() {
        ObjUtil.clearMap(idToStationMap);
    }

    /**
     * Plain lookup: publishes FETCH_BEGIN/SUCCESS/ERROR/END rather than the FETCH_OPEN_* family,
     * filtered by the preferred billing plan.
     */
    public void findStationById(Long stationId) {
        findStationById(stationId, true);
    }

    public void findStationById(Long stationId, boolean filterByBillingPlanId) {
        findStationSocketById(stationId, null, false, filterByBillingPlanId);
    }

    /**
     * Same lookup as findStationById but flags the result as one to open, so listeners receive the
     * FETCH_OPEN_* event family.
     */
    public void openStationById(Long stationId) {
        openStationById(stationId, true);
    }

    public void openStationById(Long stationId, boolean filterByBillingPlanId) {
        findStationSocketById(stationId, null, true, filterByBillingPlanId);
    }

    public void openStationByCaption(String stationCaption) {
        openStationByCaption(stationCaption, true);
    }

    /**
     * With no socket caption the success event carries the whole station; isGuest is false, so
     * errors use FETCH_OPEN_ERROR.
     */
    public void openStationByCaption(String stationCaption, boolean filterByBillingPlanId) {
        findStationSocketByCaption(stationCaption, null, true, filterByBillingPlanId, false, false, null);
    }

    /**
     * Passes true for autoStartSession, which the success event carries in its success flag; the
     * billing plan filter is always applied.
     */
    public void openStationSocketByCaptionAndAutoStart(String stationCaption, String socketCaption) {
        findStationSocketByCaption(stationCaption, socketCaption, true, true, true, false, null);
    }

    public void openStationSocketByCaption(String stationCaption, String socketCaption) {
        // Same as the auto-start variant but with the success flag left false.
        findStationSocketByCaption(stationCaption, socketCaption, true, true, false, false, null);
    }

    public void openStationSocketById(Long stationId, Long stationSocketId) {
        // Opens a specific socket by id; the success event carries the matching socket, or null if
        // the station has no socket with that id.
        findStationSocketById(stationId, stationSocketId, true, true);
    }

    /**
     * Guest lookup by caption, always filtered by the preferred billing plan. Unlike the other
     * station lookups it reports through apiCallback instead of the bus, though a successful
     * station is still cached. onStart runs synchronously before the request is queued.
     */
    public void findStationAsGuest(String stationCaption, ApiCallback<StationDto> apiCallback) {
        final Long billingPlanFilter = driverPreferencesService.getFindStationFilterBillingPlanId();
        apiCallback.onStart();
        ZalvadexCallback<ControllerResponse<StationDto>> stationServiceCallback = new ZalvadexCallback<ControllerResponse<StationDto>>() {
            @Override
            public void success(ControllerResponse<StationDto> response, Response response2) {
                if (dataResponseSuccess(response)) {
                    StationDto station = response.getData();
                    idToStationMap.put(station.getId(), station);
                    apiCallback.onSuccess(station).onComplete();
                } else {
                    // Only the first server error is passed on, as its ErrorType with a null
                    // message; with no errors a bare onError is used.
                    if (response != null && response.getErrors().size() > 0) {
                        ErrorMessage errorMessage = response.getErrors().get(0);
                        apiCallback.onError(errorMessage.getErrorType(), null).onComplete();
                    } else {
                        apiCallback.onError().onComplete();
                    }
                }
            }

            @SuppressWarnings("rawtypes")
            @Override
            public void onFailure(Throwable failure, Response retrofitResponse) {
                // Transport failures carry no error type to the caller.
                apiCallback.onError().onComplete();
            }
        };

        stationsApi.enqueue(stationsApi.stationsService.findStationByCaptionAndPlan(stationCaption, billingPlanFilter), stationServiceCallback);
    }

    /**
     * Loads the customer's cars for smart charging and hands the list to apiCallback; nothing is
     * cached or published on the bus.
     */
    public void findCarsForSmartCharging(ApiCallback<List<CustomerCarDto>> apiCallback) {
        apiCallback.onStart();
        ZalvadexCallback<ControllerResponse<List<CustomerCarDto>>> stationServiceCallback = new ZalvadexCallback<ControllerResponse<List<CustomerCarDto>>>() {
            @Override
            public void success(ControllerResponse<List<CustomerCarDto>> response, Response outResponse) {
                if (responseSuccess(response)) {
                    apiCallback.onSuccess(response.getData()).onComplete();
                } else {
                    apiCallback.onError(response).onComplete();
                }
            }

            // handles the raw retrofit response directly instead of going through success()
            @Override
            public void onResponse(Call<ControllerResponse<List<CustomerCarDto>>> call,
                                   Response<ControllerResponse<List<CustomerCarDto>>> response) {
                ControllerResponse<List<CustomerCarDto>> body = response.body();
                // responseSuccess is called with the body before the null checks, so it receives
                // null when the HTTP body is empty; success also requires a non-null data list,
                // otherwise onError gets the body, which may be null.
                if (responseSuccess(body) && body != null && body.getData() != null) {
                    apiCallback.onSuccess(body.getData()).onComplete();
                } else {
                    apiCallback.onError(body).onComplete();
                }
            }

            @Override
            public void onFailure(Throwable failure, Response response) {
                apiCallback.onError().onComplete();
            }
        };
        stationsApi.enqueue(stationsApi.stationsService.findCarsForSmartCharging(), stationServiceCallback);
    }

    /**
     * Fetches the saved default charging preferences; a successful response's data, possibly null,
     * is passed straight to onSuccess.
     */
    public void findDefaultChargingPreferences(ApiCallback<ChargingPreferencesDto> apiCallback) {
        apiCallback.onStart();
        ZalvadexCallback<ControllerResponse<ChargingPreferencesDto>> stationServiceCallback = new ZalvadexCallback<ControllerResponse<ChargingPreferencesDto>>() {
            @Override
            public void success(ControllerResponse<ChargingPreferencesDto> response, Response outResponse) {
                if (responseSuccess(response)) {
                    apiCallback.onSuccess(response.getData()).onComplete();
                } else {
                    apiCallback.onError(response).onComplete();
                }
            }

            @Override
            public void onFailure(Throwable failure, Response response) {
                apiCallback.onError().onComplete();
            }
        };
        stationsApi.enqueue(stationsApi.stationsService.findDefaultChargingPreferences(), stationServiceCallback);
    }

    /**
     * Saves defaults and reports only success or failure, since the server's Object payload is
     * discarded.
     */
    public void saveDefaultChargingPreferences(ChargingPreferencesDto chargingPreferencesDto, ApiCallback<Void> apiCallback) {
        apiCallback.onStart();
        ZalvadexCallback<ControllerResponse<Object>> stationServiceCallback = new ZalvadexCallback<ControllerResponse<Object>>() {
            @Override
            public void success(ControllerResponse<Object> response, Response outResponse) {
                if (responseSuccess(response)) {
                    apiCallback.onSuccess().onComplete();
                } else {
                    apiCallback.onError(response).onComplete();
                }
            }

            @Override
            public void onFailure(Throwable failure, Response response) {
                apiCallback.onError().onComplete();
            }
        };
        stationsApi.enqueue(stationsApi.stationsService.saveDefaultChargingPreferences(chargingPreferencesDto), stationServiceCallback);
    }

    /**
     * Linear scan over the station's sockets, returning the first whose name equals socketName, or
     * null when none matches. equals is called on each socket's name, so a socket with a null name
     * throws.
     */
    private StationSocketDto getStationSocketByCaption(StationDto dto, String socketName) {
        for (StationSocketDto socket : dto.getStationSockets()) {
            if (socket.getName().equals(socketName)) {
                return socket;
            }
        }
        return null;
    }

    /**
     * Same scan matched on socket id; a null stationSocketId never matches a non-null id, so the
     * result is null.
     */
    private StationSocketDto getStationSocketById(StationDto dto, Long stationSocketId) {
        for (StationSocketDto socket : dto.getStationSockets()) {
            if (socket.getId().equals(stationSocketId)) {
                return socket;
            }
        }
        return null;
    }

    /**
     * Same scan matched on the socket's identity key, used for identity-key lookups.
     */
    private StationSocketDto getStationSocketByKey(StationDto dto, String socketKey) {
        for (StationSocketDto socket : dto.getStationSockets()) {
            if (socket.getIdentityKey().equals(socketKey)) {
                return socket;
            }
        }
        return null;
    }

    /**
     * Shared caption lookup behind the open-by-caption methods. Event types come from the flags:
     * forOpen=true gives FETCH_OPEN_*; forOpen=false and isGuest=false gives FETCH_*;
     * forOpen=false and isGuest=true keeps FETCH_BEGIN/SUCCESS/END but reports errors as
     * FETCH_GUEST_ERROR.
     */
    private void findStationSocketByCaption(
            String stationCaption,
            final String socketCaption,
            boolean forOpen,
            boolean filterByBillingPlanId,
            final boolean autoStartSession,
            boolean isGuest,
            final ApiCallback<StationDto> apiCallback) {
        StationServiceEventType fetchBeginEventType = forOpen ? StationServiceEventType.FETCH_OPEN_BEGIN : StationServiceEventType.FETCH_BEGIN;
        final StationServiceEventType successEventType = forOpen ? StationServiceEventType.FETCH_OPEN_SUCCESS : StationServiceEventType.FETCH_SUCCESS;
        final StationServiceEventType errorEventType;
        if (forOpen) {
            errorEventType = StationServiceEventType.FETCH_OPEN_ERROR;
        } else if (!isGuest){
            errorEventType = StationServiceEventType.FETCH_ERROR;
        } else {
            errorEventType = StationServiceEventType.FETCH_GUEST_ERROR;
        }
        StationServiceEventType fetchEndEventType = forOpen ? StationServiceEventType.FETCH_OPEN_END : StationServiceEventType.FETCH_END;

        // Published synchronously before the request is queued, so listeners always see begin
        // before the asynchronous result.
        eventService.publish(new StationServiceEvent(fetchBeginEventType));

        ZalvadexCallback<ControllerResponse<StationDto>> stationServiceCallback = new ZalvadexCallback<ControllerResponse<StationDto>>() {
            @Override
            public void success(ControllerResponse<StationDto> response, Response responseHttp) {
                if (dataResponseSuccess(response)) {
                    StationDto station = response.getData();
                    // Cached under the id the server returned, since only a caption was known when
                    // the request was made.
                    idToStationMap.put(station.getId(), station);

                    if (socketCaption != null) {
                        // May be null when no socket has that caption; the success event is then
                        // published with a null socket.
                        StationSocketDto socketToOpen = getStationSocketByCaption(station, socketCaption);
                        StationServiceEvent stationServiceEvent = new StationServiceEvent(successEventType, socketToOpen);
                        // The event's success flag is reused to tell listeners whether to start a
                        // charging session automatically.
                        stationServiceEvent.success = autoStartSession;
                        eventService.publish(stationServiceEvent);
                    } else {
                        StationServiceEvent stationServiceEvent = new StationServiceEvent(successEventType, station);
                        eventService.publish(stationServiceEvent);
                    }
                } else {
                    StationServiceEvent stationServiceEvent = new StationServiceEvent(errorEventType);
                    // Only the first server error is attached; an error event with no attached
                    // error still goes out when the list is null or empty.
                    if (response != null && response.getErrors() != null && response.getErrors().size() > 0) {
                        ErrorMessage errorMessage = response.getErrors().get(0);
                        stationServiceEvent.error = errorMessage;
                    }
                    eventService.publish(stationServiceEvent);
                }

                // Every success() path ends with the end event, and onFailure also publishes error
                // then end, so each begin is matched by exactly one end.
                eventService.publish(new StationServiceEvent(fetchEndEventType));
            }

            @SuppressWarnings("rawtypes")
            @Override
            public void onFailure(Throwable failure, Response response) {
                eventService.publish(new StationServiceEvent(errorEventType));
                eventService.publish(new StationServiceEvent(fetchEndEventType));
            }
        };

        // The billing plan id is read at request time, so a preference change between calls
        // affects the next lookup.
        if (filterByBillingPlanId) {
            final Long billingPlanFilter = driverPreferencesService.getFindStationFilterBillingPlanId();
            stationsApi.enqueue(stationsApi.stationsService.findStationByCaptionAndPlan(stationCaption, billingPlanFilter), stationServiceCallback);
        } else {
            stationsApi.enqueue(stationsApi.stationsService.findStationByCaption(stationCaption), stationServiceCallback);
        }
    }

    /**
     * Fetches the billing plan tied to an OTP user; transport failures are mapped to
     * UNEXPECTED_ERROR with an empty message rather than a bare onError.
     */
    public void findBillingPlanForOtpUser(Long otpUserId, ApiCallback<BillingPlanDto> apiCallback) {
        apiCallback.onStart();
        ZalvadexCallback<ControllerResponse<BillingPlanDto>> callback = new ZalvadexCallback<ControllerResponse<BillingPlanDto>>() {
            @Override
            public void success(ControllerResponse<BillingPlanDto> response, Response rawResponse) {
                if (responseSuccess(response)) {
                    apiCallback.onSuccess(response.getData()).onComplete();
                } else {
                    apiCallback.onError(response).onComplete();
                }
            }

            @Override
            public void onFailure(Throwable error, Response<ControllerResponse<BillingPlanDto>> rawResponse) {
                apiCallback.onError(ErrorType.UNEXPECTED_ERROR, "").onComplete();
            }
        };
        stationsApi.enqueue(stationsApi.stationsService.findBillingPlanForOtpUser(otpUserId), callback);
    }

    /**
     * Shared id lookup behind the find/open-by-id methods. Unlike the caption lookup, success only
     * requires non-null data, and the station is cached under the requested stationId rather than
     * the returned station's id.
     */
    private void findStationSocketById(
            final Long stationId,
            final Long stationSocketId,
            boolean forOpen,
            boolean filterByBillingPlanId) {
        StationServiceEventType fetchBeginEventType = forOpen ? StationServiceEventType.FETCH_OPEN_BEGIN : StationServiceEventType.FETCH_BEGIN;
        final StationServiceEventType successEventType = forOpen ? StationServiceEventType.FETCH_OPEN_SUCCESS : StationServiceEventType.FETCH_SUCCESS;
        final StationServiceEventType errorEventType = forOpen ? StationServiceEventType.FETCH_OPEN_ERROR : StationServiceEventType.FETCH_ERROR;
        StationServiceEventType fetchEndEventType = forOpen ? StationServiceEventType.FETCH_OPEN_END : StationServiceEventType.FETCH_END;

        eventService.publish(new StationServiceEvent(fetchBeginEventType));

        ZalvadexCallback<ControllerResponse<StationDto>> stationServiceCallback = new ZalvadexCallback<ControllerResponse<StationDto>>() {
            @Override
            public void success(ControllerResponse<StationDto> response, Response responseHttp) {
                if (response != null && response.getData() != null) {
                    StationDto station = response.getData();
                    idToStationMap.put(stationId, station);

                    if (stationSocketId != null) {
                        StationSocketDto socketToOpen = getStationSocketById(station, stationSocketId);
                        StationServiceEvent stationServiceEvent = new StationServiceEvent(successEventType, socketToOpen);
                        eventService.publish(stationServiceEvent);
                    } else {
                        StationServiceEvent stationServiceEvent = new StationServiceEvent(successEventType, station);
                        eventService.publish(stationServiceEvent);
                    }
                } else {
                    // A lookup without data also removes the station from the favourites memory
                    // cache, so favourites stop holding a station the server did not return.
                    favoriteService.removeStationFromMemCache(stationId);
                    StationServiceEvent stationServiceEvent = new StationServiceEvent(errorEventType);
                    if (response != null && response.getErrors() != null && !response.getErrors().isEmpty()) {
                        ErrorMessage errorMessage = response.getErrors().get(0);
                        stationServiceEvent.error = errorMessage;
                    }
                    eventService.publish(stationServiceEvent);
                }

                eventService.publish(new StationServiceEvent(fetchEndEventType));
            }

            @SuppressWarnings("rawtypes")
            @Override
            public void onFailure(Throwable failure, Response response) {
                eventService.publish(new StationServiceEvent(errorEventType));
                eventService.publish(new StationServiceEvent(fetchEndEventType));
            }
        };

        // Chooses between the plan-filtered endpoint and the unfiltered one; openStationSocketById
        // always uses the filtered one.
        if (filterByBillingPlanId) {
            final Long billingPlanFilter = driverPreferencesService.getFindStationFilterBillingPlanId();
            stationsApi.enqueue(stationsApi.stationsService.findStationByIdWithBillingPlan(stationId, billingPlanFilter), stationServiceCallback);
        } else {
            stationsApi.enqueue(stationsApi.stationsService.findStationById(stationId), stationServiceCallback);
        }
    }


    /**
     * Fetches the billing estimate for a charge and publishes it as a StationServiceEvent built
     * from the estimate. No begin or end events are sent, and only a successful response with data
     * publishes anything; other responses only log.
     */
    public void fetchChargeEstimation(Long chargeId) {
        ZalvadexCallback<ControllerResponse<BillingChargingEstimationDto>> callback = new ZalvadexCallback<ControllerResponse<BillingChargingEstimationDto>>() {
            @Override
            public void success(ControllerResponse<BillingChargingEstimationDto> response, Response rawResponse) {
                if (dataResponseSuccess(response)) {
                    eventService.publish(new StationServiceEvent(response.getData()));
                } else {
                    Log.e("DEBUG", "no data or error for fetchChargeEstimation");
                }
            }

            @Override
            public void onFailure(Throwable error, Response<ControllerResponse<BillingChargingEstimationDto>> rawResponse) {

            }
        };
        stationsApi.enqueue(stationsApi.stationsService.findCurrentTransactionBillingEstimation(chargeId), callback);
    }

    /**
     * Same flow as fetchChargeEstimation, keyed by an anonymous user key instead of a charge id.
     */
    public void fetchAnonymousChargeEstimation(String anonymousUserKey) {
        ZalvadexCallback<ControllerResponse<BillingChargingEstimationDto>> callback = new ZalvadexCallback<ControllerResponse<BillingChargingEstimationDto>>() {
            @Override
            public void success(ControllerResponse<BillingChargingEstimationDto> response, Response rawResponse) {
                if (dataResponseSuccess(response)) {
                    eventService.publish(new StationServiceEvent(response.getData()));
                } else {
                    Log.e("DEBUG", "no data or error for fetchAnonymousChargeEstimation");
                }
            }

            @Override
            public void onFailure(Throwable error, Response<ControllerResponse<BillingChargingEstimationDto>> rawResponse) {
            }
        };
        stationsApi.enqueue(stationsApi.stationsService.findAnonymousBillingEstimation(anonymousUserKey), callback);
    }

    /**
     * Sends per-session charging preferences; all arguments are passed through to the endpoint as
     * given, including nulls.
     */
    public void setChargingPreferences(String sessionRfId, Long sessionId, Boolean isContinuous,
                                       Integer minChargingThresholdInRatedRange, ApiCallback<Void> apiCallback) {
        apiCallback.onStart();
        ZalvadexCallback<ControllerResponse<Object>> stationServiceCallback = new ZalvadexCallback<ControllerResponse<Object>>() {
            @Override
            public void success(ControllerResponse<Object> response, Response outResponse) {
                if (responseSuccess(response)) {
                    apiCallback.onSuccess().onComplete();
                } else {
                    apiCallback.onError(response).onComplete();
                }
            }

            @Override
            public void onFailure(Throwable failure, Response response) {
                apiCallback.onError().onComplete();
            }
        };
        stationsApi.enqueue(stationsApi.stationsService.setChargingPreferences(sessionRfId, sessionId, isContinuous, minChargingThresholdInRatedRange), stationServiceCallback);
    }

    /**
     * OTP variant of the preference update, addressed by OTP code and socket key instead of a
     * session.
     */
    public void setOtpChargingPreferences(String otpCode, String socketKey, Integer powerLimitKw, Integer amperageLimitAmp, Boolean scheduled, BatteryLevel batteryLevel, ApiCallback<Void> apiCallback) {
        apiCallback.onStart();
        ZalvadexCallback<ControllerResponse<Object>> stationServiceCallback = new ZalvadexCallback<ControllerResponse<Object>>() {
            @Override
            public void success(ControllerResponse<Object> response, Response outResponse) {
                if (responseSuccess(response)) {
                    apiCallback.onSuccess().onComplete();
                } else {
                    apiCallback.onError(response).onComplete();
                }
            }

            @Override
            public void onFailure(Throwable failure, Response response) {
                apiCallback.onError().onComplete();
            }
        };
        stationsApi.enqueue(stationsApi.stationsService.setOtpChargingPreferences(otpCode, socketKey, powerLimitKw, amperageLimitAmp, scheduled, batteryLevel), stationServiceCallback);
    }

    /**
     * Socket-level preference update; the threshold and kW limit are primitive ints, so callers
     * cannot leave them null.
     */
    public void setChargingPreferencesBySocket(Long sessionId, int minChargingThresholdInRatedRange,
                                               int maxKwLimit, Boolean isContinuous, BatteryLevel batteryLevel,
                                               Long socketId, ApiCallback<Void> apiCallback) {
        apiCallback.onStart();
        ZalvadexCallback<ControllerResponse<Object>> stationServiceCallback = new ZalvadexCallback<ControllerResponse<Object>>() {
            @Override
            public void success(ControllerResponse<Object> response, Response outResponse) {
                if (responseSuccess(response)) {
                    apiCallback.onSuccess().onComplete();
                } else {
                    apiCallback.onError(response).onComplete();
                }
            }

            @Override
            public void onFailure(Throwable failure, Response response) {
                apiCallback.onError().onComplete();
            }
        };
        stationsApi.enqueue(stationsApi.stationsService.setChargingPreferencesBySocket(sessionId, minChargingThresholdInRatedRange, maxKwLimit, isContinuous, batteryLevel, socketId), stationServiceCallback);
    }

    /**
     * Sends an issue report, publishing SAVE_BEGIN before the request and SAVE_END after every
     * outcome. SAVE_SUCCESS needs a successful response with non-null data; a successful response
     * without data publishes only SAVE_END. An unsuccessful response or a transport failure
     * publishes SAVE_ERROR.
     */
    public void saveIssue(IssueDto issueDto) {
        eventService.publish(new IssueServiceEvent(IssueServiceEventType.SAVE_BEGIN));

        ZalvadexCallback<ControllerResponse<IssueDto>> stationServiceCallback = new ZalvadexCallback<ControllerResponse<IssueDto>>() {
            @Override
            public void success(ControllerResponse<IssueDto> response, Response responseHttp) {
                if (response != null && response.isSuccess()) {
                    IssueDto savedIssue = response.getData();
                    if (savedIssue != null) {
                        IssueServiceEvent serviceEvent = new IssueServiceEvent(IssueServiceEventType.SAVE_SUCCESS);
                        eventService.publish(serviceEvent);
                    }
                } else {
                    IssueServiceEvent serviceEvent = new IssueServiceEvent(IssueServiceEventType.SAVE_ERROR);
                    if (response != null && response.getErrors() != null && response.getErrors().size() > 0) {
                        ErrorMessage errorMessage = response.getErrors().get(0);
                    }
                    eventService.publish(serviceEvent);
                }

                eventService.publish(new IssueServiceEvent(IssueServiceEventType.SAVE_END));
            }

            @SuppressWarnings("rawtypes")
            @Override
            public void onFailure(Throwable failure, Response response) {
                eventService.publish(new IssueServiceEvent(IssueServiceEventType.SAVE_ERROR));
                eventService.publish(new IssueServiceEvent(IssueServiceEventType.SAVE_END));
            }
        };
        issuesApi.enqueue(issuesApi.service.saveIssue(issueDto), stationServiceCallback);
    }

    /**
     * Identity-key lookup that always uses the FETCH_OPEN_* family and always applies the billing
     * plan filter. With a socket key the success event carries the socket matched by identity key,
     * possibly null, and autoStart in its success flag; without one it carries the station.
     */
    public void findStationByIdentityKey(String identityKey, String socketKey, boolean autoStart) {
        StationServiceEventType fetchBeginEventType = StationServiceEventType.FETCH_OPEN_BEGIN;
        final StationServiceEventType successEventType = StationServiceEventType.FETCH_OPEN_SUCCESS;
        final StationServiceEventType errorEventType = StationServiceEventType.FETCH_OPEN_ERROR;
        StationServiceEventType fetchEndEventType = StationServiceEventType.FETCH_OPEN_END;

        eventService.publish(new StationServiceEvent(fetchBeginEventType));

        ZalvadexCallback<ControllerResponse<StationDto>> stationServiceCallback = new ZalvadexCallback<ControllerResponse<StationDto>>() {
            @Override
            public void success(ControllerResponse<StationDto> response, Response responseHttp) {
                if (dataResponseSuccess(response)) {
                    StationDto station = response.getData();
                    idToStationMap.put(station.getId(), station);

                    if (socketKey != null) {
                        StationSocketDto socketToOpen = getStationSocketByKey(station, socketKey);
                        StationServiceEvent stationServiceEvent = new StationServiceEvent(successEventType, socketToOpen);
                        stationServiceEvent.success = autoStart;
                        eventService.publish(stationServiceEvent);
                    } else {
                        StationServiceEvent stationServiceEvent = new StationServiceEvent(successEventType, station);
                        eventService.publish(stationServiceEvent);
                    }
                } else {
                    StationServiceEvent stationServiceEvent = new StationServiceEvent(errorEventType);
                    if (response != null && response.getErrors() != null && response.getErrors().size() > 0) {
                        ErrorMessage errorMessage = response.getErrors().get(0);
                        stationServiceEvent.error = errorMessage;
                    }
                    eventService.publish(stationServiceEvent);
                }

                eventService.publish(new StationServiceEvent(fetchEndEventType));
            }

            @SuppressWarnings("rawtypes")
            @Override
            public void onFailure(Throwable failure, Response response) {
                eventService.publish(new StationServiceEvent(errorEventType));
                eventService.publish(new StationServiceEvent(fetchEndEventType));
            }
        };

        final Long billingPlanFilter = driverPreferencesService.getFindStationFilterBillingPlanId();
        stationsApi.enqueue(stationsApi.stationsService.findStationByIdentityKey(identityKey, billingPlanFilter), stationServiceCallback);
    }

    /**
     * retrieve station from the local memory cache
     * the station in cache might not have the latest data
     */
    public StationDto getStationById(Long stationId) {
        // Returns whatever was cached by the last successful fetch for that id, or null when
        // nothing was cached.
        if (idToStationMap.containsKey(stationId)) {
            return idToStationMap.get(stationId);
        }

        return null;
    }

    /**
     * Returns null both when the station is not cached and when the cached station has no socket
     * with that id.
     */
    public StationSocketDto getSocketById(Long stationId, Long stationSocketId) {
        if (idToStationMap.containsKey(stationId)) {
            return getStationSocketById(idToStationMap.get(stationId), stationSocketId);
        }
        return null;
    }

    /**
     * Posts the charging and safety ratings and comments as separate endpoint arguments. Success
     * needs a non-null response whose isSuccess is true; any other response and transport failures
     * call a bare onError.
     */
    public void setStationRating(Long stationId, StationRatingDto stationRatingDto, final ApiCallback<Object> apiCallback) {
        apiCallback.onStart();
        ZalvadexCallback<ControllerResponse<Object>> callback = new ZalvadexCallback<ControllerResponse<Object>>() {
            @Override
            public void success(ControllerResponse<Object> response, Response outResponse) {
                Log.e("RATING", "setStationRating success");
                if (response != null && response.isSuccess()) {
                    apiCallback.onSuccess().onComplete();
                } else {
                    apiCallback.onError().onComplete();
                }
            }

            @Override
            public void onFailure(Throwable failure, Response response) {
                Log.e("RATING", "setStationRating onFailure " + failure.getLocalizedMessage());
                apiCallback.onError().onComplete();
            }
        };
        stationsApi.enqueue(stationsApi.stationsService.rateStation(stationId, stationRatingDto.getChargingRating(),
                stationRatingDto.getSafetyRating(), stationRatingDto.getComments()), callback);
    }


    //*****************************   event handler section   ********************************
    @Handler(priority = 2)
    public void handleMessage(OfflineStationWithReservationMessage message) {
        // The cancellation is applied both to the locally cached station and to the favourites
        // service's station with the same id; either lookup may return null, which
        // handleReservationCancelled skips. Priority 2 orders this handler among the others
        // subscribed for the same message type.
        handleReservationCancelled(message.getStationReservationDto(), getStationById(message.getStationReservationDto().getStationId()));
        handleReservationCancelled(message.getStationReservationDto(), favoriteService.getStationById(message.getStationReservationDto().getStationId()));
    }

    @Handler(priority = 2)
    public void handleMessage(SocketReservationCanceledDtoMessage message){
        // Same two-source update as the offline-station message, driven by an explicit
        // cancellation message.
        handleReservationCancelled(message.getStationReservationDto(), getStationById(message.getStationReservationDto().getStationId()));
        handleReservationCancelled(message.getStationReservationDto(), favoriteService.getStationById(message.getStationReservationDto().getStationId()));
    }


    @Handler
    public void handleMessage(SocketReservationDtoMessage socketReservationDtoMessage) {
        // Marks the socket reserved in both the local cache and favourites; a station missing from
        // either source is skipped inside updateReservationStatus.
        StationReservationDto stationReservationDto = socketReservationDtoMessage.getStationReservationDto();
        final Long stationId = stationReservationDto.getStationId();

        updateReservationStatus(stationReservationDto, getStationById(stationId));
        updateReservationStatus(stationReservationDto, favoriteService.getStationById(stationId));
    }

    /**
     * Sets a matching socket's reserved flag to true when the flag is still unknown (null),
     * whatever the reservation status, or when it is false and the reservation is ACTIVE. Example:
     * reserved=false with status ACTIVE becomes true and publishes SOCKET_RESERVATION_UPDATE;
     * reserved=true changes nothing and publishes nothing. The loop does not stop at the first
     * match.
     */
    public void updateReservationStatus(StationReservationDto dto, StationDto station) {
        if (station == null) {
            return;
        }

        Long socketId = dto.getStationSocketId();
        for (StationSocketDto socket : station.getStationSockets()) {
            if (socket.getId().equals(socketId)) {
                if (socket.getReserved() == null || (!socket.getReserved() && dto.getReservationStatus() == ReservationStatus.ACTIVE)) {
                    socket.setReserved(true);

                    StationServiceEvent serviceEvent = new StationServiceEvent(StationServiceEventType.SOCKET_RESERVATION_UPDATE);
                    serviceEvent.station = station;
                    serviceEvent.socket = socket;
                    eventService.publish(serviceEvent);
                }
            }
        }
    }

    /**
     * The reverse of updateReservationStatus: a socket is un-reserved only when its flag is true
     * and the reservation's previous status was ACTIVE. A null or false flag leaves the socket
     * untouched and publishes nothing.
     */
    private void handleReservationCancelled(StationReservationDto reservationDto,  StationDto station){
        if (station == null) {
            return;
        }

        final Long socketId = reservationDto.getStationSocketId();
        for (StationSocketDto socket : station.getStationSockets()) {
            if (socket.getId().equals(socketId) && socket.getReserved() != null && socket.getReserved() && reservationDto.getPreviousReservationStatus() == ReservationStatus.ACTIVE) {
                socket.setReserved(false);

                StationServiceEvent serviceEvent = new StationServiceEvent(StationServiceEventType.SOCKET_RESERVATION_UPDATE);
                serviceEvent.station = station;
                serviceEvent.socket = socket;
                eventService.publish(serviceEvent);
            }
        }
    }

    @Handler(priority = 2)
    public void handleMessage(StationStatusSummaryDto stationStatusSummaryDto) {
        // Status updates are applied to both the cached station and the favourites' station, as
        // with reservations.
        final Long stationId = stationStatusSummaryDto.getStationId();
        updateStationStatus(stationStatusSummaryDto, getStationById(stationId));
        updateStationStatus(stationStatusSummaryDto, favoriteService.getStationById(stationId));
    }

    /**
     * Applies a status summary to one station: the station status first, then the single socket
     * named by the summary. Returns early when the station or its socket list is null.
     */
    public void updateStationStatus(StationStatusSummaryDto newStatus, StationDto station) {
        if (station == null || station.getStationSockets() == null) {
            return;
        }

        // Pending operations count as changed only when the old summary has a non-null
        // pending-operations value that differs from the new one; a null old value never triggers
        // an update.
        boolean pendingOperationsChanged = (newStatus.getOldStationStatusDto() != null && newStatus.getOldStationStatusDto().getPendingOperations() != null &&
                !newStatus.getOldStationStatusDto().getPendingOperations().equals(newStatus.getStationStatusDto().getPendingOperations()));
        // Example: cached status equals the new status and pending operations are unchanged, so
        // nothing is written or published; a differing status, or changed pending operations even
        // with the same status, rewrites the status and publishes STATION_STATUS_UPDATE.
        if (newStatus.getStationStatusDto() != null && (newStatus.getStationStatusDto().getStationStatus() != station.getStationStatusId() || pendingOperationsChanged)) {
            station.setStationStatusId(newStatus.getStationStatusDto().getStationStatus());

            StationServiceEvent serviceEvent = new StationServiceEvent(StationServiceEventType.STATION_STATUS_UPDATE);
            serviceEvent.station = station;
            eventService.publish(serviceEvent);
        }

        StationSocketStatusDto socketDto = newStatus.getStationSocketStatusDto();
        StationSocketStatusDto oldSocketDto = newStatus.getOldStationSocketStatusDto();

        // Runs on every summary, not only on status changes: when the station can no longer be
        // subscribed to, the notify-when-available flag is cleared in place without an event.
        if (!station.canSubscribe(configurationManager.getStationStatusDriverSideShowsPreparingAndFinishingAs())) {
            station.setSubscribedForNotifyWhenAvailable(false);
        }

        // Socket status is compared only when both the new and the old socket status are present.
        if (socketDto != null && oldSocketDto != null) {
            SocketStatus socketStatus = socketDto.getSocketStatus();
            SocketStatus oldSocketStatus = oldSocketDto.getSocketStatus();
            final Long socketId = newStatus.getStationSocketId();
            for (StationSocketDto socket : station.getStationSockets()) {
                // The socket is matched by the summary's socket id; the break after the first
                // match means duplicate ids are not all updated.
                if (socket != null && socket.getId() != null && socket.getId().equals(socketId)) {
                    pendingOperationsChanged = (newStatus.getOldStationSocketStatusDto() != null && newStatus.getOldStationSocketStatusDto().getPendingOperations() != null &&
                            !newStatus.getOldStationSocketStatusDto().getPendingOperations().equals(newStatus.getStationSocketStatusDto().getPendingOperations()));
                    // The socket status and start time are changed in place; no event is published
                    // for socket changes here.
                    if (socketStatus != socket.getSocketStatusId() || pendingOperationsChanged) {
                        socket.setSocketStatusId(socketStatus);

                        // The start time is cleared only on a transition from charging to not
                        // charging, as decided by StationUtilKt with the configured
                        // preparing/finishing setting. Example: old status charging, new status
                        // available gives wasCharging=true and notCharging=true, so the start time
                        // becomes null.
                        if (configurationManager.isShowSessionStartTimeToDrivers()) {
                            boolean isSocketWasCharging = StationUtilKt.isSocketCharging(oldSocketStatus, configurationManager.getStationStatusDriverSideShowsPreparingAndFinishingAs());
                            boolean isSocketNotCharging = !StationUtilKt.isSocketCharging(socketStatus, configurationManager.getStationStatusDriverSideShowsPreparingAndFinishingAs());
                            if (isSocketNotCharging && isSocketWasCharging) {
                                socket.setChargeTransactionStartTime(null);
                            }
                        }
                    }

                    break;
                }
            }
        }
    }

    @Handler
    public void onApplicationEvent(ApplicationEvent event) {
        // Other application event types are ignored; on destroy an app_terminate analytics event
        // is logged and the station cache is emptied directly, without going through clear().
        if (event.type == ApplicationEventType.APPLICATION_DESTROY) {
            Log.e("STATION_SERVICE", "app destroy");
            AnalyticsUtil.get().log(DrAnalyticEvent.app_terminate);
            idToStationMap.clear();
        }
    }

}
