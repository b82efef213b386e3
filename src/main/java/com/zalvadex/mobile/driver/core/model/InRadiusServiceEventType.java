/*
 * Like the in-bounds labels, but with a refresh lifecycle and SITE_STATUS_ERROR instead of a
 * reset; item-info END is declared last here, so the ordinals differ.
 */
package com.zalvadex.mobile.driver.core.model;

public enum InRadiusServiceEventType {
    FETCH_BEGIN,
    FETCH_END,
    FETCH_SUCCESS,
    FETCH_ERROR,
    REFRESH_BEGIN,
    REFRESH_SUCCESS,
    REFRESH_ERROR,
    REFRESH_END,
    FETCH_ITEM_INFO_BEGIN,
    FETCH_ITEM_INFO_SUCCESS,
    FETCH_ITEM_INFO_ERROR,
    FETCH_ITEM_INFO_END,
    STATION_STATUS_UPDATE,
    SOCKET_STATUS_UPDATE,
    SOCKET_RESERVATION_UPDATE,
    SITE_STATUS_UPDATE,
    SITE_STATUS_ERROR
}
