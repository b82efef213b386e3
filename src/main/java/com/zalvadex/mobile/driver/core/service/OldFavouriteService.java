/*
 * Keeps two in-memory lists, favourite stations and favourite locations, and keeps them in step
 * with the landmark and station APIs. The constructor subscribes the instance to the MBassador
 * bus, so the @Handler methods run on application resume (only while logged in) and on a
 * successful login, and both start a station fetch. Each remote operation publishes a
 * FavoriteServiceEvent before it enqueues its call, then publishes more in every callback branch,
 * so listeners can re-read the lists whatever the outcome. The local lists change only after a
 * successful response. The getters hand out the live lists themselves.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.LandmarksApi;
import com.zalvadex.mobile.core.client.StationsApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.event.ApplicationEvent;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.event.LoginEvent;
import com.zalvadex.mobile.core.model.LoginStatus;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.enums.LandmarkType;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.station.StationDto;
import com.zalvadex.mobile.core.model.api.user.CustomerLandmarkDto;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.FavoriteServiceEvent;
import com.zalvadex.mobile.driver.core.event.service.StationServiceEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.engio.mbassy.bus.MBassador;
import net.engio.mbassy.listener.Handler;

import retrofit2.Response;

/**
 * Service used to fetch and cache favorite stations and to hold favorite locations
 */
@Singleton
@Deprecated
public class OldFavouriteService {

    /**
     * Name passed to the java.util.logging Logger below.
     */
    private static final String TAG = "OldFavouriteService";

    /**
     * Package-private and set once in the constructor; both API clients come from the ApiService
     * given there.
     */
    MBassador<Event<?>> eventService;
    LandmarksApi landmarksApi;
    StationsApi stationsApi;

    private final static Logger logger = Logger.getLogger(TAG);
    private final AuthenticationService authenticationService;
    private final DriverPreferencesService driverPreferencesService;

    /**
     * Favourite station cache: findFavoriteStations and setFavoriteStations replace its contents,
     * addStation appends to it, and the two remove methods drop single entries; the list object
     * itself is kept for the life of the service.
     */
    private List<StationDto> stations;
    private List<CustomerLandmarkDto> locations;

    @Inject
    public OldFavouriteService(MBassador<Event<?>> eventService, ApiService apiService,
        AuthenticationService authenticationService, DriverPreferencesService driverPreferencesService) {
        this.eventService = eventService;
        this.landmarksApi = apiService.getLandmarksApi();
        this.stationsApi = apiService.getStationsApi();
        this.stations = new ArrayList<>();
        this.locations = new ArrayList<>();
        this.authenticationService = authenticationService;
        this.driverPreferencesService = driverPreferencesService;
        // Subscribing last means the fields are already set before MBassador can dispatch
        // ApplicationEvent or LoginEvent to this instance's handlers.
        this.eventService.subscribe(OldFavouriteService.this);
    }

