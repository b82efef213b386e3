/*
 * Keeps the ordered ids of the items found inside a map area, plus a cache of entities already
 * fetched, keyed by id. InboundsPagingSource reads ids by their index in this list and fills the
 * cache. refreshInBounds swaps in a new id list and invalidates the current paging source, so
 * paging starts again from the new ids. Subclasses supply the id query, the request built from an
 * id batch, and the page fetch.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service

import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.geo.LatLngBounds
import com.zalvadex.mobile.driver.core.kotlinservice.NetworkResult

abstract class InboundPagingService<T: PersistentEntityDto, S> {

    val entitiesById = LinkedHashMap<Long, T>()
    val itemIds = ArrayList<Long>()
    var pagingSource: InboundsPagingSource<T, S>? = null

    var initialized = true

    abstract suspend fun fetchItemIds(bounds: LatLngBounds): NetworkResult<out List<Long>>
    abstract fun fetchEntitiesByIds(ids: ArrayList<Long>): S
    abstract suspend fun fetchPage(param: S): NetworkResult<out List<T>>
    abstract fun clearCache()

    suspend fun refreshInBounds(bounds: LatLngBounds): NetworkResult<out List<Long>> {
        return fetchItemIds(bounds).apply {
            entitiesById.clear()
            itemIds.clear()
            // Both collections are cleared even on failure, so an error leaves no ids and no
            // cache. Null data counts as an empty list.
            if (this is NetworkResult.Success) { itemIds.addAll(data ?: emptyList()) }
            pagingSource?.invalidate()
        }
    }
}
