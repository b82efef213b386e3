/*
 * Specializes the map view model for sites and ties it to an MBassador event bus. The instance
 * subscribes itself during construction and unsubscribes when it is cleared, so the bus no longer
 * refers to it once the view model is gone.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel

import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service.InboundsService
import com.zalvadex.mobile.android.driver.view.map.SiteMapClusterItem
import com.zalvadex.mobile.core.event.Event
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo
import com.zalvadex.mobile.core.model.api.site.SiteMapDataDto
import com.zalvadex.mobile.core.service.LocationService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService
import javax.inject.Inject
import net.engio.mbassy.bus.MBassador

class FindSiteMapVM @Inject constructor(inboundsService: InboundsService<SiteMapDataDto, SiteMapClusterItem, SiteMapDataQueryInfo>,
                                        configManager: ConfigurationManager,
                                        driverPreferencesService: DriverPreferencesService,
                                        locationService: LocationService,
                                        val eventService: MBassador<Event<*>>
) : AbstractFindStationMapVM<SiteMapDataDto, SiteMapClusterItem, SiteMapDataQueryInfo>(
        inboundsService, configManager, driverPreferencesService, locationService) {


    override fun onCleared() {
        super.onCleared()
        // Unsubscribes only after the inherited cleanup has run.
        eventService.unsubscribe(this)
    }

    /**
     * Runs at construction, after eventService has been assigned from the constructor, even though
     * it appears below onCleared.
     */
    init {
        eventService.subscribe(this)
    }
}
