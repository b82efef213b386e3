/*
 * Declares the secured calls for a site's charging queue, which check, join, read, accept and
 * leave it. Every method is marked for retry. Site ids go into the URL path, the GET checks also
 * pass a Cookie header and the fixed X-JSON-TYPES: None header, and the PATCH calls take no
 * arguments.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.JoinQueueResponse;
import com.zalvadex.mobile.core.model.api.SiteChargingQueueStatusDto;
import com.zalvadex.mobile.core.model.api.enums.SocketType;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

@SuppressWarnings({"UnnecessaryInterfaceModifier", "unused"})
public interface QueueApiService {

    // siteId fills {siteId} in the path; Retrofit rejects a null path value with an
    // IllegalArgumentException before sending anything.
    @RequestRetry
    @GET("secured/validateJoinSiteChargingQueue/site/{siteId}")
    @Headers({"X-JSON-TYPES: None"})
    Call<ControllerResponse<Object>> validateJoinSiteChargingQueue(@Path("siteId") Long siteId,
                                                                   @Header("Cookie") String group);

    // The SocketType enum is turned into text for the {connectorType} path segment, so its string
    // form must match what the server expects in the URL.
    @RequestRetry
    @POST("secured/joinQueue/site/{siteId}/connector-type/{connectorType}")
    Call<ControllerResponse<JoinQueueResponse>> joinQueue(@Path("siteId") Long siteId,
                                                          @Path("connectorType") SocketType socketType);

    // Takes no arguments, so nothing in this call names the site or queue being left.
    @RequestRetry
    @PATCH("secured/leaveQueue")
    Call<ControllerResponse<Object>> leaveQueue();

    // Answers with a Boolean payload for whether the customer has a queue at this site. The Cookie
    // header comes from the group argument.
    @RequestRetry
    @GET("secured/customerHasSiteChargingQueue/site/{siteId}")
    @Headers({"X-JSON-TYPES: None"})
    Call<ControllerResponse<Boolean>> checkCustomerHasSiteChargingQueue(@Path("siteId") Long siteId,
                                                                        @Header("Cookie") String group);

    // Returns the queue status for one site, with the same path and header handling as the other
    // GET checks.
    @RequestRetry
    @GET("secured/findSiteChargingQueue/site/{siteId}")
    @Headers({"X-JSON-TYPES: None"})
    Call<ControllerResponse<SiteChargingQueueStatusDto>> findSiteChargingQueue(@Path("siteId") Long siteId,
                                                                               @Header("Cookie") String group);

    // Like leaveQueue, sends nothing that names a site or queue.
    @RequestRetry
    @PATCH("secured/acceptQueue")
    Call<ControllerResponse<Object>> acceptQueue();
}
