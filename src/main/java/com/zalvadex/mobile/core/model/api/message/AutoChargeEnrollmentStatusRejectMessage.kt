/*
 * Reports a rejected auto-charge enrollment with its provider, station, socket, customer and error
 * type, all nullable.
 */
package com.zalvadex.mobile.core.model.api.message

import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

import java.io.Serializable

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "@c")
@JsonTypeName("AutoChargeEnrollmentStatusRejectMessageImp")
class AutoChargeEnrollmentStatusRejectMessage : Serializable {
    var serviceProvider: Long? = null
        /**
         * Every setter here is private, so Kotlin callers outside the class can read these fields
         * but not assign them.
         */
        private set
    var stationId: Long? = null
        private set
    var socketId: Long? = null
        private set
    var customerDetailId: Long? = null
        private set
    var errorType: ErrorType? = null
        private set
}
