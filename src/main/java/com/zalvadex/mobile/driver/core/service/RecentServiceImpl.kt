/*
 * Implements RecentService on LandmarksApi by storing recent searches as customer landmarks tagged
 * SEARCH. addRecentSearch converts a search result and saves it without reporting back, getRecents
 * reads back the SEARCH-tagged landmarks, and removeRecentLandmark deletes one by id. The two
 * reporting methods call onStart first and end with onComplete on every outcome.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.LandmarksApi
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.SearchResult
import com.zalvadex.mobile.core.model.api.ControllerResponse
import com.zalvadex.mobile.core.model.api.enums.LandmarkType
import com.zalvadex.mobile.core.model.api.user.CustomerLandmarkDto
import com.zalvadex.mobile.core.service.ApiCallback
import com.zalvadex.mobile.core.service.ApiService
import java.math.BigDecimal
import javax.inject.Inject
import retrofit2.Response

class RecentServiceImpl
@Inject constructor(apiService: ApiService) : RecentService {
    
    // Taken once from ApiService at construction and reused for every request.
    private val landmarksApi: LandmarksApi = apiService.landmarksApi
    
    override fun addRecentSearch(searchResult: SearchResult) {
        val recent = CustomerLandmarkDto()
        // BigDecimal.valueOf goes through the double's shortest decimal string, so 51.5 is stored
        // as 51.5 rather than a long binary expansion.
        recent.latitude = BigDecimal.valueOf(searchResult.location.latitude)
        recent.longitude = BigDecimal.valueOf(searchResult.location.longitude)
        val bounds = searchResult.location.bounds
        // Bounds are optional; when absent the four bound fields keep the defaults of a new
        // CustomerLandmarkDto.
        if (bounds != null) {
            recent.northEastLatBound = bounds.northEastLat
            recent.northEastLngBound = bounds.northEastLng
            recent.southWestLatBound = bounds.southWestLat
            recent.southWestLngBound = bounds.southWestLng
        }
        recent.address = searchResult.address
        // The address doubles as the description.
        recent.description = searchResult.address
        // getRecents filters on SEARCH, so a landmark saved with another type would not come back
        // as a recent.
        recent.landmarkLandmarkType = LandmarkType.SEARCH
        landmarksApi.enqueue(landmarksApi.service.saveCustomerLandmark(recent), object :
            ZalvadexCallback<ControllerResponse<CustomerLandmarkDto?>?>() {
            // Saving is fire-and-forget: both handlers ignore the outcome, and no caller is told.
            override fun onFailure(t: Throwable?, response: Response<ControllerResponse<CustomerLandmarkDto?>?>?) {}
            override fun success(response: ControllerResponse<CustomerLandmarkDto?>?, response2: Response<*>?) { //dont care
            }
        })
    }
    
    override fun removeRecentLandmark(recent: CustomerLandmarkDto, apiCallback: ApiCallback<CustomerLandmarkDto>) {
        apiCallback.onStart()
        landmarksApi.enqueue(landmarksApi.service.deleteCustomerLandmark(recent.id), object :
            ZalvadexCallback<ControllerResponse<Any?>?>() {
            override fun onFailure(t: Throwable?, response: Response<ControllerResponse<Any?>?>?) {
                apiCallback.onError().onComplete()
            }
            
            override fun success(response: ControllerResponse<Any?>?, response2: Response<*>?) {
                if (response != null && response.isSuccess)
                    // The caller's own object is returned on success, not a server copy, so it can
                    // be matched and removed from a displayed list.
                    apiCallback.onSuccess(recent)
                else
                    apiCallback.onError(response?.getFirstErrorTypeOrNull())
                
                apiCallback.onComplete()
            }
        })
    }
    
    override fun getRecents(apiCallback: ApiCallback<List<CustomerLandmarkDto>>) {
        apiCallback.onStart()
        landmarksApi.enqueue(
            landmarksApi.service.findCustomerLandmarksByFilter(
                LandmarkType.SEARCH
            ), object : ZalvadexCallback<ControllerResponse<List<CustomerLandmarkDto>>>() {
                override fun onFailure(
                    t: Throwable?,
                    response: Response<ControllerResponse<List<CustomerLandmarkDto>>?>?
                ) {
                    apiCallback.onError().onComplete()
                }
                
                override fun success(response: ControllerResponse<List<CustomerLandmarkDto>>?, response2: Response<*>?) {
                    // isResponseOk, not isSuccess, decides here; a null body goes to onError with
                    // no error type.
                    if (response != null && response.isResponseOk())
                        apiCallback.onSuccess(response.data)
                    else
                        apiCallback.onError(response?.getFirstErrorTypeOrNull(), null)
                    
                    apiCallback.onComplete()
                }
            })
    }
}
