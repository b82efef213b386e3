/*
 * Abstract contract for map items inside bounds. Callers fetch them by south-west and north-east
 * corners or one at a time by station id, and get them back as MapClusterItem lists. Its three
 * dependencies arrive by field injection, so a subclass relies on something running the members
 * injector after construction.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.android.driver.view.map.MapClusterItem;
import com.zalvadex.mobile.core.model.LocationDto;
import com.zalvadex.mobile.core.service.ServiceProviderManager;

import java.util.List;

import javax.inject.Inject;

@Deprecated
public abstract class OldInBoundsService {

    public abstract void clear();

    /**
     * These start as null and stay null until field injection assigns them, so a subclass
     * constructor cannot use them.
     */
    @Inject public ServiceProviderManager serviceProviderManager = null;
    @Inject public DriverPreferencesService driverPreferencesService = null;
    @Inject public ConfigurationManager configurationManager = null;

    public abstract void clearBoundsCache();

    public abstract void fetchItemInfo(final Long stationId);

    public abstract void fetchItemInfo(final Long stationId, final boolean centralize, final boolean fullListDto);

    public abstract void fetchItemInfoWithoutFilters(Long stationId);

    public abstract void fetchItemOnSocketMessage(final Long stationId);

    public abstract void fetchItemsByBounds(final LocationDto sw, final LocationDto ne);

    public abstract List<MapClusterItem<?>> getItemsInBounds();

    public abstract List<MapClusterItem<?>> getLastFetchedItemsInBounds();

    public abstract MapClusterItem<?> getItemInBounds(Long stationId);

    public abstract boolean isFetching();

    public abstract void resetAndFetchItemsByLastBounds();

    public abstract void setForceDisableFilter(boolean b);
}
