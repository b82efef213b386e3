package com.zalvadex.mobile.android.driver.service.map;

import com.zalvadex.mobile.android.driver.view.map.MapClusterItem;
import com.zalvadex.mobile.android.driver.view.map.SiteMapClusterItem;
import com.zalvadex.mobile.core.client.SitesApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.LocationDto;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.message.RefreshSiteMapDataDtoMessage;
import com.zalvadex.mobile.core.model.api.query.MapStationQueryInfo;
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo;
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto;
import com.zalvadex.mobile.core.model.api.site.SiteMapDataDto;
import com.zalvadex.mobile.core.model.api.station.StationDto;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.InBoundsServiceEvent;
import com.zalvadex.mobile.driver.core.factory.SearchQueryFactory;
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
 * Service use for get information of all stations in bounds from the main landing map.
 *
 */
@Deprecated
public class AndroidSiteInBoundsService extends OldInBoundsService {
    private static final String TAG = AndroidSiteInBoundsService.class.getSimpleName();
    private static final Logger logger = Logger.getLogger(TAG);

    // Internal
    private Call currentFetch = null;
    private boolean forceDisableFilter = false;

    private MapFetchDebouncer mapFetchDebouncer = new MapFetchDebouncer();

    // Core
    MBassador<Event<?>> eventService;
    SitesApi sitesApi;

    // Point descriptors
    private Map<Long, MapClusterItem<?>> boundsIdToStationMap;

    /**
     * Holds only the items of the latest successful bounds fetch. boundsIdToStationMap holds every
     * item since the last clear.
     */
    private List<MapClusterItem<?>> lastFetchedStationsByBounds;

    /**
     * Latest viewport requested since the last clear. It is updated before the request is
     * sent, so it records requested areas, not confirmed ones.
     */
    private LatLngBounds cachedBounds;

    /**
     * Initiate class and register to global event bus.
     *
     * @param globalEventBus - Global event bus
     */
    public AndroidSiteInBoundsService(MBassador<Event<?>> globalEventBus, ApiService apiService) {
        // Init properties
        this.sitesApi = apiService.getSitesApi();
        // The bus must be set before subscribing, since handlers publish through it.
        this.eventService = globalEventBus;
        cachedBounds = null;
        boundsIdToStationMap = new HashMap<>();
        lastFetchedStationsByBounds = new ArrayList<>();

        // Register to event bus
        this.eventService.subscribe(this);
    }

    /*************************************************************************************
     * Public methods
     *************************************************************************************/

    @Override
    public void clearBoundsCache() {
        // Clear current data
        boundsIdToStationMap.clear();
        lastFetchedStationsByBounds.clear();
        // With no cached area, the next fetchItemsByBounds always sends a request.
        cachedBounds = null;
    }

    @Override
    public void clear() {
        // Clear current data
        this.cachedBounds = null;
        ObjUtil.clearMap(this.boundsIdToStationMap);
        ObjUtil.clearList(this.lastFetchedStationsByBounds);
    }

