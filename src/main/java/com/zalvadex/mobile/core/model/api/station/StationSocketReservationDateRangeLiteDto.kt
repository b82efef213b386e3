/*
 * Holds one reserved time span, with the reserving customer's id and name, and every field may be
 * null.
 */
package com.zalvadex.mobile.core.model.api.station

import java.util.Date

class StationSocketReservationDateRangeLiteDto {
    var id: Long? = null
    var customerDetailId: Long? = null
    var customerFirstLastName: String? = null
    var startOn: Date? = null
    var endOn: Date? = null
}
