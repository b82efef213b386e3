/*
 * Binds the shared map list view model to site list data and site map query info, so the list
 * screen pages sites through the injected paging service.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel

import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service.InboundPagingService
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService
import javax.inject.Inject

class FindSiteListVM @Inject constructor(inboundPagingService: InboundPagingService<SiteListDataDto, SiteMapDataQueryInfo>,
                                         preferencesService: DriverPreferencesService): AbstractFindStationListVM<SiteListDataDto, SiteMapDataQueryInfo>(inboundPagingService, preferencesService)
