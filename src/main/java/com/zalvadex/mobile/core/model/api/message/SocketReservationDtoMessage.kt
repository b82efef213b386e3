/*
 * Has the same fields as the canceled-reservation message except the fee flag, and a different
 * "@c" name tells the two apart.
 */
package com.zalvadex.mobile.core.model.api.message

import com.zalvadex.mobile.core.model.api.station.StationReservationDto
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "@c")
@JsonTypeName("SocketReservationDtoMessageImp")
class SocketReservationDtoMessage {
    var serviceProviderId: Long? = null
    var stationReservationDto: StationReservationDto? = null
}
