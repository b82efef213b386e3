package com.zalvadex.mobile.driver.core.model;

/**
 * Events posted around the reservation calls: each call's begin, success or failure, and end.
 */
public enum ReservationServiceEventType {
    // The calendar and socket screens switch on ordinal(): each call in the order BEGIN, SUCCESS,
    // FAILURE, END.
    FETCH_BEGIN,
    FETCH_SUCCESS,
    FETCH_FAILURE,
    FETCH_END,
    FETCH_TERMS_BEGIN,
    FETCH_TERMS_SUCCESS,
    FETCH_TERMS_FAILURE,
    FETCH_TERMS_END,
    FETCH_FUTURE_TERMS_BEGIN,
    FETCH_FUTURE_TERMS_SUCCESS,
    FETCH_FUTURE_TERMS_FAILURE,
    FETCH_FUTURE_TERMS_END,
    RESERVE_BEGIN,
    RESERVE_SUCCESS,
    RESERVE_FAILURE,
    RESERVE_END,
    CANCEL_BEGIN,
    CANCEL_SUCCESS,
    CANCEL_FALIURE,
    CANCEL_END
}
