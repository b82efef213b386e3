/*
 * Mutable holder for one customer's car that carries flattened copies of related values (card, car
 * model, manufacturer, customer detail) next to their ids, plus a list of owners and a fixed
 * string key.
 */
package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.enums.CarColor
import com.zalvadex.mobile.core.model.api.enums.SocketType
import java.util.Date

/**
 * Every property starts as null, so an instance can be created empty and filled one field at a
 * time, and readers must handle any field being unset.
 */
class CustomerCarDto : PersistentEntityDto() {
    var memberId: Long? = null
    var macCardId: Long? = null
    var macCardCardNumber: String? = null
    var carModelId: Long? = null
    var memberServiceProviderId: Long? = null
    var carModelName: String? = null
    var licensePlateNumber: String? = null
    var isMine: Boolean? = null
    var description: String? = null
    var loggerSerialNumber: String? = null
    var carColor: CarColor? = null
    var deliveryDate: Date? = null
    var lastMaintenanceChargeOn: Date? = null
    var year: String? = null
    var carModelPicUri: String? = null
    /**
     * A Set, so the same socket type cannot appear twice.
     */
    var carModelSocketTypes: Set<SocketType>? = null
    var carModelManufacturerId: Long? = null
    var carModelManufacturerName: String? = null

    var customerDetailId: Long? = null
    var customerDetailFirstName: String? = null
    var customerDetailLastName: String? = null
    var owners: List<CustomerDetailDto>? = null

    companion object {
        /**
         * Getter with no backing field that returns the same literal on every read.
         */
        val serializableExtraName: String
            get() = "com.zalvadex.mobile.android.driver.customerCarDto"
    }
}
