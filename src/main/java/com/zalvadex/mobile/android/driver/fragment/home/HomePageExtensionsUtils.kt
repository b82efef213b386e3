/*
 * Builds the home page's reservation banner text from a station reservation, choosing both the
 * message and the time it shows by the reservation's status.
 */
package com.zalvadex.mobile.android.driver.fragment.home

import android.content.Context

import com.zalvadex.mobile.android.core.utils.DateUtil
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.enums.ReservationStatus
import com.zalvadex.mobile.core.model.api.station.StationReservationDto

fun StationReservationDto.resolveReservationText(context: Context): String {
    // An ACTIVE reservation shows when it ends; any other status is treated as upcoming and shows
    // when it starts.
    return if (this.reservationStatus == ReservationStatus.ACTIVE) {
        context.getString(R.string.home_reservation_pending, DateUtil.formatDateTime(context, endOn))
    } else {
        context.getString(R.string.home_future_reservation_pending, DateUtil.formatDateTime(context, startOn))
    }
}
