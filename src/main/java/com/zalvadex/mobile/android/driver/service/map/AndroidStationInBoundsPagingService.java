/*
 * Loads charging stations for a map area in two stages: one request gets the ids of all stations
 * matching the bounds and the driver's filters, then pages of ten full station records are fetched
 * by id. Fetched stations go into an insertion-ordered id map that the read methods, refreshes and
 * MBassador handlers share. The handlers patch cached stations in place when reservation or status
 * messages arrive, and then publish update events. Requests report their outcome as
 * InRadiusServiceEvent success or error events followed by an end event, each tagged with the
 * service id. A generation counter is bumped on each new bounds search, so page callbacks from an
 * older search discard their result.
 */
package com.zalvadex.mobile.android.driver.service.map;

import android.content.Context;
import android.util.Log;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.core.client.StationsApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.enums.ChargingSpeed;
import com.zalvadex.mobile.core.model.api.enums.SocketStatus;
import com.zalvadex.mobile.core.model.api.enums.SocketType;
import com.zalvadex.mobile.core.model.api.geo.LatLngBounds;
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
import com.zalvadex.mobile.core.service.LocationService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.InRadiusServiceEvent;
import com.zalvadex.mobile.driver.core.factory.SearchQueryFactory;
import com.zalvadex.mobile.driver.core.model.InRadiusServiceEventType;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;
import com.zalvadex.mobile.driver.core.service.OldInBoundsPagingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Logger;

import javax.inject.Inject;

import net.engio.mbassy.bus.MBassador;
import net.engio.mbassy.listener.Handler;

import retrofit2.Response;

@Deprecated
public class AndroidStationInBoundsPagingService extends OldInBoundsPagingService<StationDto> {

    private static final String TAG = "AndroidStationInBoundsPagingService";
    private static final Logger logger = Logger.getLogger(AndroidStationInBoundsPagingService.class.getSimpleName());
    public ServiceProviderManager serviceProviderManager = null;
    public DriverPreferencesService driverPreferencesService = null;
    public ConfigurationManager configurationManager = null;
    public LocationService locationService = null;
    /**
     * When true, both query builders drop the driver's preference filters; clear() turns it back
     * off.
     */
    boolean filtersDisabled = false;
    /**
     * Tag attached to every published event so listeners can tell which instance sent it; it is
     * null until setServiceId and after clear().
     */
    String serviceId;
    StationsApi stationsApi;
    MBassador<Event<?>> eventService;
    /**
     * Full id list from the latest bounds search or from setIdsToPaginate, which fetchItemsInPage
     * slices into pages; null until one of those has run.
     */
    private List<Long> lastFetchedStationIds;
    /**
     * Holds only the stations of the most recent page or refresh response; each response replaces
     * it rather than merging into it.
     */
    private List<StationDto> lastFetchedStationsInBounds;
    /**
     * Ids sent in every page request since the last bounds search; refreshLastFetchedIds
     * re-requests exactly these.
     */
    private List<Long> loadedIds = new ArrayList<>();
    /**
     * Set when a request starts and cleared in each callback path; refreshLastFetchedIds will not
     * start while it is set.
     */
    private boolean fetching = false;
    /**
     * Bounds of the latest search, reused by fetchItemsWithLatestBounds; reset() and clear() null
     * it.
     */
    private LatLngBounds lastFetchedBounds;
    private String lastSearchQuery;
    private boolean hasMoreResults = false;
    private int currentPageIndex = 0;
    /**
     * Incremented by each fetchItemIdsInBounds; page callbacks compare their captured copy to it
     * and ignore their results once a newer search has begun.
     */
    private int searchGeneration = 0;
    private static final int PAGE_SIZE = 10;
    /**
     * Cache of every station fetched since the last reset, keyed by id. Insertion order lets
     * getStationsInRadius return stations in fetch order, and a later fetch of the same id
     * replaces its entry.
     */
    private Map<Long, StationDto> boundsIdToStationMap;
    private Context context;

    @Inject
    public AndroidStationInBoundsPagingService(Context context, MBassador<Event<?>> eventService,
                                               ApiService apiService, DriverPreferencesService driverPreferencesService,
                                               LocationService locationService, ConfigurationManager configurationManager,
                                               ServiceProviderManager serviceProviderManager) {
        this.context = context;
        this.stationsApi = apiService.getStationsApi();
        this.eventService = eventService;
        this.configurationManager = configurationManager;
        this.locationService = locationService;
        this.serviceProviderManager = serviceProviderManager;
        this.driverPreferencesService = driverPreferencesService;
        boundsIdToStationMap = new LinkedHashMap<>();
        lastFetchedStationsInBounds = new ArrayList<>();
        eventService.subscribe(this);
    }

