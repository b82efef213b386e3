/*
 * Declares the Retrofit calls for site lookups. Both are suspend POSTs that send a
 * SiteMapDataQueryInfo as the request body, carry the RequestRetry marker, and return the server's
 * ControllerResponse envelope unchanged.
 */
package com.zalvadex.mobile.core.client

import com.zalvadex.mobile.core.client.http.RequestRetry
import com.zalvadex.mobile.core.model.api.ControllerResponse
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto
import com.zalvadex.mobile.core.model.api.site.SiteMapDataDto
import retrofit2.http.Body
import retrofit2.http.POST

interface KotlinSitesApiService {

    @POST("public/findSiteListDataBySiteIds")
    @RequestRetry
    suspend fun findSiteListDataBySiteIds(
        @Body sitesQueryFormObject: SiteMapDataQueryInfo?,
    ): ControllerResponse<List<SiteListDataDto>>


    /**
     * Returns SiteMapDataDto records, whereas the call above returns SiteListDataDto records.
     */
    @POST("public/findSitesInBounds")
    @RequestRetry
    suspend fun findSitesInBounds(
        @Body sitesQueryFormObject: SiteMapDataQueryInfo?,
    ): ControllerResponse<List<SiteMapDataDto>>

}
