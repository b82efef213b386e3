/*
 * Keeps a client-side cache of charging stations for the map viewport, fetching them from the
 * stations API by bounds and publishing InBoundsServiceEvent begin, success, error and end events
 * on the MBassador bus. fetchItemsByBounds checks the requested box against cachedBounds, builds a
 * StationQueryInfo from driver preferences, and hands the request to a MapFetchDebouncer, so only
 * the last request in a burst reaches runFetchItemsByBounds. Results fill boundsIdToStationMap,
 * which accumulates across fetches until a clear, and lastFetchedStationsByBounds. Bus handlers
 * for status and reservation messages edit the cached station objects in place and publish update
 * events that carry no data, so listeners re-read state through the getters.
 */
package com.zalvadex.mobile.android.driver.service.map;

import com.zalvadex.mobile.android.driver.view.map.MapClusterItem;
import com.zalvadex.mobile.android.driver.view.map.StationMapClusterItem;
import com.zalvadex.mobile.core.client.StationsApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.LocationDto;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.enums.ChargingSpeed;
import com.zalvadex.mobile.core.model.api.enums.SocketStatus;
import com.zalvadex.mobile.core.model.api.enums.SocketType;
import com.zalvadex.mobile.core.model.api.enums.StationStatus;
import com.zalvadex.mobile.core.model.api.message.OfflineStationWithReservationMessage;
import com.zalvadex.mobile.core.model.api.message.SocketReservationCanceledDtoMessage;
import com.zalvadex.mobile.core.model.api.message.SocketReservationDtoMessage;
import com.zalvadex.mobile.core.model.api.message.StationStatusSummaryDto;
import com.zalvadex.mobile.core.model.api.query.StationQueryInfo;
import com.zalvadex.mobile.core.model.api.station.StationDto;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;
import com.zalvadex.mobile.core.model.api.station.StationSocketDto;
import com.zalvadex.mobile.core.model.api.station.StationSocketStatusDto;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.InBoundsServiceEvent;
import com.zalvadex.mobile.driver.core.model.InBoundsServiceEventType;
import com.zalvadex.mobile.driver.core.service.OldInBoundsService;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import net.engio.mbassy.bus.MBassador;
import net.engio.mbassy.listener.Handler;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Android implementation of OldInBoundsService
 */
@Deprecated
public class AndroidStationInBoundsService extends OldInBoundsService {

    final private static String TAG = "AndroidStationInBoundsService";
    final private static Logger logger = Logger.getLogger(TAG);

    StationsApi stationsApi;
    /**
     * Used both to publish this service's events and to deliver the station and reservation
     * messages handled below.
     */
    MBassador<Event<?>> eventService;

    /**
     * Area requested since the last clear: the latest viewport, grown only by viewports that enclose
     * it. A viewport inside it triggers no new fetch.
     */
    private LatLngBounds cachedBounds;
    /**
     * Station id to cluster item from every bounds fetch since the last clear; a later fetch
     * overwrites the same id, and stations outside the newest box stay. The message handlers find
     * stations only through this map.
     */
    private Map<Long, StationMapClusterItem> boundsIdToStationMap;
    /**
     * Items of the most recent successful bounds fetch only; each success assigns a new list
     * rather than filling this one.
     */
    private List<StationMapClusterItem> lastFetchedStationsByBounds;
    /**
     * The in-flight bounds request; non-null means isFetching reports true. It is set after
     * enqueue and reset to null by either callback.
     */
    private Call currentFetch = null;
    /**
     * Shared by every fetchItemsByBounds call, so a new viewport drops any fetch still waiting its
     * turn.
     */
    private MapFetchDebouncer mapFetchDebouncer;
    private boolean ignoreFilter = false;
    /**
     * When true, fetchItemsByBounds sends only the bounds filter and skips every preference
     * filter.
     */
    private boolean forceDisableFilter;