    /**
     * Requests the customer's STATION landmarks filtered by the billing plan id from driver
     * preferences; that id is passed as it is, even when it is null.
     */
    private void findFavoriteStations() {
        eventService.publish(new FavoriteServiceEvent());
        Long findStationFilterBillingPlanId = driverPreferencesService.getFindStationFilterBillingPlanId();
        stationsApi.enqueue(stationsApi.stationsService.findStationsByLandmarkOfCustomer(LandmarkType.STATION, findStationFilterBillingPlanId),
                new ZalvadexCallback<ControllerResponse<List<StationDto>>>() {
                    @Override
                    public void success(ControllerResponse<List<StationDto>> content, Response response) {
                        // A null body or an unsuccessful response leaves the cache as it was;
                        // listeners are still notified.
                        if (content == null || !content.isSuccess()) {
                            eventService.publish(new FavoriteServiceEvent());
                            eventService.publish(new FavoriteServiceEvent());
                        } else {
                            List<StationDto> resp = content.getData();
                            // Clearing before addAll makes the server list replace the cache
                            // rather than merge into it; a success with null data leaves the cache
                            // empty.
                            stations.clear();
                            if (resp != null) {
                                stations.addAll(resp);
                            }
                            eventService.publish(new FavoriteServiceEvent());
                            eventService.publish(new FavoriteServiceEvent());
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, Response response) {
                        eventService.publish(new FavoriteServiceEvent());
                        eventService.publish(new FavoriteServiceEvent());
                    }
                });
    }

    /**
     * Add station to favorites
     *
     * @param station station DTO
     */
    public void addStation(final StationDto station) {
        // Builds the landmark to save from the station's id, coordinates and caption, with the
        // caption used as the description.
        final CustomerLandmarkDto favStation = new CustomerLandmarkDto();

        favStation.setLandmarkLandmarkType(LandmarkType.STATION);
        favStation.setStationId(station.getId());
        favStation.setLatitude(station.getLatitude());
        favStation.setLongitude(station.getLongitude());
        favStation.setDescription(station.getCaption());

        eventService.publish(new FavoriteServiceEvent());
        landmarksApi.enqueue(landmarksApi.service.saveCustomerLandmark(favStation),
                new ZalvadexCallback<ControllerResponse<CustomerLandmarkDto>>() {
                    @Override
                    public void success(ControllerResponse<CustomerLandmarkDto> content,
                        Response response) {
                        ErrorType errorType;

                        if (content == null || !content.isSuccess()) {
                            // A null body maps to UNEXPECTED_ERROR; otherwise the server's own
                            // error type is taken.
                            errorType = (content == null) ? ErrorType.UNEXPECTED_ERROR : content.getErrorType();
                            eventService.publish(new FavoriteServiceEvent());
                            eventService.publish(new FavoriteServiceEvent());
                        } else {
                            FavoriteServiceEvent event = new FavoriteServiceEvent();
                            content.getData();
                            // The DTO passed in is appended, not the server's returned data, and
                            // there is no duplicate check: adding id 5 twice leaves two entries,
                            // and getStationById returns the first.
                            stations.add(station);
                            eventService.publish(event);
                            eventService.publish(new FavoriteServiceEvent());
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, Response response) {
                        eventService.publish(new FavoriteServiceEvent());
                        eventService.publish(new FavoriteServiceEvent());
                    }
                });
    }

    /**
     * Clear locations and stations DTO's lists
     */
    public void clear() {
        // Empties both caches without reassigning them, so lists already handed out by the getters
        // are the same objects afterwards.
        ObjUtil.clearList(stations);
        ObjUtil.clearList(locations);
    }

    /**
     * Get all favorite locations
     *
     * @return list of landmark DTO's
     */
    public List<CustomerLandmarkDto> getFavoriteLocations() {
        // Returns the live list, so callers see later changes, and anything a caller changes
        // alters the cache.
        return locations;
    }

    /**
     * Get all favorite stations
     *
     * @return list of station DTO's
     */
    public List<StationDto> getFavoriteStations() {
        return stations;
    }

    /**
     * Find landmark by address
     *
     * @param address address
     * @return Landmark for given address if found, otherwise null
     */
    public CustomerLandmarkDto getLocationByAddress(String address) {
        // Linear scan that returns the first location whose address equals the argument exactly;
        // entries that are null or have a null address are skipped, so a null argument finds
        // nothing.
        for (CustomerLandmarkDto location : locations) {
            if (location != null && location.getAddress() != null && location.getAddress().equals(address)) {
                return location;
            }
        }
        return null;
    }

    /**
     * Get favorite station by id
     *
     * @param stationId station id
     * @return station if favorite or null
     */
    public StationDto getStationById(final Long stationId) {
        StationDto favStation = null;
        for (StationDto station : stations) {
            // Calls equals on the cached id, so a null stationId matches nothing and the method
            // returns null.
            if (station.getId().equals(stationId)) {
                return station;
            }
        }
        return favStation;
    }

    /**
     * Application event handler
     *
     * @param event event
     */
    @Handler
    public void onApplicationEvent(final ApplicationEvent event) {
        // Only APPLICATION_RESUME is acted on; any other event type falls through without effect.
        switch (event.type) {
            case APPLICATION_RESUME:
                if (authenticationService.isLoggedIn()) {
                    findFavoriteStations();
                }
                break;
        }
    }

    /**
     * On login event handler - find favorite stations
     *
     * @param event event
     */
    @Handler
    public void onLogin(final LoginEvent event) {
        // Any status other than LOGIN_SUCCESS is ignored; unlike the resume path, no isLoggedIn
        // check is made here.
        if (event.status == LoginStatus.LOGIN_SUCCESS) {
            refresh();
        }
    }

    /**
     * Ignores station service events
     *
     * @param event event
     */
    public void onStationServiceEvent(final StationServiceEvent event) {
    }

    /**
     * Force favorite service refresh
     */
    public void refresh() {
        // Fetches straight away, with no login check.
        findFavoriteStations();
    }

    /**
     * Remove location from favorites
     *
     * @param customerLandmark the location
     */
    public void removeLocation(final CustomerLandmarkDto customerLandmark) {

        // Deletes by the landmark's own id, so customerLandmark must not be null; the local list
        // changes only when responseSuccess(content) is true.
        eventService.publish(new FavoriteServiceEvent());
        landmarksApi.enqueue(landmarksApi.service.deleteCustomerLandmark(customerLandmark.getId()),
                new ZalvadexCallback<ControllerResponse<Object>>() {
                    @Override
                    public void success(ControllerResponse<Object> content,
                        Response response) {
                        FavoriteServiceEvent event = new FavoriteServiceEvent();
                        // remove drops the first entry equal to customerLandmark.
                        if (responseSuccess(content)) {
                            locations.remove(customerLandmark);
                        }
                        eventService.publish(event);
                        eventService.publish(new FavoriteServiceEvent());
                    }

                    @Override
                    public void onFailure(Throwable error, Response response) {
                        eventService.publish(new FavoriteServiceEvent());
                        eventService.publish(new FavoriteServiceEvent());
                    }
                });
    }

    /**
     * Remove station from favorites
     *
     * @param stationId station id
     */
    public void removeStation(final Long stationId) {
        // Deletes by station id rather than landmark id.
        eventService.publish(new FavoriteServiceEvent());
        landmarksApi.enqueue(landmarksApi.service.deleteCustomerLandmarkStation(stationId),
                new ZalvadexCallback<ControllerResponse<Object>>() {
                    @Override
                    public void success(ControllerResponse<Object> content,
                        Response response) {
                        FavoriteServiceEvent event = new FavoriteServiceEvent();
                        Iterator<StationDto> iter = stations.iterator();
                        // With the success test in the loop condition, an unsuccessful response
                        // never enters the loop; the break removes only the first match, so ids
                        // [3, 7, 7] minus 7 give [3, 7].
                        while (responseSuccess(content) && iter.hasNext()) {
                            StationDto addedStation = iter.next();
                            if (addedStation.getId().equals(stationId)) {
                                iter.remove();
                                break;
                            }
                        }
                        eventService.publish(event);
                        eventService.publish(new FavoriteServiceEvent());
                    }

                    @Override
                    public void onFailure(Throwable error, Response response) {
                        eventService.publish(new FavoriteServiceEvent());
                        eventService.publish(new FavoriteServiceEvent());
                    }
                });
    }

    /**
     * Changes the local cache only: no server call and no event. A null id or an empty cache is a
     * no-op, and comparing with stationId.equals also tolerates cached stations with null ids.
     */
    public void removeStationFromMemCache(final Long stationId) {
        if (stationId != null && stations != null && !stations.isEmpty()) {
            for (Iterator<StationDto> iter = stations.iterator(); iter.hasNext(); ) {
                StationDto addedStation = iter.next();
                if (stationId.equals(addedStation.getId())) {
                    iter.remove();
                    break;
                }
            }
        }
    }

    /**
     * Replaces the contents in place, so list references taken earlier from getFavoriteStations
     * stay valid; null leaves the cache empty, and no event is published.
     */
    public void setFavoriteStations(List<StationDto> favoriteStations) {
        stations.clear();
        if (favoriteStations != null)
            stations.addAll(favoriteStations);
    }
}
