/*
 * Drives a paged list of entities inside the map's visible area. updateListFromMap widens the
 * reported region and skips it when it is like the last one; otherwise it asks the paging service
 * to refresh for that region. refreshFromLatest repeats the request for the stored box. Results go
 * out through dataEvent, and pagingData reads pages from sources built over the same service.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.zalvadex.mobile.android.core.utils.toVisibility
import com.zalvadex.mobile.android.driver.mvvm.base.DrEvent
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.FragmentVM
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service.InboundPagingService
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service.InboundsPagingSource
import com.zalvadex.mobile.android.driver.util.GoogleMapUtil
import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.geo.LatLngBounds
import com.zalvadex.mobile.driver.core.kotlinservice.NetworkResult
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService
import com.google.android.gms.maps.model.VisibleRegion
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

abstract class AbstractFindStationListVM<T : PersistentEntityDto, S>(val inBoundsPagingService: InboundPagingService<T, S>,
                                                    val driverPreferencesService: DriverPreferencesService) : FragmentVM() {
    /**
     * Box of the last accepted map query. It stays null until updateListFromMap runs, and
     * refreshFromLatest does nothing while it is null.
     */
    private var lastBounds: LatLngBounds? = null
    var searchQuery: String? = null
    /**
     * Guards refreshFromLatest, so a call made while a refresh is in flight returns at once
     * instead of starting another request.
     */
    private var refreshing: Boolean = false

    val pageSize = MutableLiveData(8)
    val listVisibility = MutableLiveData(View.GONE)
    val emptyVisibility = MutableLiveData(View.GONE)
    val loadingVisibility = MutableLiveData(View.GONE)
    val dataEvent = DrEvent<NetworkResult<List<Long>>>()


    fun refreshFromLatest(){
        if (refreshing)
            return

        viewModelScope.launch {
            refreshing = true
            val b = lastBounds
            if (b == null) {
                refreshing = false
                return@launch
            }
            loadingVisibility.value = true.toVisibility()
            dataEvent.value = inBoundsPagingService.refreshInBounds(b)
            loadingVisibility.value = false.toVisibility()
            refreshing = false
        }
    }

    /*Makes a new search if bounds have changed since the last query*/
    fun updateListFromMap(visibleRegion: VisibleRegion, searchQuery: String?){
        this.searchQuery = searchQuery
        viewModelScope.launch {
            val b = GoogleMapUtil.expandBounds(visibleRegion.latLngBounds)
            // Converts the widened Google box to the app's bounds type, passing the northeast pair
            // first and then the southwest pair.
            val newBounds = LatLngBounds(b.northeast.latitude, b.northeast.longitude, b.southwest.latitude, b.southwest.longitude)
            if (newBounds.isLike(lastBounds)) {
                return@launch
            }
            // Stored before the request finishes, so a later call with a like region is skipped
            // even while this one is still loading.
            lastBounds = newBounds
            loadingVisibility.value = true.toVisibility()
            dataEvent.value = inBoundsPagingService.refreshInBounds(newBounds)
            loadingVisibility.value = false.toVisibility()
        }
    }

    val pagingData: Flow<PagingData<T>> = Pager(PagingConfig(pageSize = 10)) {
        val pS = InboundsPagingSource(inBoundsPagingService)
        // Pager calls this factory for each new source it needs, and each source is handed to the
        // service, so the service holds the one the list reads now.
        inBoundsPagingService.pagingSource = pS
        pS
    }.flow
            .cachedIn(viewModelScope)

    /**
     * Final, so subclasses cannot skip clearing the service cache when the view model is
     * destroyed.
     */
    final override fun onCleared() {
        inBoundsPagingService.clearCache()
        super.onCleared()
    }
}
