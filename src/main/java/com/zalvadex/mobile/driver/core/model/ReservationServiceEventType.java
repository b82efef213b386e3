package com.zalvadex.mobile.driver.core.model;

/**
 * Events posted around the reservation calls: each call's begin, success or failure, and end.
 */
public enum ReservationServiceEventType {
    CANCEL_BEGIN,
    CANCEL_END,
    CANCEL_FALIURE,
    CANCEL_SUCCESS,
    FETCH_BEGIN,
    FETCH_END,
    FETCH_FAILURE,
    FETCH_FUTURE_TERMS_BEGIN,
    FETCH_FUTURE_TERMS_END,
    FETCH_FUTURE_TERMS_FAILURE,
    FETCH_FUTURE_TERMS_SUCCESS,
    FETCH_SUCCESS,
    FETCH_TERMS_BEGIN,
    FETCH_TERMS_END,
    FETCH_TERMS_FAILURE,
    FETCH_TERMS_SUCCESS,
    RESERVE_BEGIN,
    RESERVE_END,
    RESERVE_FAILURE,
    RESERVE_SUCCESS
}