    /**
     * Unlike reset, this also empties the id lists and drops the service id and the filter switch;
     * lastSearchQuery and searchGeneration are left untouched.
     */
    @Override
    public void clear() {
        ObjUtil.clearMap(boundsIdToStationMap);
        ObjUtil.clearList(lastFetchedStationIds);
        ObjUtil.clearList(loadedIds);
        ObjUtil.clearList(lastFetchedStationsInBounds);
        this.lastFetchedBounds = null;
        this.hasMoreResults = false;
        this.currentPageIndex = 0;
        this.serviceId = null;
        this.filtersDisabled = false;
    }

    /**
     * Passing a null query keeps the stored search query, because fetchItemIdsInBounds replaces it
     * only when the query is non-null.
     */
    @Override
    public void fetchItemIdsInBounds(LatLngBounds bounds) {
        this.fetchItemIdsInBounds(bounds, null);
    }

    /**
     * Slices one page out of lastFetchedStationIds and requests those stations by id. Example:
     * with 25 ids, page 2 gives start 20 and end min(30, 25) = 25, so five ids are sent.
     * lastFetchedStationIds must already be set.
     */
    @Override
    public void fetchItemsInPage(final int pageIndex) {
        fetching = true;
        List<Long> stationIdsToSend = new ArrayList<>();
        // The total is captured now so that the callback computes hasMoreResults from the same
        // count this page was cut from.
        final int totalResultsCount = lastFetchedStationIds.size();
        int startingIndex = pageIndex * PAGE_SIZE;
        int endingIndex = Math.min(startingIndex + PAGE_SIZE, totalResultsCount);
        for (int i = startingIndex; i < endingIndex; i++) {
            stationIdsToSend.add(lastFetchedStationIds.get(i));
        }

        // Stored before the request so getCurrentPageIndex reports the page being loaded.
        this.currentPageIndex = pageIndex;
        // Captured generation; once a newer bounds search bumps searchGeneration, both callbacks
        // return early and leave the fetching flag and the events to the newer search.
        final int generation = searchGeneration;

        // The short query carries only the preference filters plus the ids, not the bounds, since
        // the ids already came from a bounds search.
        final StationQueryInfo shortQueryInfo = getShortQueryInfo();
        shortQueryInfo.setFilterByIds(stationIdsToSend);

        ZalvadexCallback<ControllerResponse<List<StationDto>>> callback = new ZalvadexCallback<ControllerResponse<List<StationDto>>>() {
            @Override
            public void onFailure(Throwable t, Response response) {
                if (generation != searchGeneration) {
                    return;
                }
                eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.FETCH_ERROR));
                eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.FETCH_END));
                fetching = false;
            }

            @Override
            public void success(final ControllerResponse<List<StationDto>> controllerResponse, Response response) {
                if (generation != searchGeneration) {
                    return;
                }
                // A null response, an unsuccessful flag or null data all count as an error; the
                // cache and the paging state then stay unchanged.
                if (controllerResponse != null && controllerResponse.isSuccess() && controllerResponse.getData() != null) {
                    List<StationDto> stations = controllerResponse.getData();
                    // Merges into the cache, so stations from earlier pages stay available to
                    // getItemsInBounds and getStationsInRadius.
                    for (StationDto station : stations) {
                        boundsIdToStationMap.put(station.getId(), station);
                    }

                    lastFetchedStationsInBounds = stations;
                    // Uses the requested page index, against the
                    // total captured at request time. With 25 ids and page 2, (2+1)*10 = 30 is not
                    // below 25, so no further page is offered.
                    hasMoreResults = (((pageIndex + 1) * PAGE_SIZE) < totalResultsCount);
                    // Records the ids that were sent, not the stations returned, so a refresh
                    // re-requests the whole page.
                    loadedIds.addAll(stationIdsToSend);
                    eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.FETCH_SUCCESS));
                } else {
                    eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.FETCH_ERROR));
                }

                // FETCH_END is published after either outcome, and fetching is cleared only after
                // the events have gone out.
                eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.FETCH_END));
                fetching = false;
            }

        };

        stationsApi.enqueue(
                stationsApi.stationsService.findStationsByIds(shortQueryInfo),
                callback);

    }

    /**
     * Repeats the last bounds search with the stored query; does nothing before the first search
     * or after reset() or clear(), which null the bounds.
     */
    @Override
    public void fetchItemsWithLatestBounds() {
        if (lastFetchedBounds != null) {
            fetchItemIdsInBounds(lastFetchedBounds, lastSearchQuery);
        }
    }

    @Override
    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    /**
     * Builds the query for the id search: the bounds plus the driver's preference filters, built
     * by SearchQueryFactory.
     */
    public StationQueryInfo getFullQueryInfo(LatLngBounds latLngBounds) {
        // With filters disabled the bare query keeps only the bounds, so the id search stays
        // limited to the visible area.
        if (filtersDisabled) {
            StationQueryInfo stationQueryInfo = new StationQueryInfo();
            stationQueryInfo.setFilterByBounds(latLngBounds);
            return stationQueryInfo;
        }
        ZalvadexApplication application = (ZalvadexApplication) context.getApplicationContext();
        serviceProviderManager.getServiceProviderConnectors();
        StationQueryInfo stationQueryInfo = SearchQueryFactory.buildStationQueryInfo(latLngBounds, driverPreferencesService);
        return stationQueryInfo;
    }

    /**
     * Looks up each id in the cache and skips ids not yet fetched, so the result keeps the order
     * of ids but can be shorter.
     */
    @Override
    public List<StationDto> getItemsInBounds(long[] ids) {
        ArrayList<StationDto> stations = new ArrayList<>();
        StationDto station;
        for (long id : ids) {
            station = boundsIdToStationMap.get(id);
            if (station != null) {
                stations.add(station);
            }
        }

        return stations;
    }

    /**
     * Returns the live list, not a copy: the next page or refresh replaces it, and reset() empties
     * it in place under a caller that still holds it.
     */
    @Override
    public List<StationDto> getLastFetchedItemsInBounds() {
        return lastFetchedStationsInBounds;
    }

    @Override
    public String getLastSearchQuery() {
        return lastSearchQuery;
    }

    @Override
    public String getServiceId() {
        return serviceId;
    }

    /**
     * Builds a filter-only query from driver preferences, with no bounds. Each filter is set only
     * when its preference is non-null. Socket types also need a non-empty list, while an empty
     * charging-speed or access-level list is still set as an empty filter.
     */
    public StationQueryInfo getShortQueryInfo() {
        if (filtersDisabled) {
            return new StationQueryInfo();
        }
        StationQueryInfo queryInfo = new StationQueryInfo();
        Long driversFilterPlanId = driverPreferencesService.getFindStationFilterBillingPlanId();
        if (driversFilterPlanId != null) {
            // The single preferred billing plan is sent as a one-element list.
            queryInfo.setFilterByBillingPlanIds(Arrays.asList(driversFilterPlanId));
        }

        List<SocketType> socketType = driverPreferencesService.getFindStationFilterSocketType();
        if (socketType != null && !socketType.isEmpty()) {
            ArrayList<SocketType> socketTypes = new ArrayList<>();
            for (SocketType st : socketType) {
                socketTypes.add(st);
            }
            queryInfo.setFilterBySocketTypes(socketTypes);
        }

        List<ChargingSpeed> chargingSpeeds = driverPreferencesService.getChargingSpeeds();
        if (chargingSpeeds != null) {
            ArrayList<ChargingSpeed> chargingSpeedArrayList = new ArrayList<>();
            for (ChargingSpeed speed : chargingSpeeds) {
                chargingSpeedArrayList.add(speed);
            }
            queryInfo.setFilterByChargingSpeeds(chargingSpeedArrayList);
        }

        List accessLevels = driverPreferencesService.getAccessLevels();
        if (accessLevels != null) {
            ArrayList siteAccessLevels = new ArrayList<>(accessLevels);
            queryInfo.setFilterBySiteAccessLevels(siteAccessLevels);
        }
        return queryInfo;
    }

    /**
     * Returns a new list of the cached values in insertion order, so callers can change that list
     * without touching the cache.
     */
    @Override
    public List<StationDto> getStationsInRadius() {
        return new ArrayList<StationDto>(boundsIdToStationMap.values());
    }

    /**
     * A cancellation clears the reserved flag on the matching cached socket through
     * handleReservationCancelled.
     */
    @Handler
    public void handleMessage(SocketReservationCanceledDtoMessage msg) {
        StationReservationDto reservationStatus = msg.getStationReservationDto();
        handleReservationCancelled(reservationStatus);
    }

    @Override
    public boolean hasMoreResults() {
        return hasMoreResults;
    }

    /**
     * Never reports too many results; large id sets are paged instead.
     */
    @Override
    public boolean hasTooManyResults() {
        return false;
    }

    @Override
    public boolean isFetching() {
        return fetching;
    }

    /**
     * Re-requests every station loaded since the last bounds search in a single call, overwrites
     * their cache entries and reports with REFRESH events. It is skipped when nothing is loaded
     * yet or another request is running.
     */
    @Override
    public void refreshLastFetchedIds() {

        if (!loadedIds.isEmpty() && !fetching) {
            Log.d("DEBUG", "refreshing...");
            fetching = true;
            StationQueryInfo shortQueryInfo = getShortQueryInfo();
            // Sends the loadedIds list itself, so the request covers every page fetched so far;
            // for example, two loaded pages send 20 ids.
            shortQueryInfo.setFilterByIds(loadedIds);

            ZalvadexCallback<ControllerResponse<List<StationDto>>> callback = new ZalvadexCallback<ControllerResponse<List<StationDto>>>() {
                @Override
                public void onFailure(Throwable t, Response response) {
                    eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.REFRESH_ERROR));
                    eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.REFRESH_END));
                    fetching = false;
                }

                @Override
                public void success(final ControllerResponse<List<StationDto>> controllerResponse, Response response) {
                    if (controllerResponse != null && controllerResponse.isSuccess() && controllerResponse.getData() != null) {
                        List<StationDto> stations = controllerResponse.getData();
                        for (StationDto station : stations) {
                            boundsIdToStationMap.put(station.getId(), station);
                        }
                        // The refreshed set can span several pages and replaces
                        // lastFetchedStationsInBounds; hasMoreResults and the page index are left
                        // unchanged.
                        lastFetchedStationsInBounds = stations;
                        eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.REFRESH_SUCCESS));
                    } else {
                        eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.REFRESH_ERROR));
                    }

                    eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.REFRESH_END));
                    fetching = false;
                }
            };

            stationsApi.enqueue(
                    stationsApi.stationsService.findStationsByIds(shortQueryInfo),
                    callback);

        }
    }

    /**
     * Clears the cached stations and the paging state but keeps the id lists, service id, filters
     * and search query; fetchItemIdsInBounds calls it before each search.
     */
    @Override
    public void reset() {
        this.currentPageIndex = 0;
        this.hasMoreResults = false;
        this.lastFetchedBounds = null;
        boundsIdToStationMap.clear();
        lastFetchedStationsInBounds.clear();
    }

    @Override
    public void setFiltersDisabled(boolean filtersDisabled) {
        this.filtersDisabled = filtersDisabled;
    }

    /**
     * Replaces the list that fetchItemsInPage slices from, so callers can page through ids
     * obtained elsewhere; the caller's list is stored without copying.
     */
    @Override
    public void setIdsToPaginate(List<Long> providedIds) {
        this.lastFetchedStationIds = providedIds;
    }

    @Override
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Clears the reserved flag only when ObjUtil.isTrue holds for both reservable and reserved, so
     * a repeated message publishes no second update. Stations not in the cache are ignored.
     */
    private void handleReservationCancelled(StationReservationDto reservationStatus) {
        Long stationId = reservationStatus.getStationId();
        if (boundsIdToStationMap.containsKey(stationId)) {
            StationDto station = boundsIdToStationMap.get(stationId);
            Long socketId = reservationStatus.getStationSocketId();
            for (StationSocketDto socket : station.getStationSockets()) {
                if (socket.getId().equals(socketId)) {
                    if (ObjUtil.isTrue(socket.getReservable()) && ObjUtil.isTrue(socket.getReserved())) {
                        socket.setReserved(false);
                        InRadiusServiceEvent event = new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.SOCKET_RESERVATION_UPDATE);
                        eventService.publish(event);
                    }
                }
            }
        }
    }

    /**
     * Starts a new search. It resets the cache, bumps the generation so that pending page
     * callbacks are ignored, then requests all matching ids with the full query. A non-empty id
     * list triggers the first page fetch, while an empty one ends with FETCH_SUCCESS then
     * FETCH_END and no page request.
     */
    @Override
    public void fetchItemIdsInBounds(LatLngBounds latLngBounds, String searchQuery) {
        reset();
        searchGeneration++;
        fetching = true;
        this.lastFetchedBounds = latLngBounds;

        // A null query keeps the previous one, so both fetchItemIdsInBounds(bounds) and
        // fetchItemsWithLatestBounds reuse it.
        if (searchQuery != null) {
            this.lastSearchQuery = searchQuery;
        }

        eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.FETCH_BEGIN));
        // loadedIds is emptied here rather than in reset(), so a refresh during this search does
        // not re-request the previous search's stations.
        loadedIds.clear();

        ZalvadexCallback<ControllerResponse<List<Long>>> callback = new ZalvadexCallback<ControllerResponse<List<Long>>>() {
            @Override
            public void onFailure(Throwable t, Response response) {
                eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.FETCH_ERROR));
                eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.FETCH_END));
                fetching = false;
            }

            @Override
            public void success(final ControllerResponse<List<Long>> controllerResponse, Response response) {
                if (controllerResponse != null && controllerResponse.isSuccess() && controllerResponse.getData() != null) {
                    lastFetchedStationIds = controllerResponse.getData();
                    int foundStations = lastFetchedStationIds.size();
                    if (foundStations > 0) {
                        // reset() zeroed currentPageIndex at the start of this search, so this
                        // normally loads the first page; fetching stays set until the page
                        // callback clears it.
                        fetchItemsInPage(currentPageIndex);
                    } else {
                        fetching = false;
                        eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.FETCH_SUCCESS));
                        eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.FETCH_END));
                    }

                } else {
                    fetching = false;
                    eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.FETCH_ERROR));
                    eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.FETCH_END));
                }
            }
        };

        stationsApi.enqueue(
                stationsApi.stationsService.findStationIdsInBounds(getFullQueryInfo(latLngBounds)),
                callback);

    }

    @Override
    public StationDto getItemInRadius(Long id) {
        return boundsIdToStationMap.get(id);
    }

    /**
     * An offline station that carries a reservation is handled like a cancellation, freeing the
     * socket's reserved flag.
     */
    @Handler
    public void handleMessage(OfflineStationWithReservationMessage msg) {
        StationReservationDto reservationStatus = msg.getStationReservationDto();
        handleReservationCancelled(reservationStatus);
    }


    /**
     * Marks the cached socket reserved only when reservable is non-null and true and reserved is
     * null or false, then publishes one SOCKET_RESERVATION_UPDATE; a socket that is already
     * reserved produces no event.
     */
    @Handler
    public void handleMessage(SocketReservationDtoMessage msg) {
        StationReservationDto reservationStatus = msg.getStationReservationDto();
        Long stationId = reservationStatus.getStationId();
        if (boundsIdToStationMap.containsKey(stationId)) {
            StationDto station = boundsIdToStationMap.get(stationId);
            Long socketId = reservationStatus.getStationSocketId();
            for (StationSocketDto socket : station.getStationSockets()) {
                if (socket.getId().equals(socketId)) {
                    if (socket.getReservable() != null && socket.getReservable() &&
                            (socket.getReserved() == null || !socket.getReserved())) {
                        socket.setReserved(true);
                        InRadiusServiceEvent event = new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.SOCKET_RESERVATION_UPDATE);
                        eventService.publish(event);
                    }
                }
            }
        }
    }

    /**
     * Applies a status summary to a cached station. The station status and one socket's status are
     * each updated and announced separately, and only when they differ, so one summary can publish
     * zero, one or two events.
     */
    @Handler
    public void handleMessage(StationStatusSummaryDto stationStatusSummary) {
        Long stationId = stationStatusSummary.getStationId();
        if (boundsIdToStationMap.containsKey(stationId)) {
            StationDto station = boundsIdToStationMap.get(stationId);
            if (stationStatusSummary.getStationStatusDto() != null) {
                if (stationStatusSummary.getStationStatusDto().getStationStatus() != station.getStationStatusId()) {
                    station.setStationStatusId(stationStatusSummary.getStationStatusDto().getStationStatus());
                    InRadiusServiceEvent event = new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.STATION_STATUS_UPDATE);
                    eventService.publish(event);
                }
            }

            StationSocketStatusDto socketStatusDto = stationStatusSummary.getStationSocketStatusDto();
            if (socketStatusDto != null) {
                SocketStatus socketStatus = socketStatusDto.getSocketStatus();
                Long socketId = stationStatusSummary.getStationSocketId();

                for (StationSocketDto socket : station.getStationSockets()) {
                    // Objects.equals also matches when both the socket id and the summary's socket
                    // id are null.
                    if (Objects.equals(socket.getId(), socketId)) {
                        // Compared by reference; a null status in the summary replaces a non-null
                        // cached one and publishes SOCKET_STATUS_UPDATE.
                        if (socketStatus != socket.getSocketStatusId()) {
                            socket.setSocketStatusId(socketStatus);
                            InRadiusServiceEvent event = new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.SOCKET_STATUS_UPDATE);
                            eventService.publish(event);
                        }
                    }
                }

            }
        }
    }
}
