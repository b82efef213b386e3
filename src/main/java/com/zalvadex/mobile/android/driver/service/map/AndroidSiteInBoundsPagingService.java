/*
 * Loads the sites inside a map area in two stages, pages through their details and reports
 * progress as events on an MBassador bus. fetchItemIdsInBounds asks for the sites in the bounds
 * and keeps their ids in order in lastFetchedStationIds. fetchItemsInPage then asks for the
 * details of one PAGE_SIZE slice and caches them in boundsIdToStationMap and
 * lastFetchedStationsInBounds. refreshLastFetchedIds asks again for every id loaded since the last
 * bounds query. handleMessage listens on the bus and fetches one site again when its status,
 * managed flag or reserved flag has changed. The flags fetching, hasMoreResults and
 * currentPageIndex are changed both by the callers and by the asynchronous callbacks, and callers
 * read them through getters.
 */
package com.zalvadex.mobile.android.driver.service.map;

import android.app.Activity;
import android.content.Context;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.core.client.SitesApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.LocationDto;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.geo.LatLngBounds;
import com.zalvadex.mobile.core.model.api.message.RefreshSiteMapDataDtoMessage;
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo;
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto;
import com.zalvadex.mobile.core.model.api.site.SiteMapDataDto;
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

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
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
public class AndroidSiteInBoundsPagingService extends OldInBoundsPagingService<SiteListDataDto> {

    private static final String TAG = "AndroidSiteInBoundsPagingService";

    private static final Logger logger = Logger.getLogger(TAG);
    /**
     * Ids per page: fetchItemsInPage takes the indices pageIndex*10 up to pageIndex*10+10, clipped
     * to the list size, so page 2 of 25 ids covers indices 20 to 24.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Cache of detail DTOs. The page and refresh callbacks key it by getId(), and single-site
     * updates key it by getSiteId(). LinkedHashMap keeps insertion order, so getStationsInRadius
     * returns entries in the order they arrived.
     */
    private Map<Long,SiteListDataDto> boundsIdToStationMap;
    /**
     * Holds only the most recent page or refresh response, because each success replaces the whole
     * list rather than appending to it.
     */
    private List<SiteListDataDto> lastFetchedStationsInBounds;
    /**
     * Used again by fetchItemsWithLatestBounds; reset and clear set it to null, which turns that
     * method into a no-op.
     */
    private LatLngBounds lastFetchedBounds;
    /**
     * Only written with a non-null query, so a call that passes null keeps the previous one.
     */
    private String lastSearchQuery;

    SitesApi sitesApi;

    /**
     * Holds the application context weakly; get() may return null, and that is checked before the
     * location lookup.
     */
    private WeakReference<Context> contextWeakReference;

    public ServiceProviderManager serviceProviderManager = null;
    public DriverPreferencesService driverPreferencesService = null;
    public ConfigurationManager configurationManager = null;
    public LocationService locationService = null;

    MBassador<Event<?>> eventService;

    /**
     * Copied into every published InRadiusServiceEvent so listeners can tell which service sent
     * it; it is null until setServiceId is called.
     */
    String serviceId = null;

    /**
     * Ids requested by successful page fetches since the last bounds query; refreshLastFetchedIds
     * asks for exactly these again.
     */
    private List<Long> loadedIds = new ArrayList<>();

    /**
     * Set true when a request starts and false in the callbacks; when a bounds query hands over to
     * fetchItemsInPage, it stays true until the page callback ends.
     */
    private boolean fetching = false;
    private boolean hasMoreResults = false;
    private boolean hasTooManyResults = false;
    private int currentPageIndex = 0;
    /**
     * When true, getQueryInfo sends a bare query instead of one built from driver preferences.
     */
    boolean filtersDisabled = false;

    /**
     * Ordered ids from the last bounds query, or the list given to setIdsToPaginate;
     * fetchItemsInPage slices it, so it must be set before that call.
     */
    private List<Long> lastFetchedStationIds;