    public AndroidStationInBoundsService(MBassador<Event<?>> eventService,
            ApiService apiService) {

        this.mapFetchDebouncer = new MapFetchDebouncer();
        this.stationsApi = apiService.getStationsApi();
        this.eventService = eventService;
        this.cachedBounds = null;
        this.boundsIdToStationMap = new HashMap<>();
        this.lastFetchedStationsByBounds = new ArrayList<>();
        this.eventService.subscribe(this);
    }

    /**
     * Drops the cached area and cached stations through the ObjUtil helpers; afterwards the next
     * fetchItemsByBounds call is never skipped as already covered.
     */
    @Override
    public void clear() {
        this.cachedBounds = null;
        ObjUtil.clearMap(boundsIdToStationMap);
        ObjUtil.clearList(lastFetchedStationsByBounds);
    }

    /**
     * Same reset as clear, but calling the collections directly; resetAndFetchItemsByLastBounds
     * relies on it to null cachedBounds.
     */
    @Override
    public void clearBoundsCache() {
        this.boundsIdToStationMap.clear();
        this.lastFetchedStationsByBounds.clear();
        this.cachedBounds = null;
    }


    /**
     * The three single-argument entry points differ only in the flags they pass to the
     * three-argument overload.
     */
    @Override
    public void fetchItemInfo(Long id) {
        this.fetchItemInfo(id, false, false);
    }

    @Override
    public void fetchItemInfoWithoutFilters(Long id) {
        this.fetchItemInfo(id, false, true);
    }

    @Override
    public void fetchItemOnSocketMessage(Long id) {
        this.fetchItemInfo(id, true, false);
    }

    /**
     * Fetches one station by id with the driver's billing-plan filter and reports through
     * FETCH_ITEM_INFO events; the station travels in the success event and is not added to the
     * bounds cache.
     */
    @Override
    public void fetchItemInfo(Long id, boolean socketUpdate, boolean ignoreFilters) {

        // Read on each call, so a changed preference applies to the next request.
        Long filterBillingPlan = this.driverPreferencesService.getFindStationFilterBillingPlanId();

        /////////////////////////
        // Begin
        /////////////////////////
        eventService.publish(new InBoundsServiceEvent(InBoundsServiceEventType.FETCH_ITEM_INFO_BEGIN));

        // Create call back
        ZalvadexCallback<ControllerResponse<StationDto>> callback = new ZalvadexCallback<ControllerResponse<StationDto>>() {
            @Override
            public void success(final ControllerResponse<StationDto> stationDtoControllerResponse, Response response) {

                // A response with null data publishes neither success nor error, only END.
                if (stationDtoControllerResponse.getData() != null) {

                    // Send success event with the fetched station
                    InBoundsServiceEvent infoSuccessEvent = new InBoundsServiceEvent(InBoundsServiceEventType.FETCH_ITEM_INFO_SUCCESS);
                    // Wrapped as a one-element list because the event carries a stations list.
                    infoSuccessEvent.stations = Arrays.asList(stationDtoControllerResponse.getData());
                    eventService.publish(infoSuccessEvent);

                }

                // Finish
                eventService.publish(new InBoundsServiceEvent(InBoundsServiceEventType.FETCH_ITEM_INFO_END));
            }

            @Override
            public void onFailure(Throwable throwable, Response response) {
                eventService.publish(new InBoundsServiceEvent(InBoundsServiceEventType.FETCH_ITEM_INFO_ERROR));

                // Finish
                eventService.publish(new InBoundsServiceEvent(InBoundsServiceEventType.FETCH_ITEM_INFO_END));
            }

        };

        // Queue call
        Call<ControllerResponse<StationDto>> stationCall = stationsApi.stationsService.findStationByIdWithBillingPlan(id, filterBillingPlan);
        // Asynchronous: when this method returns, only BEGIN has been published.
        stationsApi.enqueue(stationCall, callback);
    }


