/*
 * Binds the shared map list view model to station data and station query info; the injected paging
 * service supplies the pages and refreshes for the station list screen.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel

import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service.InboundPagingService
import com.zalvadex.mobile.core.model.api.query.StationQueryInfo
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService
import javax.inject.Inject

class FindStationListVM @Inject constructor(inboundPagingService: InboundPagingService<StationDto, StationQueryInfo>, preferencesService: DriverPreferencesService): AbstractFindStationListVM<StationDto, StationQueryInfo>(inboundPagingService, preferencesService)
