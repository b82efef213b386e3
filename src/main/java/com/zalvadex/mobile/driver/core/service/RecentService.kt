/*
 * Contract for a user's recent searches: recording a search, deleting a stored recent landmark,
 * and loading the list through ApiCallback.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.model.SearchResult
import com.zalvadex.mobile.core.model.api.user.CustomerLandmarkDto
import com.zalvadex.mobile.core.service.ApiCallback

interface RecentService {
    fun addRecentSearch(searchResult: SearchResult)
    fun removeRecentLandmark(recent: CustomerLandmarkDto, apiCallback: ApiCallback<CustomerLandmarkDto>)
    fun getRecents(apiCallback: ApiCallback<List<CustomerLandmarkDto>>)
}
