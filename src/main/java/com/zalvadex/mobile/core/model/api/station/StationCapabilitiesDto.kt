/*
 * Describes the operations a station allows and has pending. Station-wide operations are kept as
 * sets, and per-socket operations as maps from a Long key to sets. An error type is carried
 * alongside.
 */
package com.zalvadex.mobile.core.model.api.station

import com.zalvadex.mobile.core.model.api.enums.StationOperation
import com.zalvadex.mobile.core.model.api.enums.StationServerOperation
import com.zalvadex.mobile.core.model.api.error.ErrorType

class StationCapabilitiesDto {
    var allowedStationOperations: Set<StationOperation>? = null
    var allowedSocketOperations: Map<Long, Set<StationOperation>>? = null
    var pendingStationOperations: Set<StationOperation>? = null
    var pendingSocketOperations: Map<Long, Set<StationOperation>>? = null
    var errorType: ErrorType? = null
    /**
     * These use StationServerOperation instead of StationOperation, so the two kinds of operation
     * stay in separate collections.
     */
    var allowedStationServerStationOperations: Set<StationServerOperation>? = null
    var allowedStationServerSocketOperations: Map<Long, Set<StationServerOperation>>? = null
}