    /**
     * Entry point for viewport changes, with ne and sw the map's corners.
     */
    @Override
    public void fetchItemsByBounds(LocationDto ne, LocationDto sw) {
        LatLng newNe = new LatLng(ne.getLatitude(), ne.getLongitude());
        LatLng newSw = new LatLng(sw.getLatitude(), sw.getLongitude());


        // Determine if the new bounds are contained within the cached bounds
        if (this.cachedBounds != null && this.cachedBounds.contains(newNe) && this.cachedBounds.contains(newSw)) {
            // Example: with cached SW(0,0) NE(10,10) and a viewport SW(1,1) NE(5,5), both corners
            // lie inside, so nothing is fetched, no event is published and listeners keep the
            // earlier items.
            return;
        }

        // Update cached bounds
        LatLngBounds viewport = new LatLngBounds.Builder().include(newNe).include(newSw).build();
        // Example with cached SW(0,0) NE(10,10): a viewport SW(5,5) NE(15,15) misses the cached
        // corner (0,0), so the cache becomes SW(5,5) NE(15,15); a viewport SW(-2,-2) NE(12,12)
        // holds both cached corners and takes the else branch.
        if (this.cachedBounds == null
                || !viewport.contains(this.cachedBounds.northeast) || !viewport.contains(this.cachedBounds.southwest)) {
            // On the first call, or when the new box does not enclose the cached area, the cache is
            // just the requested box, so it never claims ground between separate viewports, nor
            // one whose debounced fetch a later viewport replaced.
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            boundsBuilder.include(newNe);
            boundsBuilder.include(newSw);
            this.cachedBounds = boundsBuilder.build();
        } else {
            // A box enclosing the cached area widens the cache to the box around old and new
            // corners. The area counts as covered from here on, before the debounced fetch runs.
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            boundsBuilder.include(this.cachedBounds.northeast);
            boundsBuilder.include(this.cachedBounds.southwest);
            boundsBuilder.include(newNe);
            boundsBuilder.include(newSw);
            this.cachedBounds = boundsBuilder.build();
        }


        // Perform the map fetch using the new bounds
        com.zalvadex.mobile.core.model.api.geo.LatLngBounds boundsDto = new com.zalvadex.mobile.core.model.api.geo.LatLngBounds(
                ne.getLatitude(), ne.getLongitude(), sw.getLatitude(), sw.getLongitude());


        // User filters affect certain queries like the Find Stations query.
        // Here is where you can do the querying for Find Stations filter queries and assign them
        // to the filter fields of the station query.
        StationQueryInfo stationQueryInfo = new StationQueryInfo();

        // Preferences are read afresh on every call, so a changed filter shows in the next fetch.
        if (!forceDisableFilter) {

            List<SocketType> socketTypes = this.driverPreferencesService.getFindStationFilterSocketType();
            // A null list leaves the socket-type filter unset; a non-null list, even an empty one,
            // is copied and sent.
            if (socketTypes != null) {
                List<SocketType> socketTypesList = new ArrayList<>();
                for (SocketType socketType : socketTypes) {
                    socketTypesList.add(socketType);
                }
                stationQueryInfo.setFilterBySocketTypes(socketTypesList);
            }

            boolean onlyAvailableChargers = this.driverPreferencesService.getFindStationFilterOnlyAvailableChargers();
            if (onlyAvailableChargers) {
                stationQueryInfo.setFilterByStationStatuses(Arrays.asList(StationStatus.AVAILABLE));
            }

            // When false the adapter filter is left unset rather than sent as false.
            boolean hasTeslaAdapter = this.driverPreferencesService.getFindStationFilterHasTeslaAdapter();
            if (hasTeslaAdapter) {
                stationQueryInfo.setFilterByHasTeslaAdapter(true);
            }

            // Boxed preference: null counts the same as false and limits the query to managed
            // stations.
            Boolean showThirdParty = this.driverPreferencesService.getFindStationFilterShowThirdParty();
            if (showThirdParty != null && showThirdParty) {
                // Do not filter by managed.
                stationQueryInfo.setFilterByIsManaged(null);

            } else {
                // -- Do not show third party stations. Default behavior.
                stationQueryInfo.setFilterByIsManaged(true);

            }

            // The same preference fetchItemInfo sends, here as a one-element list.
            Long findStationFilterBillingPlanId = this.driverPreferencesService.getFindStationFilterBillingPlanId();
            if (findStationFilterBillingPlanId != null) {
                stationQueryInfo.setFilterByBillingPlanIds(Arrays.asList(findStationFilterBillingPlanId));
            }

            final List<ChargingSpeed> chargingSpeeds = driverPreferencesService.getChargingSpeeds();
            if (chargingSpeeds != null) {
                List<ChargingSpeed> chargingSpeedFilter = new ArrayList<>();
                for (ChargingSpeed chargingSpeed : chargingSpeeds) {
                    chargingSpeedFilter.add(chargingSpeed);
                }
                stationQueryInfo.setFilterByChargingSpeeds(chargingSpeedFilter);
            }

            // A null value leaves the access-level filter unset; otherwise a copy is sent.
            final List accessLevels = driverPreferencesService.getAccessLevels();
            if (accessLevels != null) {
                stationQueryInfo.setFilterBySiteAccessLevels(new ArrayList<>(accessLevels));
            }
        }

        // Bounds are set whether or not filters apply; the query is complete here, but the request
        // runs later.
        stationQueryInfo.setFilterByBounds(boundsDto);
        // A later call within the interval drops this runnable, so in a burst of viewport changes
        // only the last query is sent.
        this.mapFetchDebouncer.attempt(() -> runFetchItemsByBounds(stationQueryInfo));

    }

