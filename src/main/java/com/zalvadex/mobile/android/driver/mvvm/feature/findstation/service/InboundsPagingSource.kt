/*
 * Pages entities in the order of the service's itemIds, using an index into that list as the
 * paging key. Each load takes a slice of ids and returns the cached entities if all of them are
 * cached. Otherwise it fetches the page and caches the result by id. Placeholder counts come from
 * how many ids lie before and after the slice.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.driver.core.kotlinservice.NetworkResult
import java.io.IOException
import kotlin.math.max
import kotlin.math.min

class InboundsPagingSource<T: PersistentEntityDto, S>(val service: InboundPagingService<T, S>) : PagingSource<Int, T>() {

    override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        return state.anchorPosition?.let { anchor ->
            state.closestItemToPosition(anchor)?.let { item ->
                service.itemIds.indexOf(item.id).run {
                    // Refresh restarts five positions before the anchored item. If the item's id
                    // is no longer in the list, indexOf gives -1, max(0, -6) gives 0, and refresh
                    // starts at the top.
                    max(0, this - 5)
                }
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val start = if (params is LoadParams.Prepend) max(0, params.key - params.loadSize) else params.key ?: 0
        // Example with 25 ids and a load size of 10: append key 20 gives start 20 and end min(29,
        // 24) = 24; prepend key 20 gives start 10 and end 19. Refresh with a null key starts at 0.
        val end = min(if (params is LoadParams.Prepend) params.key - 1 else start + params.loadSize - 1, service.itemIds.size - 1)

        val batchIds = mutableListOf<Long>().also { list ->
            for (i in start..end) { list.add(service.itemIds[i]) }
        }
        val requestParams = service.fetchEntitiesByIds(batchIds as ArrayList<Long>)

        val result: NetworkResult<out List<T>>
        if (service.entitiesById.keys.containsAll(batchIds)) {
            // If we already have all requested items cached return them.
            result = NetworkResult.Success(service.entitiesById.filterKeys { it in batchIds }.values.toList())
        } else { // Otherwise fetch the page.
            result = service.fetchPage(requestParams)
        }

        // A short slice means the list is exhausted. In the example above, 25 < 30, so nextKey is
        // null.
        val nextKey = if ((end + 1) < (start + params.loadSize)) null else end + 1

        return when (result) {
            is NetworkResult.Success -> {
                if (!service.entitiesById.keys.containsAll(batchIds)) {
                    // Store the result.
                    val pageResults = result.data ?: emptyList()
                    // Each fetched entity must have a non-null id, or this line throws.
                    service.entitiesById.putAll(pageResults.associateBy { it.id!! })
                }

                val resultPage = result.data ?: emptyList()

                // prevKey is the slice's own start, and a prepend load with it ends at start - 1.
                val prevKey = when (start) {
                    0 -> null
                    else -> start
                }
                val prevIndex = start
                // Counts the ids after the slice: 25 ids with end 24 gives 0.
                val nextIndex = max(service.itemIds.size - 1 - end, 0)

                LoadResult.Page(resultPage, prevKey, nextKey, prevIndex, nextIndex)
            }

            is NetworkResult.Error -> {
                // Any network error becomes an IOException with no message.
                LoadResult.Error(IOException())
            }
        }
    }
}
