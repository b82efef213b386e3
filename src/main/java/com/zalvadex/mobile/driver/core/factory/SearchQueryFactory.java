/*
 * Turns the driver's saved find-station preferences into query objects: one for stations inside
 * given map bounds, and one for site map data without bounds. Both methods read the same getters
 * from the passed DriverPreferencesService and repeat the same rules for socket types, charging
 * speeds, access levels, availability, adapter, third-party and billing plan, so a rule changed in
 * one method is not picked up by the other. Preference lists are copied into fresh lists before
 * being set, so later changes to the preference lists do not reach a built query.
 */
package com.zalvadex.mobile.driver.core.factory;

import com.zalvadex.mobile.core.model.api.enums.ChargingSpeed;
import com.zalvadex.mobile.core.model.api.enums.SocketType;
import com.zalvadex.mobile.core.model.api.enums.StationStatus;
import com.zalvadex.mobile.core.model.api.geo.LatLngBounds;
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo;
import com.zalvadex.mobile.core.model.api.query.StationQueryInfo;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchQueryFactory {


    /**
     * Bounds go straight into the query and everything else comes from preferences; no paging
     * fields are set here, unlike in buildSiteMapDataQueryInfo.
     */
    public static StationQueryInfo buildStationQueryInfo(LatLngBounds bounds, DriverPreferencesService driverPreferencesService){
        Boolean filterOnlyAvailableChargers = driverPreferencesService.getFindStationFilterOnlyAvailableChargers();
        Boolean showThirdPartyCharge = driverPreferencesService.getFindStationFilterShowThirdParty();

        StationQueryInfo inBoundsQueryInfo = new StationQueryInfo();


        List<SocketType> socketTypes = driverPreferencesService.getFindStationFilterSocketType();
        // A null or empty socket list sets no socket filter at all, so for example [] leaves the
        // filter unset.
        if (socketTypes != null && !socketTypes.isEmpty()) {
            List<SocketType> mappedSocketTypes = new ArrayList<>();
            for (SocketType socketType : socketTypes) {
                mappedSocketTypes.add(socketType);
            }
            inBoundsQueryInfo.setFilterBySocketTypes(mappedSocketTypes);
        }

        // Only a true preference adds the AVAILABLE status filter; false leaves the status filter
        // unset in the query.
        if(filterOnlyAvailableChargers){
            inBoundsQueryInfo.setFilterByStationStatuses(Arrays.asList(StationStatus.AVAILABLE));
        }

        List<ChargingSpeed> chargingSpeeds = driverPreferencesService.getChargingSpeeds();
        // Unlike socket types, an empty speed list is still set: [] becomes an empty speed filter,
        // while null sets nothing.
        if (chargingSpeeds != null) {
            ArrayList<ChargingSpeed> mappedSpeeds = new ArrayList<ChargingSpeed>();
            for (ChargingSpeed speed : chargingSpeeds) {
                mappedSpeeds.add(speed);
            }
            inBoundsQueryInfo.setFilterByChargingSpeeds(mappedSpeeds);
        }

        List accessLevels = driverPreferencesService.getAccessLevels();
        if (accessLevels != null) {
            // The raw List is copied as is, with no element type checked, and an empty list still
            // sets a filter.
            ArrayList mappedAccessLevels = new ArrayList<>(accessLevels);
            inBoundsQueryInfo.setFilterBySiteAccessLevels(mappedAccessLevels);
        }

        // The adapter filter is only ever set to true; a false preference leaves it unset rather
        // than false.
        if(driverPreferencesService.getFindStationFilterHasTeslaAdapter()){
            inBoundsQueryInfo.setFilterByHasTeslaAdapter(true);
        }

        //Third-party filter - show all stations if the setting is true, only managed ones otherwise
        if(showThirdPartyCharge!=null && showThirdPartyCharge){
            inBoundsQueryInfo.setFilterByIsManaged(null);
        } else {
            // false or null
            inBoundsQueryInfo.setFilterByIsManaged(true);
        }

        inBoundsQueryInfo.setFilterByBounds(bounds);

        //Site billing preference filter
        Long selectedBillingPlanId = driverPreferencesService.getFindStationFilterBillingPlanId();
        // A single chosen plan id, say 7, becomes the one-element list [7]; Arrays.asList gives a
        // fixed-size list.
        if(selectedBillingPlanId != null){
            List<Long> siteBillingPlanIds = Arrays.asList(selectedBillingPlanId);
            inBoundsQueryInfo.setFilterByBillingPlanIds(siteBillingPlanIds);
        }

        return inBoundsQueryInfo;
    }

    /**
     * Applies the same preference rules without bounds, except that availability goes to the site
     * status filter rather than the station status filter.
     */
    public static SiteMapDataQueryInfo buildSiteMapDataQueryInfo(DriverPreferencesService driverPreferencesService){

        SiteMapDataQueryInfo queryInfo = new SiteMapDataQueryInfo();

        Long selectedBillingPlanId = driverPreferencesService.getFindStationFilterBillingPlanId();
        if(selectedBillingPlanId != null){
            List<Long> siteBillingPlanIds = Arrays.asList(selectedBillingPlanId);
            queryInfo.setFilterByBillingPlanIds(siteBillingPlanIds);
        }


        Boolean filterOnlyAvailableChargers = driverPreferencesService.getFindStationFilterOnlyAvailableChargers();
        if(filterOnlyAvailableChargers){
            queryInfo.setFilterBySiteStatuses(Arrays.asList(StationStatus.AVAILABLE));
        }

        Boolean filterByHasTeslaAdapter = driverPreferencesService.getFindStationFilterHasTeslaAdapter();
        if(filterByHasTeslaAdapter){
            queryInfo.setFilterByHasTeslaAdapter(true);
        }

        List<SocketType> socketTypes = driverPreferencesService.getFindStationFilterSocketType();
        if (socketTypes != null && !socketTypes.isEmpty()) {
            List<SocketType> mappedSocketTypes = new ArrayList<>();
            for (SocketType socketType : socketTypes) {
                mappedSocketTypes.add(socketType);
            }
            queryInfo.setFilterBySocketTypes(mappedSocketTypes);
        }

        List<ChargingSpeed> chargingSpeeds = driverPreferencesService.getChargingSpeeds();
        if (chargingSpeeds != null) {
            ArrayList<ChargingSpeed> mappedSpeeds = new ArrayList<ChargingSpeed>();
            for (ChargingSpeed speed : chargingSpeeds) {
                mappedSpeeds.add(speed);
            }
            queryInfo.setFilterByChargingSpeeds(mappedSpeeds);
        }

        List accessLevels = driverPreferencesService.getAccessLevels();
        if (accessLevels != null) {
            ArrayList mappedAccessLevels = new ArrayList<>(accessLevels);
            queryInfo.setFilterBySiteAccessLevels(mappedAccessLevels);
        }

        Boolean showThirdPartyCharge = driverPreferencesService.getFindStationFilterShowThirdParty();
        // Same mapping as in the station query: only a stored true clears the managed filter, and
        // false or null keep managed-only.
        if(showThirdPartyCharge!=null && showThirdPartyCharge){
            queryInfo.setFilterByIsManaged(null);
        }else{
            // false or null
            queryInfo.setFilterByIsManaged(true);
        }

        // Requests sub nodes and sets offset, page index and page size to -1, which the station
        // query does not set.
        queryInfo.setIncludeSubNodes(true);
        queryInfo.setFirstResultOffset(-1);
        queryInfo.setPageIndex(-1);
        queryInfo.setPageSize(-1);

        return queryInfo;
    }


}
