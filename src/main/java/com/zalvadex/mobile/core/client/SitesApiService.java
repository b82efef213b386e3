/*
 * Declares three public site lookups, all marked for retry, that each post a SiteMapDataQueryInfo
 * as the JSON body. They return map markers within bounds, list data for chosen sites, and the
 * stations of a site.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo;
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto;
import com.zalvadex.mobile.core.model.api.site.SiteMapDataDto;
import com.zalvadex.mobile.core.model.api.station.StationDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

@SuppressWarnings({"UnnecessaryInterfaceModifier", "unused"})
public interface SitesApiService {

    @RequestRetry
    @POST("public/findSitesInBounds")
    Call<ControllerResponse<List<SiteMapDataDto>>> findSitesInBounds(@Body SiteMapDataQueryInfo siteMapDataQueryInfo);

    // Reuses the map query type to carry the site ids, so the caller fills the fields this
    // endpoint reads.
    @RequestRetry
    @POST("public/findSiteListDataBySiteIds")
    Call<ControllerResponse<List<SiteListDataDto>>> findSiteListDataBySiteIds(@Body SiteMapDataQueryInfo siteMapDataQueryInfo);

    // The parameter is named siteId but is a full SiteMapDataQueryInfo object sent as the body,
    // not a bare id.
    @RequestRetry
    @POST("public/findStationsBySiteId")
    Call<ControllerResponse<List<StationDto>>> findStationsBySiteId(@Body SiteMapDataQueryInfo siteId);
}
