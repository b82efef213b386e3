/*
 * Mutable record for one car model, with its manufacturer and service provider held only as ids
 * plus the manufacturer's name; every field starts null.
 */
package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.enums.SocketType

class CarModelDto() : PersistentEntityDto() {
    var name: String? = null
    var socketTypes: List<SocketType>? = null
    var carModelManufacturerName: String? = null
    var carModelManufacturerId: Long? = null
    var serviceProviderId: Long? = null
    var batteryCapacity: Float? = null
    var energyConsumptionPerKm: Double? = null
    var fuelConsumptionPerKm: Double? = null
    var carModelCode: String? = null
    var orderBy: Int? = null
    var showInOp: Boolean? = null
    var showForDriver: Boolean? = null
    var picUri: String? = null

    /**
     * Runs the no-arg constructor first, so every field other than name and the inherited id stays
     * null.
     */
    constructor(name: String?, id: Long?) : this() {
        this.name = name
        this.id = id
    }
}
