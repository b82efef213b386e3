package com.zalvadex.mobile.driver.core.model;

/**
 * Events posted around fetching stations and the status updates received for them.
 */
public enum StationServiceEventType {
    ESTIMATION_UPDATE,
    FETCH_BEGIN,
    FETCH_END,
    FETCH_ERROR,
    FETCH_GUEST_ERROR,
    FETCH_OPEN_BEGIN,
    FETCH_OPEN_END,
    FETCH_OPEN_ERROR,
    FETCH_OPEN_SUCCESS,
    FETCH_SUCCESS,
    SOCKET_RESERVATION_UPDATE,
    SOCKET_STATUS_UPDATE,
    STATION_STATUS_UPDATE
}
