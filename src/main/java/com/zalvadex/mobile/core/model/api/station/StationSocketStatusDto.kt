/*
 * Carries a socket's status snapshot, with nullable status, card, reservation and date fields. Its
 * two flags default to false.
 */
package com.zalvadex.mobile.core.model.api.station

import com.zalvadex.mobile.core.model.api.enums.SocketStatus
import com.zalvadex.mobile.core.model.api.enums.StationOperation

import java.util.Date
import java.util.HashSet

class StationSocketStatusDto {
    var socketStatus: SocketStatus? = null
    var startChargeCardNumber: String? = null
    var reservationId: Long? = null
    var statusEventDate: Date? = null
    var statusChangedOn: Date? = null
    var inMaintenance = false
    var isStatusAffectedByBlocksCharging = false
    /**
     * This starts as an empty HashSet, but the type still allows null to be assigned.
     */
    var pendingOperations: Set<StationOperation>? = HashSet()
}
