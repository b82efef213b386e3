/*
 * Holds lookup arrays that turn an enum constant's ordinal into a small case number, so a caller
 * can branch on an int instead of on the enum itself. Each array has one slot per constant of its
 * enum. The init block fills the slots once, on first access to the object. Any slot it leaves
 * unset stays 0, which is not one of the assigned case numbers. Some tables are filled by constant
 * name and others by hard-coded ordinal positions.
 */
package com.zalvadex.mobile.android.driver.activity

import com.zalvadex.mobile.core.model.api.enums.SocketStatus
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.driver.core.model.ReservationServiceEventType
import com.zalvadex.mobile.driver.core.model.SocketChargingStateEventType
import com.zalvadex.mobile.driver.core.model.StationServiceEventType

/**
 * Lookup tables that map enum ordinals to the case numbers used by the switches in
 * [StationSocketPageActivity].
 */
internal object StationSocketPageWhenMappings {
    /**
     * Sized from values() so every ordinal has a slot and reading any ordinal never goes out of
     * bounds; only the slots written in init hold a case number.
     */
    @JvmField
    val socketChargingStateEventTypeCases = IntArray(SocketChargingStateEventType.values().size)

    @JvmField
    val errorTypeCases = IntArray(ErrorType.values().size)

    /**
     * Filled by constant name below, so reordering SocketStatus changes which slots are used but
     * not which constant gets which case.
     */
    @JvmField
    val socketStatusCases = IntArray(SocketStatus.values().size)

    /**
     * DisplayMode is nested in the activity, so loading this object also needs that nested enum.
     */
    @JvmField
    val displayModeCases = IntArray(StationSocketPageActivity.DisplayMode.values().size)

    @JvmField
    val stationServiceEventTypeCases = IntArray(StationServiceEventType.values().size)

    @JvmField
    val reservationServiceEventTypeCases = IntArray(ReservationServiceEventType.values().size)

