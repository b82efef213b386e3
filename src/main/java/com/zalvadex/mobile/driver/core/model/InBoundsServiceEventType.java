/*
 * Labels for the fetch and item-info lifecycles (begin, end, success, error), a reset, and
 * station, socket, reservation and site updates.
 */
package com.zalvadex.mobile.driver.core.model;

public enum InBoundsServiceEventType {
    FETCH_BEGIN,
    FETCH_END,
    FETCH_SUCCESS,
    FETCH_ERROR,
    RESET_SUCCESS,
    FETCH_ITEM_INFO_BEGIN,
    FETCH_ITEM_INFO_END,
    FETCH_ITEM_INFO_SUCCESS,
    FETCH_ITEM_INFO_ERROR,
    STATION_STATUS_UPDATE,
    SOCKET_STATUS_UPDATE,
    SOCKET_RESERVATION_UPDATE,
    SITE_STATUS_UPDATE
}
