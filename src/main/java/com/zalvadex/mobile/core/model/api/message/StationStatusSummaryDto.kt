/*
 * A Jackson-mapped data holder that groups a station's identifiers, flags, current and prior
 * station and socket status objects, event timestamps and per-socket lookup maps into one message
 * payload.
 */
package com.zalvadex.mobile.core.model.api.message

import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.core.model.api.station.StationSocketStatusDto
import com.zalvadex.mobile.core.model.api.station.StationStatusDto
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName
import java.util.Date
import java.util.HashMap

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "@c")
@JsonTypeName("StationStatusSummaryDtoImp")
class StationStatusSummaryDto: PersistentEntityDto() {
	/**
	 * Scalar fields default to null, so any property absent from the incoming JSON stays null.
	 */
	var stationId: Long? = null
	var serviceProviderId: Long? = null
	var siteId: Long? = null
	var stationSocketId: Long? = null
	var stationChargeTransactionId: Long? = null
	var stationEffectiveProvision: Boolean? = null
	var stationIdentityKey: String? = null
	var stationSocketIdentityKey: String? = null
	var numberOfFreeSockets: Int? = null
	var stationIsHidden: Boolean? = null
	var stationIsManaged: Boolean? = null
	var stationExcluded: Boolean? = null
	var stationStatusDto: StationStatusDto? = null
	var oldStationStatusDto: StationStatusDto? = null
	var oldChangedOn: Date? = null
	var stationSocketStatusDto: StationSocketStatusDto? = null
	var oldStationSocketStatusDto: StationSocketStatusDto? = null
	/**
	 * Map fields start as empty HashMaps rather than null, so readers can iterate them unless a
	 * payload replaces them.
	 */
	var socketStatuses: Map<Long, StationSocketStatusDto> = HashMap()
	var statusEventDate: Date? = null
	var changedOn: Date? = null
	var stationAccessLevel: StationAccessLevel? = null
	var socketIdToIdentityKey: Map<Long, String> = HashMap()
	var chargingCustomerIdentifiers: Map<Long, String> = HashMap()
}
