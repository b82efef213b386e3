/*
 * Abstract contract for paged access to items of type T inside map bounds. Callers fetch the
 * matching ids for a LatLngBounds, optionally narrowed by a search query, then load pages by
 * number and read back the fetched items, paging state and fetching status. It holds no state or
 * logic of its own; every method is left to subclasses.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.model.api.geo.LatLngBounds;

import java.util.List;

@Deprecated
public abstract class OldInBoundsPagingService<T> {

    public abstract void clear();

    public abstract void fetchItemIdsInBounds(LatLngBounds latLngBounds);

    public abstract void fetchItemIdsInBounds(LatLngBounds latLngBounds, String searchQuery);

    public abstract void fetchItemsInPage(int pageNumber);

    public abstract List<T> getItemsInBounds(long[] ids);

    public abstract int getCurrentPageIndex();

    public abstract List<T> getLastFetchedItemsInBounds();

    public abstract T getItemInRadius(Long stationId);

    public abstract List<T> getStationsInRadius();

    public abstract String getLastSearchQuery();

    public abstract String getServiceId();

    public abstract void setServiceId(String serviceId);

    public abstract boolean hasMoreResults();

    public abstract boolean hasTooManyResults();

    public abstract boolean isFetching();

    public abstract void refreshLastFetchedIds();

    public abstract void reset();

    public abstract void setIdsToPaginate(List<Long> ids);

    public abstract void fetchItemsWithLatestBounds();

    public abstract void setFiltersDisabled(boolean forceDisableFilter);
}