    /**
     * Runs on the debouncer's Handler thread after the quiet period. It cancels any in-flight
     * bounds request, publishes FETCH_BEGIN and queues the query; the callback fills the caches
     * and publishes SUCCESS or ERROR, then END.
     */
    private void runFetchItemsByBounds(StationQueryInfo stationQueryInfo) {

        // Cancel the previous fetch
        if (this.currentFetch != null) {
            // Cancelled before currentFetch is replaced, so only the newest query is expected to
            // fill the caches.
            this.currentFetch.cancel();
        }

        // Begin
        eventService.publish(new InBoundsServiceEvent(InBoundsServiceEventType.FETCH_BEGIN));

        // Create call back
        ZalvadexCallback<ControllerResponse<List<StationDto>>> callback = new ZalvadexCallback<ControllerResponse<List<StationDto>>>() {
            @Override
            public void success(ControllerResponse<List<StationDto>> listControllerResponse, Response response) {

                // A null response, one not marked successful, or one without data counts as an
                // error and leaves both caches unchanged.
                if (listControllerResponse == null || !listControllerResponse.isSuccess() || listControllerResponse.getData() == null) {
                    eventService.publish(new InBoundsServiceEvent(InBoundsServiceEventType.FETCH_ERROR));
                } else {

                    // process the data
                    List<StationDto> stationDtos = listControllerResponse.getData();
                    List<StationMapClusterItem> list = new ArrayList<StationMapClusterItem>();
                    for (StationDto stationDto : stationDtos) {
                        // Display options come from the configuration manager inherited from the
                        // parent class and are read for each item.
                        StationMapClusterItem stationClusterItem = new StationMapClusterItem(stationDto,
                                configurationManager.showDifferentMapPinForL2(),
                                configurationManager.getStationStatusDriverSideShowsPreparingAndFinishingAs());
                        list.add(stationClusterItem);
                        // put overwrites an earlier item with the same id, so an updated fetch
                        // replaces stale station objects.
                        boundsIdToStationMap.put(stationDto.getId(), stationClusterItem);
                    }

                    // Replaced, not appended: getLastFetchedItemsInBounds returns only this
                    // fetch's items.
                    lastFetchedStationsByBounds = list;

                    // Send success
                    eventService.publish(new InBoundsServiceEvent(InBoundsServiceEventType.FETCH_SUCCESS));
                }

                // Finish
                eventService.publish(new InBoundsServiceEvent(InBoundsServiceEventType.FETCH_END));

                // Cleared after END is published, so isFetching still reports true while END
                // listeners run.
                currentFetch = null;
            }

            @Override
            public void onFailure(Throwable throwable, Response response) {
                eventService.publish(new InBoundsServiceEvent(InBoundsServiceEventType.FETCH_ERROR));

                // Finish
                eventService.publish(new InBoundsServiceEvent(InBoundsServiceEventType.FETCH_END));

                currentFetch = null;
            }

        };

        // Queue call
        Call<ControllerResponse<List<StationDto>>> stationsCall = stationsApi.stationsService.findStationsInBounds(stationQueryInfo);
        stationsApi.enqueue(stationsCall, callback);
        // Stored so the next run can cancel it and isFetching reports a request in flight.
        currentFetch = stationsCall;
    }