    @Inject
    public AndroidSiteInBoundsPagingService(Context context,
                                            MBassador<Event<?>> eventService,
                                            ApiService apiService,
                                            DriverPreferencesService driverPreferencesService,
                                            LocationService locationService,
                                            ConfigurationManager configurationManager,
                                            ServiceProviderManager serviceProviderManager) {

        this.configurationManager = configurationManager;
        this.locationService = locationService;
        this.serviceProviderManager = serviceProviderManager;
        this.driverPreferencesService = driverPreferencesService;
        // Keeps the application context rather than the context passed in.
        this.contextWeakReference = new WeakReference<>(context.getApplicationContext());

        sitesApi = apiService.getSitesApi();
        this.eventService = eventService;

        boundsIdToStationMap = new LinkedHashMap<>();

        lastFetchedStationsInBounds = new ArrayList<>();

        // Registers the @Handler method handleMessage with the bus.
        eventService.subscribe(this);
    }

    /**
     * Does everything reset does, and also empties the id lists and clears the service id and the
     * filter flag; lastSearchQuery and fetching are left as they are.
     */
    @Override
    public void clear(){
        ObjUtil.clearMap(boundsIdToStationMap);
        ObjUtil.clearList(lastFetchedStationIds);
        ObjUtil.clearList(loadedIds);
        ObjUtil.clearList(lastFetchedStationsInBounds);
        lastFetchedBounds = null;
        hasMoreResults = false;
        hasTooManyResults = false;
        currentPageIndex = 0;
        serviceId = null;
        filtersDisabled = false;
    }


    @Override
    public void fetchItemIdsInBounds(LatLngBounds bounds) {
        // Passing null keeps the stored search query.
        fetchItemIdsInBounds(bounds, null);
    }

