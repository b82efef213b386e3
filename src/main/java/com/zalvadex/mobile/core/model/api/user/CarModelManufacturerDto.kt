/*
 * Mutable record for one car manufacturer, which can carry its car models as a list of CarModelDto
 * objects, plus its colors; fields start null.
 */
package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.enums.CarColor

class CarModelManufacturerDto() : PersistentEntityDto() {
    var name: String? = null
    var carModelDtos: MutableList<CarModelDto>? = null
    var carColors: List<CarColor>? = null
    var orderBy: Int? = null
    var showInOp: Boolean? = null
    var showForDriver: Boolean? = null
    var carModelManufacturerCode: String? = null
    var picUri: String? = null
    var uploaded: Boolean? = null
    var serviceProviderId: Long? = null

    /**
     * Calls the no-arg constructor first; only name and the inherited id are set.
     */
    constructor(name: String?, id: Long?) : this() {
        this.name = name
        this.id = id
    }
}
