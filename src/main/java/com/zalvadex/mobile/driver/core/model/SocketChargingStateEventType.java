package com.zalvadex.mobile.driver.core.model;

/**
 * Events posted by the socket charging state: start, stop, boost, reservations and the charging counter.
 */
public enum SocketChargingStateEventType {
    // The socket page switches on ordinal(): each operation posts BEGIN, END, SUCCESS, ERROR in
    // that order of positions (start also REJECTED); 26-29 the counter, the operations and the
    // validation. The EVENT_ constants are posted by nobody here and fill the positions the page
    // does not act on.
    START_CHARGE_BEGIN,
    START_CHARGE_END,
    START_CHARGE_SUCCESS,
    START_CHARGE_ERROR,
    START_CHARGE_REJECTED,
    STOP_CHARGE_BEGIN,
    STOP_CHARGE_END,
    STOP_CHARGE_SUCCESS,
    STOP_CHARGE_ERROR,
    START_CHARGE_NOW_BEGIN,
    START_CHARGE_NOW_END,
    START_CHARGE_NOW_SUCCESS,
    START_CHARGE_NOW_ERROR,
    RESERVE_NOW_BEGIN,
    RESERVE_NOW_END,
    RESERVE_NOW_SUCCESS,
    RESERVE_NOW_ERROR,
    CANCEL_RESERVATION_BEGIN,
    CANCEL_RESERVATION_END,
    CANCEL_RESERVATION_SUCCESS,
    CANCEL_RESERVATION_ERROR,
    EVENT_BOOST_SUCCESS,
    BOOST_END,
    BOOST_SUCCESS,
    BOOST_ERROR,
    EVENT_FAILED_TO_BOOST,
    CHARGING_COUNTER_TICK,
    CHARGING_COUNTER_FETCHED,
    ALLOWED_SOCKET_OPERATION_UPDATE,
    SOCKET_VALIDATION_ERROR,
    EVENT_TIMER_TICK
}