    @Override
    public boolean isFetching() {
        return this.currentFetch != null;
    }

    @Override
    public MapClusterItem<?> getItemInBounds(Long id) {
        // Returns null for an id no bounds fetch has returned since the last clear.
        return this.boundsIdToStationMap.get(id);
    }

    @Override
    public List<MapClusterItem<?>> getItemsInBounds() {
        // A new list of every cached item from all fetches since the last clear, not only the
        // latest one.
        return new ArrayList<MapClusterItem<?>>(boundsIdToStationMap.values());
    }

    @Override
    public List<MapClusterItem<?>> getLastFetchedItemsInBounds() {
        // Casts through List<?> to return the stored list itself, not a copy: clearBoundsCache
        // empties the list a caller holds, while a later fetch replaces the field and leaves that
        // list intact.
        return (List<MapClusterItem<?>>)((List<?>) lastFetchedStationsByBounds);
    }

    /**
     * Refetches the whole cached area, not only the last viewport: corners are saved, the caches
     * cleared so the containment check cannot skip the fetch, RESET_SUCCESS published, then the
     * saved box goes through the debounced path. Does nothing when no area has been requested
     * since the last clear.
     */
    @Override
    public void resetAndFetchItemsByLastBounds() {

        LatLngBounds lastBounds = this.cachedBounds;
        if (lastBounds == null) {
            return;
        }

        // Must follow reading cachedBounds, because this call sets it to null.
        clearBoundsCache();
        LocationDto ne = new LocationDto(lastBounds.northeast.latitude, lastBounds.northeast.longitude);
        LocationDto sw = new LocationDto(lastBounds.southwest.latitude, lastBounds.southwest.longitude);

        // Send reset event
        eventService.publish(new InBoundsServiceEvent(InBoundsServiceEventType.RESET_SUCCESS));

        fetchItemsByBounds(ne, sw);
    }

    //
    // Messages
    //
    @Handler
    public void handleMessage(StationStatusSummaryDto message) {

        // Called by the bus for each published StationStatusSummaryDto; stations missing from the
        // bounds cache are ignored. Updates the StationDto returned by the cached item's
        // getDataDto.
        Long stationId = message.getStationId();
        if (this.boundsIdToStationMap.containsKey(stationId)) {
            StationMapClusterItem containingBoundClusterItem = this.boundsIdToStationMap.get(stationId);
            StationDto stationDto = containingBoundClusterItem.getDataDto();


            // Update station status
            if (message.getStationStatusDto() != null && message.getStationStatusDto().getStationStatus() != stationDto.getStationStatusId()) {
                // Written only when the status differs, so a repeated message publishes no event.
                stationDto.setStationStatusId(message.getStationStatusDto().getStationStatus());
                InBoundsServiceEvent stationStateUpdatedEvent = new InBoundsServiceEvent(InBoundsServiceEventType.STATION_STATUS_UPDATE);
                this.eventService.publish(stationStateUpdatedEvent);
            }

            // Update socket status
            StationSocketStatusDto stationSocketStatusDto = message.getStationSocketStatusDto();
            if (stationSocketStatusDto != null) {
                SocketStatus socketStatus = stationSocketStatusDto.getSocketStatus();
                Long socketId = message.getStationSocketId();
                // Every socket with the given id and a different status is updated, each
                // publishing its own SOCKET_STATUS_UPDATE.
                for (StationSocketDto stationSocketDto : stationDto.getStationSockets()) {
                    if (stationSocketDto.getId().equals(socketId) && socketStatus != stationSocketDto.getSocketStatusId()) {
                        stationSocketDto.setSocketStatusId(socketStatus);
                        InBoundsServiceEvent socketStateUpdatedEvent = new InBoundsServiceEvent(InBoundsServiceEventType.SOCKET_STATUS_UPDATE);
                        this.eventService.publish(socketStateUpdatedEvent);
                    }
                }
            }


        }
    }