    @Override
    public void fetchItemsByBounds(final LocationDto south, final LocationDto north) {
        // Update cached bounds
        boolean isHeatmapMode = configurationManager.isSiteMapDataClusterMode();
        LatLng southwest = new LatLng(south.getLatitude(), south.getLongitude());
        LatLng northeast = new LatLng(north.getLatitude(), north.getLongitude());


        // A fetch is skipped only when both corners of the new viewport lie inside the cached
        // area. A viewport that reaches even partly outside it triggers a request.
        boolean containsBounds = cachedBounds != null &&
                cachedBounds.contains(southwest) &&
                cachedBounds.contains(northeast);

        // In cluster (heatmap) mode every call fetches, whatever is cached, and the cache is reset
        // to exactly the new viewport instead of being grown.
        if (!containsBounds || isHeatmapMode) {
            // The cached area grows to cover the new viewport only when that viewport encloses
            // the previous area, so the cache never claims ground between separate viewports.
            LatLngBounds viewport = new LatLngBounds.Builder().include(southwest).include(northeast).build();
            if (cachedBounds != null && !isHeatmapMode
                    && viewport.contains(cachedBounds.southwest) && viewport.contains(cachedBounds.northeast)) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(cachedBounds.southwest);
                builder.include(cachedBounds.northeast);

                this.cachedBounds = builder
                        .include(southwest)
                        .include(northeast)
                        .build();
            } else {
                // On the first fetch, after a clear, in cluster mode, or when the viewport does not
                // enclose the previous area, the cache is exactly the current viewport.
                LatLngBounds.Builder cacheBoundBuilder = new LatLngBounds.Builder();
                cacheBoundBuilder.include(southwest);
                cacheBoundBuilder.include(northeast);

                this.cachedBounds = cacheBoundBuilder.build();
            }

            // Set search query
            com.zalvadex.mobile.core.model.api.geo.LatLngBounds latLngBounds =
                    new com.zalvadex.mobile.core.model.api.geo.LatLngBounds(
                    south.getLatitude(),
                    south.getLongitude(),
                    north.getLatitude(),
                    north.getLongitude());

            MapStationQueryInfo query;
            // With the filter forced off, the query carries no driver preference filters, only the
            // bounds set below.
            if (forceDisableFilter) {
                query = new SiteMapDataQueryInfo();
            } else {
                serviceProviderManager.getServiceProviderConnectors();
                query = SearchQueryFactory.buildSiteMapDataQueryInfo(this.driverPreferencesService);
            }

            // The request is filtered by the current viewport only, not by the merged cache area.
            // Items from earlier viewports stay in boundsIdToStationMap.
            query.setFilterByBounds(latLngBounds);

            // Execute run debounce per request
            mapFetchDebouncer.attempt(()->
                runFetchItemsByBounds((SiteMapDataQueryInfo) query)
            );
        }
    }

    /**
     * At most one bounds fetch is tracked at a time. Starting a new one cancels the previous call
     * so only the newest viewport's request stays in flight.
     */
    private void runFetchItemsByBounds(final SiteMapDataQueryInfo query) {
        // Cancel prev fetching task
        if (this.currentFetch != null) {
            this.currentFetch.cancel();
        }
        // Publish fetch begin event
        eventService.publish(new InBoundsServiceEvent(InBoundsServiceEventType.FETCH_BEGIN));

        // Get stations
        Call task = sitesApi.service.findSitesInBounds(query);
        // currentFetch is assigned after enqueue returns. isFetching reports true from then until
        // either callback clears it.
        sitesApi.enqueue(task, new ZalvadexCallback<ControllerResponse<List<SiteMapDataDto>>>() {
            // On failure run
            @Override
            public void onFailure(Throwable error, Response response) {
                // A call replaced by a newer fetch publishes nothing and keeps the newer reference.
                if (task.isCanceled()) {
                    return;
                }
                // Publish failure to mark error state
                eventService.publish(new InBoundsServiceEvent(InBoundsServiceEventType.FETCH_ERROR));
                // FETCH_END follows both the error path and the success path, so listeners can
                // always pair it with FETCH_BEGIN.
                eventService.publish(new InBoundsServiceEvent(InBoundsServiceEventType.FETCH_END));

                // Clear reference
                currentFetch = null;
            }

            // On success run.
            @Override
            public void success(ControllerResponse<List<SiteMapDataDto>> responseObject, Response response) {
                // Success needs a non-null response, its success flag and non-null data. An empty
                // list still counts as success and replaces the last fetched items with an empty
                // list.
                if (responseObject != null && responseObject.isSuccess() && responseObject.getData() != null) {
                    // Load clusters
                    List<SiteMapDataDto> siteMapDataDtos = responseObject.getData();
                    // This list replaces lastFetchedStationsByBounds outright, while
                    // boundsIdToStationMap keeps accumulating across fetches. A repeated site id
                    // overwrites its earlier item.
                    List<MapClusterItem<?>> constructItems = new ArrayList<>();

                    // Create the items
                    for (SiteMapDataDto siteMapDataDto : siteMapDataDtos) {
                        // Pin options are read from configuration when each item is built, so a
                        // configuration change shows only after a refetch.
                        SiteMapClusterItem newItem = new SiteMapClusterItem(siteMapDataDto, configurationManager.showDifferentMapPinForL2(), configurationManager.getStationStatusDriverSideShowsPreparingAndFinishingAs());

                        // Add site to response
                        constructItems.add(newItem);

                        // Cache site by id
                        boundsIdToStationMap.put(siteMapDataDto.getId(), newItem);
                    }

                    // Cache data
                    lastFetchedStationsByBounds = constructItems;

                    // Publish success status
                    eventService.publish(new InBoundsServiceEvent(InBoundsServiceEventType.FETCH_SUCCESS));
                } else {
                    // Send event
                    InBoundsServiceEvent event = new InBoundsServiceEvent(InBoundsServiceEventType.FETCH_ERROR);
                    if (responseObject != null) {
                        responseObject.getErrorType();
                    }
                    eventService.publish(event);
                }

                // Publish job done
                eventService.publish(new InBoundsServiceEvent(InBoundsServiceEventType.FETCH_END));

                // Clear reference
                currentFetch = null;
            }
        });

        // Register task
        this.currentFetch = task;
    }

    /**
     * Does nothing when no area is cached. Otherwise it refetches the whole cached area, not just
     * the last viewport. Clearing first makes the containment check fail, so the request always
     * goes out. RESET_SUCCESS is published before that fetch begins.
     */
    @Override
    public void resetAndFetchItemsByLastBounds() {
        // Validate current cache
        if (this.cachedBounds != null) {
            // Get cache
            LatLngBounds bounds = this.cachedBounds;

            // Clear
            clearBoundsCache();

            // Create locations from the cached bounds
            LatLng south = bounds.southwest;
            LocationDto newSouth = new LocationDto(south.latitude, south.longitude);
            LatLng north = bounds.northeast;
            LocationDto newNorth = new LocationDto(north.latitude, north.longitude);

            // Notify that bounds have been reset
            eventService.publish(new InBoundsServiceEvent(InBoundsServiceEventType.RESET_SUCCESS));

            // Fetch
            this.fetchItemsByBounds(newSouth, newNorth);
        }
    }

    @Override
    public void setForceDisableFilter(boolean disabled) {
        // Applies to queries built after this call; requests already sent keep their filters.
        this.forceDisableFilter = disabled;
    }

    /**
     * Fetch stations by site id
     *
     * @param siteId - Site id
     */
    @Override
    public void fetchItemInfo(Long siteId) {
        fetchItemInfo(siteId, false, false);
    }

    /**
     * Fetch site info that need to be changed on receive socket message
     * @param siteId site id to fetch
     */
    public void fetchItemInfoOnMessage(Long siteId) {
        serviceProviderManager.getServiceProviderConnectors();
        SiteMapDataQueryInfo query = SearchQueryFactory.buildSiteMapDataQueryInfo(this.driverPreferencesService);
        // The query targets a single site, so only the first entry of the response is read.
        query.setFilterBySiteIds(Arrays.asList(siteId));

        // Get stations
        sitesApi.enqueue(sitesApi.service.findSiteListDataBySiteIds(query), new ZalvadexCallback<ControllerResponse<List<SiteListDataDto>>>() {
            // On failure run
            @Override
            public void onFailure(Throwable error, Response response) {
            }

            // On success run.
            @Override
            public void success(ControllerResponse<List<SiteListDataDto>> responseObject, Response response) {
                // A failed call, null data or an empty list publishes no event at all.
                if (responseObject != null) {
                    List<SiteListDataDto> sites = responseObject.getData();
                    if (sites != null) {
                        if (!sites.isEmpty()) {
                            SiteListDataDto siteListData = sites.get(0);
                            InBoundsServiceEvent event = new InBoundsServiceEvent(InBoundsServiceEventType.SITE_STATUS_UPDATE);
                            siteListData.getSiteId();
                            eventService.publish(event);
                        }
                    }
                }
            }
        });
    }

    /**Fetch site info without filters*/
    @Override
    public void fetchItemInfoWithoutFilters(Long siteId) {
        fetchItemInfo(siteId, false, true);
    }
    /**Fetch site on socket message*/
    @Override
    public void fetchItemOnSocketMessage(Long siteId) {
        fetchItemInfo(siteId, true, false);
    }

    /**
     * Fetch stations by site id
     *
     * @param siteId - Site id
     * @param socketUpdate - is socket message
     * @param withoutFilters - should enable fetch without applying filters
     */
    @Override
    public void fetchItemInfo(Long siteId, boolean socketUpdate, boolean withoutFilters) {
        // Either the service-wide flag or the per-call flag drops the preference filters for this
        // request.
        boolean forceFetchWithoutFilters = this.forceDisableFilter || withoutFilters;

        // Init query
        eventService.publish(new InBoundsServiceEvent(InBoundsServiceEventType.FETCH_ITEM_INFO_BEGIN));
        SiteMapDataQueryInfo query;
        if (forceFetchWithoutFilters) {
            query = new SiteMapDataQueryInfo();
        } else {
            serviceProviderManager.getServiceProviderConnectors();
            query = SearchQueryFactory.buildSiteMapDataQueryInfo(this.driverPreferencesService);
        }

        // Set site
        query.setFilterBySiteId(siteId);

        // Get stations
        sitesApi.enqueue(sitesApi.service.findStationsBySiteId(query), new ZalvadexCallback<ControllerResponse<List<StationDto>>>() {
            // On failure run
            @Override
            public void onFailure(Throwable error, Response response) {
                // Publish failure to mark error state
                eventService.publish(new InBoundsServiceEvent(InBoundsServiceEventType.FETCH_ITEM_INFO_ERROR));
                eventService.publish(new InBoundsServiceEvent(InBoundsServiceEventType.FETCH_ITEM_INFO_END));
            }

            // On success run.
            @Override
            public void success(ControllerResponse<List<StationDto>> responseObject, Response response) {
                // Unlike the bounds fetch, the success flag is not checked here. Null data
                // publishes only FETCH_ITEM_INFO_END, with no error event.
                if (responseObject != null && responseObject.getData() != null) {
                    List<StationDto> stations = responseObject.getData();

                    // Build success event with the fetched stations
                    InBoundsServiceEvent event = new InBoundsServiceEvent(InBoundsServiceEventType.FETCH_ITEM_INFO_SUCCESS);
                    event.stations = stations;
                    MapClusterItem<?> item = boundsIdToStationMap.get(siteId);
                    if (item != null) {
                        item.getCaption();
                    }

                    // Publish success
                    eventService.publish(event);
                }

                // Publish that job has ended
                eventService.publish(new InBoundsServiceEvent(InBoundsServiceEventType.FETCH_ITEM_INFO_END));
            }
        });
    }

    @Override
    public MapClusterItem<?> getItemInBounds(Long siteId) {
        return this.boundsIdToStationMap.get(siteId);
    }

    @Override
    public boolean isFetching() {
        return this.currentFetch != null;
    }

    @Override
    public List<MapClusterItem<?>> getItemsInBounds() {
        // Returns a copy that includes items from every fetch since the last clear. Changing it
        // does not touch the cache.
        return new ArrayList<>(this.boundsIdToStationMap.values());
    }

    @Override
    public List<MapClusterItem<?>> getLastFetchedItemsInBounds() {
        // Returns the live list, which each successful fetch replaces and the clear methods empty.
        return this.lastFetchedStationsByBounds;
    }

    /*************************************************************************************
     * Event listener
     *************************************************************************************/
    /**
     * Get refreshed site
     *
     * @param refreshSiteMapDataDtoMessage - Refreshed site dto
     */
    @Handler
    public void handleMessage(final RefreshSiteMapDataDtoMessage refreshSiteMapDataDtoMessage) {
        Long siteId = refreshSiteMapDataDtoMessage.getSiteListDataDto().getSiteId();

        // Messages for sites not loaded on the map are ignored.
        if(!boundsIdToStationMap.containsKey(siteId)) {
            // Site is not on the map
            return;
        }


        MapClusterItem mapClusterItem = boundsIdToStationMap.get(siteId);
        //check if site status, managed or reserved state has changed
        boolean shouldRefreshSite = false;
        if(refreshSiteMapDataDtoMessage.getSiteListDataDto() != null) {
            SiteListDataDto siteListDataDto = refreshSiteMapDataDtoMessage.getSiteListDataDto();
            // A refresh is needed only when status, managed state or reserved state differs from
            // the cached item.
            if(!siteListDataDto.getSiteStatus().equals(mapClusterItem.getStatus())
            || mapClusterItem.isManaged() != (ObjUtil.isTrue(siteListDataDto.isManaged()))
            || mapClusterItem.isReserved() != (ObjUtil.isTrue(siteListDataDto.isReservedNow()))){
                shouldRefreshSite = true;
            }
        }

        // The refresh publishes SITE_STATUS_UPDATE through fetchItemInfoOnMessage. The cached map
        // item itself is not changed here.
        if(shouldRefreshSite) {
            //refresh the markers on Map
            fetchItemInfoOnMessage(refreshSiteMapDataDtoMessage.getSiteListDataDto().getSiteId());
        }
    }
}