    /**
     * Fetches one site's details. On success it replaces the site's cache entry, moves it within
     * lastFetchedStationsInBounds and publishes SITE_STATUS_UPDATE. On failure or an empty result
     * it publishes SITE_STATUS_ERROR. The fetching flag is not touched.
     */
    public void fetchItemInfoOnMessage(final Long siteId){

        SiteMapDataQueryInfo searchQuery = getQueryInfo();
        searchQuery.setFilterBySiteIds(Collections.singletonList(siteId));

        sitesApi.enqueue(sitesApi.service.findSiteListDataBySiteIds(searchQuery), new ZalvadexCallback<ControllerResponse<List<SiteListDataDto>>>() {
            @Override
            public void onFailure(Throwable e, Response response) {
                InRadiusServiceEvent inRadiusServiceEvent = new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.SITE_STATUS_ERROR);
                eventService.publish(inRadiusServiceEvent);
            }

            @Override
            public void success(ControllerResponse<List<SiteListDataDto>> stationMapDataControllerResponse, Response response) {

                List<SiteListDataDto> results = stationMapDataControllerResponse.getData();

                if(results == null || results.isEmpty()){

                    InRadiusServiceEvent inRadiusServiceEvent = new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.SITE_STATUS_ERROR);
                    eventService.publish(inRadiusServiceEvent);

                } else {

                    // Only the first result is used, even if the response holds more.
                    SiteListDataDto siteListDataDto = results.get(0);
                    boundsIdToStationMap.put(siteListDataDto.getSiteId(), siteListDataDto);

                    int indexOfInList = 0;
                    Iterator<SiteListDataDto> listIterator = lastFetchedStationsInBounds.iterator();

                    while (listIterator.hasNext()){

                        SiteListDataDto existingSiteListDataDto = listIterator.next();
                        if(Objects.equals(existingSiteListDataDto.getSiteId(), siteListDataDto.getSiteId())){
                            // The new position is one before the old one, clamped to 0: a site at
                            // index 3 is reinserted at 2, and a site at index 0 or 1 goes to 0. If
                            // the site is not in the list, the index stays 0 and the DTO is
                            // inserted at the front.
                            indexOfInList = lastFetchedStationsInBounds.indexOf(existingSiteListDataDto);
                            indexOfInList = indexOfInList - 1;
                            if(indexOfInList < 0 || indexOfInList > lastFetchedStationsInBounds.size()){
                                indexOfInList = 0;
                            }

                            // Removing through the iterator avoids a
                            // ConcurrentModificationException during the loop, and the break
                            // limits the removal to the first match.
                            listIterator.remove();
                            break;
                        }
                    }

                    // After the removal the index is at most the old index minus one, so it is
                    // always within the shortened list.
                    lastFetchedStationsInBounds.add(indexOfInList, siteListDataDto);

                    InRadiusServiceEvent inRadiusServiceEvent = new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.SITE_STATUS_UPDATE);
                    eventService.publish(inRadiusServiceEvent);

                }

            }
        });

    }


    /**
     * Requests the details for one slice of lastFetchedStationIds and publishes FETCH_SUCCESS or
     * FETCH_ERROR, followed by FETCH_END, on every callback path.
     */
    @Override
    public void fetchItemsInPage(final int pageIndex) {

        fetching = true;

        final List<Long>resultIds = new ArrayList<>();

        // The total is taken when the call is made, and the callback uses it later to compute
        // hasMoreResults.
        int totalResultsCount = lastFetchedStationIds.size();
        // A pageIndex past the end makes start at least as large as end, so the loop adds nothing
        // and the request goes out with an empty id filter.
        int startPageResultIndex = pageIndex * PAGE_SIZE;
        int endPageResultIndex = startPageResultIndex + PAGE_SIZE;
        if (endPageResultIndex > totalResultsCount) {
            endPageResultIndex = totalResultsCount;
        }

        for (int i = startPageResultIndex; i < endPageResultIndex; i++) {
            resultIds.add(lastFetchedStationIds.get(i));
        }

        // Set before the request, so it names the requested page even if the request fails.
        currentPageIndex = pageIndex;

        SiteMapDataQueryInfo searchQuery = getQueryInfo();
        searchQuery.setFilterBySiteIds(resultIds);

        sitesApi.enqueue(sitesApi.service.findSiteListDataBySiteIds(searchQuery), new ZalvadexCallback<ControllerResponse<List<SiteListDataDto>>>() {
            @Override
            public void onFailure(Throwable error, Response response) {

                eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.FETCH_ERROR));
                eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.FETCH_END));

                fetching = false;
            }

            @Override
            public void success(ControllerResponse<List<SiteListDataDto>> stationMapDataControllerResponse, Response response) {

                if (stationMapDataControllerResponse != null && stationMapDataControllerResponse.isSuccess() && stationMapDataControllerResponse.getData() != null) {

                    List<SiteListDataDto> results = stationMapDataControllerResponse.getData();

                    for (SiteListDataDto siteListDataDto : results){
                        boundsIdToStationMap.put(siteListDataDto.getId(), siteListDataDto);
                    }

                    // Replaces the list with this page only; earlier pages stay only in the map.
                    lastFetchedStationsInBounds = results;

                    // With 25 ids, page 1 gives 20 < 25, so more results exist; page 2 gives 30 <
                    // 25, which is false.
                    hasMoreResults = ((currentPageIndex + 1) * PAGE_SIZE < totalResultsCount);
                    hasTooManyResults = false;

                    // Adds the ids that were requested, not the ids the response actually
                    // returned.
                    loadedIds.addAll(resultIds);

                    eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.FETCH_SUCCESS));

                } else {
                    eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.FETCH_ERROR));
                }

                eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.FETCH_END));
                fetching = false;
            }
        });
    }

    @Override
    public SiteListDataDto getItemInRadius(Long key) {
        // Returns null for an id that has not been cached.
        return boundsIdToStationMap.get(key);
    }

    @Override
    public void fetchItemsWithLatestBounds() {
        // Does nothing until a bounds query has run, and after reset or clear.
        if (lastFetchedBounds != null) {
            fetchItemIdsInBounds(lastFetchedBounds, lastSearchQuery);
        }
    }

    @Override
    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    @Override
    public List<SiteListDataDto> getItemsInBounds(long[] siteIdsInUpdatedBounds){

        // Ids that are not cached are skipped, so the result can be shorter than the input; its
        // order follows the array.
        List<SiteListDataDto> listToReturn = new ArrayList<>();

        for(long siteId : siteIdsInUpdatedBounds){
            SiteListDataDto siteListDataDto = boundsIdToStationMap.get(siteId);
            if(siteListDataDto != null){
                listToReturn.add(siteListDataDto);
            }
        }

        return listToReturn;
    }

    @Override
    public List<SiteListDataDto> getLastFetchedItemsInBounds() {
        // Returns the internal list itself: reset empties it in place, while successful fetches
        // put a new list in its place.
        return lastFetchedStationsInBounds;
    }


    @Override
    public String getLastSearchQuery() {
        return lastSearchQuery;
    }


    /**
     * Page, refresh and single-site requests all build their query here, then add a site-id filter
     * to it.
     */
    public SiteMapDataQueryInfo getQueryInfo() {

        SiteMapDataQueryInfo searchQuery;

        if (filtersDisabled) {

            searchQuery = new SiteMapDataQueryInfo();

        } else {
            serviceProviderManager.getServiceProviderConnectors();
            searchQuery = SearchQueryFactory.buildSiteMapDataQueryInfo(driverPreferencesService);
        }

        return searchQuery;
    }

    @Override
    public String getServiceId() {
        return serviceId;
    }

    @Override
    public List<SiteListDataDto> getStationsInRadius() {
        // Returns a copy, so changes to the returned list leave the cache untouched.
        List<SiteListDataDto> results = new ArrayList<>(boundsIdToStationMap.values());
        return results;
    }

    /**
     * Called by the bus for each RefreshSiteMapDataDtoMessage. It ignores sites that are not
     * cached and never stores the message's DTO; the DTO is only used to decide whether to fetch
     * again.
     */
    @Handler
    public void handleMessage(RefreshSiteMapDataDtoMessage message) {

        if(message.getSiteListDataDto() == null){
            return;
        }

        final Long siteId = message.getSiteListDataDto().getSiteId();

        if(!boundsIdToStationMap.containsKey(siteId)){
            return;
        }

        SiteListDataDto existingInList = boundsIdToStationMap.get(siteId);

        boolean refreshSite;

        if(message.getSiteListDataDto() != null) {

            SiteListDataDto siteListDataDto = message.getSiteListDataDto();
            // A fetch is triggered when the status differs, or when either flag differs after both
            // sides pass through ObjUtil.isTrue. The incoming status is the receiver of equals, so
            // it must be non-null.
            refreshSite = (!siteListDataDto.getSiteStatus().equals(existingInList.getSiteStatus()))
                    || (ObjUtil.isTrue(existingInList.isManaged()) != ObjUtil.isTrue(siteListDataDto.isManaged()))
                    || (ObjUtil.isTrue(existingInList.isReservedNow()) != ObjUtil.isTrue(siteListDataDto.isReservedNow()));

        }else{
            refreshSite = false;
        }

        if(refreshSite) {
            fetchItemInfoOnMessage(message.getSiteListDataDto().getSiteId());
        }
    }

    @Override
    public boolean hasMoreResults() {
        return hasMoreResults;
    }

    @Override
    public boolean hasTooManyResults() {
        return hasTooManyResults;
    }

    @Override
    public boolean isFetching() {
        return fetching;
    }

    /**
     * Asks for all loaded ids in a single request and publishes REFRESH_SUCCESS or REFRESH_ERROR,
     * followed by REFRESH_END. With nothing loaded it returns without publishing anything. Paging
     * state is left unchanged.
     */
    @Override
    public void refreshLastFetchedIds() {

        if (loadedIds.isEmpty()) {
            return;
        }

        fetching = true;

        SiteMapDataQueryInfo searchQuery = getQueryInfo();
        searchQuery.setFilterBySiteIds(loadedIds);

        sitesApi.enqueue(sitesApi.service.findSiteListDataBySiteIds(searchQuery), new ZalvadexCallback<ControllerResponse<List<SiteListDataDto>>>() {
            @Override
            public void onFailure(Throwable error, Response response) {

                eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.REFRESH_ERROR));
                eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.REFRESH_END));

                fetching = false;
            }

            @Override
            public void success(ControllerResponse<List<SiteListDataDto>> stationMapDataControllerResponse, Response response) {

                if (stationMapDataControllerResponse != null && stationMapDataControllerResponse.isSuccess() && stationMapDataControllerResponse.getData() != null) {

                    List<SiteListDataDto> results = stationMapDataControllerResponse.getData();

                    for (SiteListDataDto siteListDataDto : results){
                        boundsIdToStationMap.put(siteListDataDto.getId(), siteListDataDto);
                    }

                    // The response covers every page loaded so far, so after a refresh this list
                    // can hold more than one page.
                    lastFetchedStationsInBounds = results;

                    eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.REFRESH_SUCCESS));

                } else {
                    eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.REFRESH_ERROR));
                }

                eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.REFRESH_END));
                fetching = false;
            }
        });
    }

    /**
     * Keeps the id lists, the service id and the search query; fetchItemIdsInBounds calls it
     * first.
     */
    @Override
    public void reset(){

        currentPageIndex = 0;
        hasMoreResults = false;
        hasTooManyResults = false;

        lastFetchedBounds = null;

        boundsIdToStationMap.clear();

        lastFetchedStationsInBounds.clear();

    }

    @Override
    public void setFiltersDisabled(boolean filtersDisabled) {
        this.filtersDisabled = filtersDisabled;
    }

    @Override
    public void setIdsToPaginate(List<Long>idsToPaginate){
        // Stores the caller's list by reference; a later successful bounds query replaces it.
        this.lastFetchedStationIds = idsToPaginate;
    }

    @Override
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Clears cached state and builds a query from driver preferences limited to the bounds, adding
     * the device location when it is available. It then publishes FETCH_BEGIN and asks for the
     * sites in the bounds. On success it collects their ids and loads the first page of details.
     */
    @Override
    public void fetchItemIdsInBounds(LatLngBounds bounds, String lastSearchQuery){

        reset();

        SiteMapDataQueryInfo searchQuery;
        serviceProviderManager.getServiceProviderConnectors();
        searchQuery = SearchQueryFactory.buildSiteMapDataQueryInfo(driverPreferencesService);
        searchQuery.setFilterByBounds(bounds);

        // The location filter is added only when the context is still alive, cluster mode is off,
        // an activity is current and a location is known; if any of these is missing, the latitude
        // and longitude are simply left out.
        if (contextWeakReference.get() != null && !configurationManager.isSiteMapDataClusterMode()) {
            // The cast requires the application context to be a ZalvadexApplication and throws
            // ClassCastException if it is not.
            Activity currentActivity = ((ZalvadexApplication) contextWeakReference.get().getApplicationContext()).currentActivity;
            if (currentActivity != null) {
                LocationDto locationDto = locationService.getLocation(currentActivity);
                if (locationDto != null) {
                    searchQuery.setFilterByLatitude(BigDecimal.valueOf(locationDto.getLatitude()));
                    searchQuery.setFilterByLongitude(BigDecimal.valueOf(locationDto.getLongitude()));
                }
            }
        }

        fetching = true;

        lastFetchedBounds = bounds;

        if (lastSearchQuery != null) {
            this.lastSearchQuery = lastSearchQuery;
        }

        // Emptied so that a refresh covers only pages loaded for this query.
        loadedIds.clear();

        eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.FETCH_BEGIN));

        sitesApi.enqueue(sitesApi.service.findSitesInBounds(searchQuery), new ZalvadexCallback<ControllerResponse<List<SiteMapDataDto>>>() {
            @Override
            public void onFailure(Throwable error, Response response) {

                eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.FETCH_ERROR));
                eventService.publish(new InRadiusServiceEvent(getServiceId(), InRadiusServiceEventType.FETCH_END));

                fetching = false;
            }

            @Override
            public void success(ControllerResponse<List<SiteMapDataDto>> siteWSMapDataResponse, Response response) {

                if (siteWSMapDataResponse != null && siteWSMapDataResponse.isSuccess() && siteWSMapDataResponse.getData() != null) {

                    List<SiteMapDataDto> results = siteWSMapDataResponse.getData();
                    List<Long> resultIds = new ArrayList<>();

                    for (SiteMapDataDto item : results) {

                        Long siteId;

                        // clusters are identified by their site id, single sites by their own id
                        if(ObjUtil.isTrue(item.isCluster())){
                            siteId = item.getSiteId();
                        }else{
                            siteId = item.getId();
                        }

                        resultIds.add(siteId);
                    }

                    // Ids keep the response's order, which sets the order of the pages.
                    lastFetchedStationIds = resultIds;

                    if (lastFetchedStationIds.size() > 0) {

                        // reset at the start set currentPageIndex to 0, so this normally loads the
                        // first page; fetching stays true until the page callback clears it.
                        fetchItemsInPage(currentPageIndex);

                    } else {

                        // An area with no sites still reports FETCH_SUCCESS, with nothing cached.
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
        });

    }
}