    /**
     * Marks a cached station's socket as reserved, publishing SOCKET_RESERVATION_UPDATE only when
     * a reservable socket goes from false or null to true; a repeated message publishes nothing.
     */
    @Handler
    public void handleMessage(SocketReservationDtoMessage message) {
        StationReservationDto stationReservationDto = message.getStationReservationDto();

        Long stationId = stationReservationDto.getStationId();
        if (this.boundsIdToStationMap.containsKey(stationId)) {
            StationMapClusterItem containingBoundClusterItem = this.boundsIdToStationMap.get(stationId);
            StationDto stationDto = containingBoundClusterItem.getDataDto();


            // Update socket reservation
            Long socketId = stationReservationDto.getStationSocketId();
            for (StationSocketDto stationSocketDto : stationDto.getStationSockets()) {
                if (stationSocketDto.getId().equals(socketId) && stationSocketDto.getReservable() && (stationSocketDto.getReserved() == null || !stationSocketDto.getReserved())) {
                    stationSocketDto.setReserved(true);
                    InBoundsServiceEvent socketStateUpdatedEvent = new InBoundsServiceEvent(InBoundsServiceEventType.SOCKET_RESERVATION_UPDATE);
                    this.eventService.publish(socketStateUpdatedEvent);
                }
            }
        }

    }

    /**
     * Sets a reservable socket's reserved flag to false when it was true or null, publishing
     * SOCKET_RESERVATION_UPDATE; a flag already false publishes nothing.
     */
    private void handleReservationCancelled(StationReservationDto stationReservationDto){
        Long stationId = stationReservationDto.getStationId();
        if (this.boundsIdToStationMap.containsKey(stationId)) {
            StationMapClusterItem containingBoundClusterItem = this.boundsIdToStationMap.get(stationId);
            StationDto stationDto = containingBoundClusterItem.getDataDto();


            // Update socket reservation
            Long socketId = stationReservationDto.getStationSocketId();
            for (StationSocketDto stationSocketDto : stationDto.getStationSockets()) {
                if (stationSocketDto.getId().equals(socketId) && stationSocketDto.getReservable() && (stationSocketDto.getReserved() == null || stationSocketDto.getReserved())) {
                    stationSocketDto.setReserved(false);
                    InBoundsServiceEvent socketStateUpdatedEvent = new InBoundsServiceEvent(InBoundsServiceEventType.SOCKET_RESERVATION_UPDATE);
                    this.eventService.publish(socketStateUpdatedEvent);
                }
            }
        }

    }

    @Handler
    public void handleMessage(SocketReservationCanceledDtoMessage message) {
        StationReservationDto stationReservationDto = message.getStationReservationDto();
        handleReservationCancelled(stationReservationDto);
    }

    /**
     * A reservation on a station gone offline is cleared the same way as a cancelled one.
     */
    @Handler
    public void handleMessage(OfflineStationWithReservationMessage message) {
        StationReservationDto stationReservationDto = message.getStationReservationDto();
        handleReservationCancelled(stationReservationDto);
    }

    /**
     * Read only when fetchItemsByBounds builds its query, so a query already waiting in the
     * debouncer keeps its earlier filters.
     */
    @Override
    public void setForceDisableFilter(boolean forceDisableFilter) {
        this.forceDisableFilter = forceDisableFilter;
    }
}
