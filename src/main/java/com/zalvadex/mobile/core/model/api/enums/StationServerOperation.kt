package com.zalvadex.mobile.core.model.api.enums

/**
 * Station servers operations
 */
enum class StationServerOperation {

    /**
     * Station operation
     */
    MANUAL_CHANGE_STATUS,

    /**
     * Station operation
     */
    RESERVE_SOCKET_NOW,

    /**
     * Station operation
     */
    CANCEL_SOCKET_RESERVATION,

    /**
     * Station operation
     */
    NOTIFY_ME_WHEN_STATION_AVAILABLE,

    /**
     * Station operation
     */
    RESERVE_SOCKET_BY_DATE,

    /**
     * Station operation
     */
    CANCEL_SOCKET_RESERVATION_BY_DATE,

    /**
     * Station operation
     */
    GET_WEBSOCKET_OPEN_STATUS,

    /**
     * Station operation
     */
    SET_ENERGY_MANAGEMENT_PRIORITY,

    /**
     * Station operation
     */
    MANUAL_STOP_CHARGE_BY_OPERATOR;
}
