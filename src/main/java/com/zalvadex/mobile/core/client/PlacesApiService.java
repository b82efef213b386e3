/*
 * Declares two public place lookups. One is a POST search with a query object as the body, and the
 * other is a GET for one place's details by reference. Both are marked for retry.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.geo.AbstractPlaceDto;
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

@SuppressWarnings("unused")
public interface PlacesApiService {
    @RequestRetry
    @POST("public/findPlacesByQuery")
    Call<ControllerResponse<List<AbstractPlaceDto>>> findPlacesByQuery(@Body SiteMapDataQueryInfo siteMapDataQueryInfo);

    /**
     * Sends the reference as a URL query parameter and the group argument as the Cookie header for
     * this request; Retrofit omits a header whose value is null. The fixed X-JSON-TYPES header is
     * set to None.
     */
    @RequestRetry
    @GET("public/findPlaceDetails")
    @Headers("X-JSON-TYPES: None")
    Call<ControllerResponse<AbstractPlaceDto>> findPlaceDetails(@Header("Cookie") String group, @Query("reference") String reference);
}
