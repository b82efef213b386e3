/*
 * Declares a single lookup of all car model manufacturers, delivered through an ApiCallback.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.model.api.user.CarModelManufacturerDto
import com.zalvadex.mobile.core.service.ApiCallback

interface CarModelManufacturerService {

    fun findAll(apiCallback: ApiCallback<MutableList<CarModelManufacturerDto>>)
}
