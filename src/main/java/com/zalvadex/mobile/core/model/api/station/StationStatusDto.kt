/*
 * Holds a station's connectivity, status, pending operations and error details; the three Boolean
 * fields default to false, while the rest start null.
 */
package com.zalvadex.mobile.core.model.api.station

import com.zalvadex.mobile.core.model.api.enums.StationOperation
import com.zalvadex.mobile.core.model.api.enums.StationStatus

class StationStatusDto {
    var isConnectionAvailable = false
    var pendingOperations: Set<StationOperation>? = null
    var stationStatus: StationStatus? = null
    var vendorErrorCode: String? = null
    var errorMessage: String? = null
    var externalStationErrorCode: String? = null
    var inMaintenance = false
    var disabled = false
}