    /**
     * Kotlin runs this block once during object initialization, so all six tables are complete
     * before any caller can read them.
     */
    init {
        // Entries are addressed by ordinal position
        socketChargingStateEventTypeCases[0] = 1
        // Positional entries depend on the enum's current declaration order: inserting or
        // reordering constants silently shifts which constant gets which case. Writing index 29
        // requires at least 30 constants, otherwise initialization throws
        // ArrayIndexOutOfBoundsException. Cases 1 through 28 are each used once; ordinals 11 and
        // 12 are never written and stay 0.
        socketChargingStateEventTypeCases[5] = 2
        socketChargingStateEventTypeCases[21] = 3
        socketChargingStateEventTypeCases[9] = 4
        socketChargingStateEventTypeCases[13] = 5
        socketChargingStateEventTypeCases[17] = 6
        socketChargingStateEventTypeCases[23] = 7
        socketChargingStateEventTypeCases[24] = 8
        socketChargingStateEventTypeCases[1] = 9
        socketChargingStateEventTypeCases[6] = 10
        socketChargingStateEventTypeCases[22] = 11
        socketChargingStateEventTypeCases[10] = 12
        socketChargingStateEventTypeCases[14] = 13
        socketChargingStateEventTypeCases[18] = 14
        socketChargingStateEventTypeCases[20] = 15
        socketChargingStateEventTypeCases[3] = 16
        socketChargingStateEventTypeCases[8] = 17
        socketChargingStateEventTypeCases[16] = 18
        socketChargingStateEventTypeCases[4] = 19
        socketChargingStateEventTypeCases[29] = 20
        socketChargingStateEventTypeCases[2] = 21
        socketChargingStateEventTypeCases[7] = 22
        socketChargingStateEventTypeCases[25] = 23
        socketChargingStateEventTypeCases[28] = 24
        socketChargingStateEventTypeCases[26] = 25
        socketChargingStateEventTypeCases[27] = 26
        socketChargingStateEventTypeCases[15] = 27
        socketChargingStateEventTypeCases[19] = 28

        // Only the eleven ErrorType constants named here get a nonzero case, numbered 1 to 11 in
        // listing order; every other ErrorType reads as 0.
        errorTypeCases[ErrorType.DRIVER_MUST_APPROVE_CONSENTS.ordinal] = 1
        errorTypeCases[ErrorType.EXCEEDED_MAX_RESERVE_NOW_PER_DRIVER.ordinal] = 2
        errorTypeCases[ErrorType.NOT_MIN_INTERVAL_BETWEEN_RESERVATION_EXPIRATION_AND_NEW.ordinal] = 3
        errorTypeCases[ErrorType.INSUFFICIENT_LEAD_TIME_BEFORE_RESERVE.ordinal] = 4
        errorTypeCases[ErrorType.STATION_RESERVED_TO_OTHER_CUSTOMER.ordinal] = 5
        errorTypeCases[ErrorType.COUPON_NOT_FOUND.ordinal] = 6
        errorTypeCases[ErrorType.CAN_NOT_DELETE_COUPON_THAT_HAS_BEEN_USED_BY_DRIVER.ordinal] = 7
        errorTypeCases[ErrorType.COUPON_ALREADY_EXIST.ordinal] = 8
        errorTypeCases[ErrorType.COUPON_EXPIRED.ordinal] = 9
        errorTypeCases[ErrorType.COUPON_EXCEED_MAX_USAGE.ordinal] = 10
        errorTypeCases[ErrorType.NO_MATCHING_PLAN.ordinal] = 11

        // All eight named statuses get cases 1 to 8 in listing order; any other SocketStatus
        // constant stays 0.
        socketStatusCases[SocketStatus.AVAILABLE.ordinal] = 1
        socketStatusCases[SocketStatus.CHARGING.ordinal] = 2
        socketStatusCases[SocketStatus.DISCHARGING.ordinal] = 3
        socketStatusCases[SocketStatus.PREPARING.ordinal] = 4
        socketStatusCases[SocketStatus.FINISHING.ordinal] = 5
        socketStatusCases[SocketStatus.PAUSED.ordinal] = 6
        socketStatusCases[SocketStatus.RESERVED.ordinal] = 7
        socketStatusCases[SocketStatus.UNKNOWN.ordinal] = 8

        // Cases 1 to 15 follow the listing order, for example AVAILABLE gets 1 and
        // VALIDATION_ERROR gets 15; a DisplayMode not listed stays 0.
        displayModeCases[StationSocketPageActivity.DisplayMode.AVAILABLE.ordinal] = 1
        displayModeCases[StationSocketPageActivity.DisplayMode.UNAVAILABLE.ordinal] = 2
        displayModeCases[StationSocketPageActivity.DisplayMode.CHARGING.ordinal] = 3
        displayModeCases[StationSocketPageActivity.DisplayMode.RESERVED.ordinal] = 4
        displayModeCases[StationSocketPageActivity.DisplayMode.RESERVED_BY_ME.ordinal] = 5
        displayModeCases[StationSocketPageActivity.DisplayMode.IN_MAINTENANCE.ordinal] = 6
        displayModeCases[StationSocketPageActivity.DisplayMode.APPLICATION_OFFLINE.ordinal] = 7
        displayModeCases[StationSocketPageActivity.DisplayMode.PENDING_CARD_ENROLLMENT.ordinal] = 8
        displayModeCases[StationSocketPageActivity.DisplayMode.PENDING.ordinal] = 9
        displayModeCases[StationSocketPageActivity.DisplayMode.PENDING_AUTOCHARGE.ordinal] = 10
        displayModeCases[StationSocketPageActivity.DisplayMode.NOT_LOGGED_IN.ordinal] = 11
        displayModeCases[StationSocketPageActivity.DisplayMode.STATION_OFFLINE.ordinal] = 12
        displayModeCases[StationSocketPageActivity.DisplayMode.STATION_NOT_MANAGED.ordinal] = 13
        displayModeCases[StationSocketPageActivity.DisplayMode.AFTER_CHARGE.ordinal] = 14
        displayModeCases[StationSocketPageActivity.DisplayMode.VALIDATION_ERROR.ordinal] = 15

        // Entries are addressed by ordinal position
        stationServiceEventTypeCases[0] = 1
        // Only ordinals 0 to 3 and 14 to 16 are written, so 4 to 13 stay 0. Index 16 requires at
        // least 17 constants. Note that ordinal 1 gets case 4, not 2.
        stationServiceEventTypeCases[2] = 2
        stationServiceEventTypeCases[3] = 3
        stationServiceEventTypeCases[1] = 4
        stationServiceEventTypeCases[14] = 5
        stationServiceEventTypeCases[15] = 6
        stationServiceEventTypeCases[16] = 7

        // Entries are addressed by ordinal position
        reservationServiceEventTypeCases[4] = 1
        // Ordinals 1 and 4 to 7 get cases; 0, 2 and 3 stay 0. Index 7 requires at least 8
        // constants, or initialization fails.
        reservationServiceEventTypeCases[7] = 2
        reservationServiceEventTypeCases[5] = 3
        reservationServiceEventTypeCases[6] = 4
        reservationServiceEventTypeCases[1] = 5
    }
}
