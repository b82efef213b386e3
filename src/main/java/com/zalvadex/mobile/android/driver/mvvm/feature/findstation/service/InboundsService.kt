package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service

import com.zalvadex.mobile.android.driver.view.map.MapClusterItem
import com.zalvadex.mobile.core.kotlinservice.NotNullResult
import com.zalvadex.mobile.core.kotlinservice.Result
import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.geo.LatLngBounds
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService

abstract class InboundsService<V: PersistentEntityDto, T: MapClusterItem<*>, S>(
    val driverPreferencesService: DriverPreferencesService,
    val serviceProviderManager: ServiceProviderManager,
    val configManager: ConfigurationManager
) {

    var initialized: Boolean = false

    /**
     * Loads In Bounds Clusted Items compatible with the underlying service and API.
     *
     */
    abstract suspend fun fetchInBounds(bounds: LatLngBounds): Result<out List<T>>

    /**
     * Returns an item by id, or an error if not implemented.
     *
     */
    open suspend fun getItemById(id: Long): NotNullResult<V> {
        // The default always fails with a null error, so lookup by id works only where a subclass
        // overrides this.
        return NotNullResult.Error(null)
    }
}
