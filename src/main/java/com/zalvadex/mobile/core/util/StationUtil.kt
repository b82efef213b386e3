/*
 * Helper functions that work out what to show for a station: which logo URL to use, whether every
 * socket is reserved, and whether a socket or station counts as available or charging once both
 * statuses are weighed.
 */
package com.zalvadex.mobile.core.util

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator
import com.zalvadex.mobile.android.driver.util.extention.isTrue
import com.zalvadex.mobile.core.model.api.enums.SocketStatus
import com.zalvadex.mobile.core.model.api.enums.StationStatus
import com.zalvadex.mobile.core.model.api.station.StationDto

fun StationDto?.resolveChargerHostLogo(systemServiceLocator: AndroidSystemServiceLocator): String? {
    var result = this?.partyLogo
    // A non-empty charger host logo replaces the party logo with a server image URL built from the
    // API base URL, the owner id and the logo name.
    if (ObjUtil.isNotEmpty(this?.chargerHostLogo))
        result = "%s/apiServer/charger-host/image/%s/%s".format(
            systemServiceLocator.apiService.apiServerUrl,
            this?.stationOwnerId,
            this?.chargerHostLogo
        )
    return result
}

@Suppress("SimplifyBooleanWithConstants")
fun StationDto?.allSocketsReserved(): Boolean {
    // Needs a non-empty socket list in which every socket is flagged reserved or reserveNow; for
    // example, 3 sockets with 2 flagged gives false.
    if (this?.stationSockets?.isNotEmpty().isTrue() && this?.stationSockets?.filter {
            it.reserved.isTrue() || it.reserveNow.isTrue()
        }?.size == this?.stationSockets?.size)
        return true
    return false
}

fun isSocketAvailable(socketStatus: SocketStatus?, stationStatus: StationStatus?): Boolean {
    val isPreparing = socketStatus == SocketStatus.PREPARING || socketStatus == SocketStatus.FINISHING
    // A PREPARING or FINISHING socket defers to a known station status: a PREPARING socket with a
    // CHARGING station gives false, and with a null station status it gives true.
    return if (stationStatus != null && isPreparing) stationStatus == StationStatus.AVAILABLE
    else socketStatus == SocketStatus.AVAILABLE || isPreparing
}

fun isStationAvailable(socketStatus: StationStatus?, stationStatus: StationStatus?): Boolean {
    val isPreparing = socketStatus == StationStatus.PREPARING || socketStatus == StationStatus.FINISHING
    return if (stationStatus != null && isPreparing) stationStatus == StationStatus.AVAILABLE
    else socketStatus == StationStatus.AVAILABLE || isPreparing
}

fun isSocketCharging(socketStatus: SocketStatus?, stationStatus: StationStatus?): Boolean {
    val isPreparing = socketStatus == SocketStatus.PREPARING || socketStatus == SocketStatus.FINISHING
    // Here a PREPARING socket counts as charging only when the station is CHARGING, and with a
    // null station status it gives false.
    return if (stationStatus != null && isPreparing) stationStatus == StationStatus.CHARGING
    else socketStatus == SocketStatus.CHARGING || socketStatus == SocketStatus.DISCHARGING || socketStatus == SocketStatus.PAUSED
}
