/*
 * Describes one time window on a weekday for the station given by id; every field starts null.
 */
package com.zalvadex.mobile.core.model.api.station

import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.enums.DayOfWeek
import java.util.Date

class StationTimeRangeDto : PersistentEntityDto() {
    var startHour: Date? = null
    var endHour: Date? = null
    var dayOfWeekId: DayOfWeek? = null
    var stationId: Long? = null
}
