package com.zalvadex.mobile.core.model.api.enums

/**
 * Station operations
 *
 *
 */
enum class StationOperation {

    /**
     * Station operation
     */
    PROVISION,

    /**
     * Station operation
     */
    DEACTIVATE,

    /**
     * Station operation
     */
    HARD_RESET,

    /**
     * Station operation
     */
    START_CHARGE_FROM_SERVER,

    /**
     * Station operation
     */
    STOP_CHARGE_FROM_SERVER,

    /**
     * Station operation
     */
    START_CHARGE_FROM_STATION,

    /**
     * Station operation
     */
    STOP_CHARGE_FROM_STATION,

    /**
     * Station operation
     */
    UPDATE_FIRMWARE,

    /**
     * Station operation
     */
    GET_FIRMWARE_UPDATE_STATUS,

    /**
     * Station operation
     */
    AUTHORIZE_CARD_USAGE,

    /**
     * Station operation
     */
    RECEIVE_BOOT_NOTIFICATION,

    /**
     * Station operation
     */
    RECEIVE_STATUS_NOTIFICATION,

    /**
     * Station operation
     */
    RECEIVE_FIRMWARE_UPDATE_NOTIFICATION,

    /**
     * Station operation
     */
    GET_CURRENT_STATE,

    /**
     * Station operation
     */
    STATION_ALIVE_NOTIFICATION,

    /**
     * Station operation
     */
    RECEIVE_METER_VALUES_NOTIFICATION,

    /**
     * Station operation
     */
    SET_STATION_CONFIGURATION,

    /**
     * Station operation
     */
    UNLOCK_SOCKET,

    /**
     * Station operation
     */
    GET_STATION_CONFIGURATION,

    /**
     * Station operation
     */
    CLEAR_CARD_CACHE,

    /**
     * Station operation
     */
    GET_STATION_CARD_LIST_VERSION,

    /**
     * Station operation
     */
    SET_STATION_CARD_LIST,

    /**
     * Station operation
     */
    CLEAR_AUTHORIZATION_LIST,

    /**
     * Station operation
     */
    RELOAD_AUTHORIZATION_LIST,

    /**
     * Station operation
     */
    UPDATE_AUTHORIZATION_LIST_WITH_CARDS,

    /**
     * Station operation
     */
    UPDATE_AUTHORIZATION_LIST_FROM_SCOPE,

    /**
     * Station operation
     */
    RESOLVE_SOCKET_STATUSES,

    /**
     * Station operation
     */
    SOFT_RESET,

    /**
     * Station operation
     */
    SWITCH_BOOT_BANK,

    /**
     * Station operation
     */
    GET_DIAGNOSTICS,

    /**
     * Station operation
     */
    GET_DIAGNOSTICS_STATUS,

    /**
     * Station operation
     */
    SET_CHARGE_PLAN,

    /**
     * Station operation
     */
    SET_CHARGING_PROFILE,

    /**
     * Station operation
     */
    START_DISCHARGE_FROM_SERVER,

    /**
     * Station operation
     */
    CHANGE_BALANCE,

    /**
     * Station operation
     */
    PAUSE_TRANSACTION,

    /**
     * Station operation
     */
    RESUME_TRANSACTION,

    /**
     * Station operation
     */
    TRIGGER_PROTECTION,

    /**
     * Station operation
     */
    RESET_PROTECTION,

    /**
     * Station operation
     */
    START_CHARGE_NOW,

    /**
     * Station operation
     */
    START_DISCHARGE_NOW,

    /**
     * Station operation
     */
    STATION_SMS_COMMAND,

    /**
     * Station operation
     */
    OVERWRITE_CHARGING_CONTROL_NOTIFICATION,

    /**
     * Station operation
     */
    GET_TRANSACTION_CONFIGURATION,

    /**
     * Station operation
     */
    SMS_RESET_STATION,

    /**
     * Station operation
     */
    SET_CHARGE_CURRENT,

    /**
     * Station operation
     */
    INITIAL_RESOLVE_SOCKET_STATUSES,

    /**
     * Station operation
     */
    TRIGGER_MESSAGE,

    /**
     * Station operation
     */
    GET_COMPOSITE_SCHEDULE,

    /**
     * Station operation
     */
    CLEAR_CHARGING_PROFILE,

    /**
     * Station operation
     */
    SEND_RAW_MESSAGE,

    /**
     * Station operation
     */
    CHARGE_FULL_SPEED,

    /**
     * Station operation
     */
    RESERVE_NOW,

    /**
     * Station operation
     */
    CANCEL_RESERVATION,

    /**
     * Station operation
     */
    RECEIVE_INFO_NOTIFICATION,

    /**
     * Station operation
     */
    GET_STATION_DISPLAY,

    /**
     * Station operation
     */
    SEND_PRICE_INFO,

    /**
     * Station operation
     */
    RECEIVE_TRANSACTION_COST_NOTIFICATION,

    /**
     * Station operation
     */
    PREPARE_CHARGE_NOTIFICATION,

    /**
     * Station operation
     */
    RECEIVE_NOTIFY_EVENT_NOTIFICATION,

    /**
     * Station operation
     */
    GET_STATION_BASE_REPORT,

    /**
     * Station operation
     */
    IMMEDIATE_RESET,

    /**
     * Station operation
     */
    ON_IDLE_RESET,

    /**
     * Station operation
     */
    RECEIVE_RESERVATION_STATUS_UPDATE,

    /**
     * Station operation
     */
    RECEIVE_SECURITY_EVENT_NOTIFICATION,

    /**
     * Station operation
     */
    AUTO_CHARGE_ENROLLMENT,

    /**
     * Station operation
     */
    CHANGE_STATION_CONNECTION_PASSWORD,

    /**
     * Station operation
     */
    RECEIVE_SIGN_CERTIFICATE,

    /**
     * Station operation
     */
    SEND_SIGNED_CERTIFICATE_TO_STATION,

    /**
     * Station operation
     */
    UPDATE_STATION_CLIENT_SIDE_CERTIFICATE,

    /**
     * Station operation
     */
    UPDATE_STATION_V2G_CERTIFICATE,

    /**
     * Station operation
     */
    RECEIVE_GET_15118_EV_CERTIFICATE,

    /**
     * Station operation
     */
    RECEIVE_UPDATE_15118_EV_CERTIFICATE,

    /**
     * Station operation
     */
    GET_INSTALLED_CERTIFICATE_IDS,

    /**
     * Station operation
     */
    DELETE_CERTIFICATE,

    /**
     * Station operation
     */
    INSTALL_CERTIFICATE,

    /**
     * Station operation
     */
    GET_CERTIFICATE_STATUS,

    /**
     * Station operation
     */
    GET_CHARGING_PROFILES,

    /**
     * Station operation
     */
    RECEIVE_REPORT_CHARGING_PROFILES,

    /**
     * Station operation
     */
    RECEIVE_NOTIFY_CHARGING_LIMIT,

    /**
     * Station operation
     */
    RECEIVE_CLEARED_CHARGING_LIMIT,

    /**
     * Station operation
     */
    RECEIVE_NOTIFY_EV_CHARGING_NEEDS,

    /**
     * Station operation
     */
    NOTIFY_CENTRAL_CHARGING_NEEDS,

    /**
     * Station operation
     */
    RECEIVE_NOTIFY_EV_CHARGING_SCHEDULE,

    /**
     * Station operation
     */
    RENEGOTIATE_15118_SCHEDULE,

    /**
     * Station operation
     */
    GET_STATION_CUSTOM_REPORT,

    /**
     * Station operation
     */
    SET_NETWORK_PROFILE,

    /**
     * Station operation
     */
    RECEIVE_DATA_TRANSFER_NOTIFICATION,

    /**
     * Station operation
     */
    CHANGE_NETWORK_PROFILE,

    /**
     * Station operation
     */
    GET_STATION_TRANSACTION_STATUS,

    /**
     * Station operation
     */
    UPDATE_TRANSACTION_COST,

    /**
     * Station operation
     */
    PUBLISH_FIRMWARE_ON_LC,

    /**
     * Station operation
     */
    PUBLISH_FIRMWARE_ON_LC_STATUS_NOTIFICATION,

    /**
     * Station operation
     */
    UNPUBLISH_FIRMWARE_ON_LC,

    /**
     * Station operation
     */
    GET_MONITORING_REPORT,

    /**
     * Station operation
     */
    RECEIVE_NOTIFY_MONITORING_REPORT,

    /**
     * Station operation
     */
    SET_STATION_MONITORING_BASE,

    /**
     * Station operation
     */
    SET_STATION_VARIABLE_MONITORING,

    /**
     * Station operation
     */
    BAY_DETECT_NOTIFICATION,

    /**
     * Station operation
     */
    CC_PAYMENT_ID_INFO,

    /**
     * Station operation
     */
    SET_DISPLAY_MESSAGE,

    /**
     * Station operation
     */
    GET_DISPLAY_MESSAGES,

    /**
     * Station operation
     */
    RECEIVE_NOTIFY_DISPLAY_MESSAGES,

    /**
     * Station operation
     */
    CLEAR_DISPLAY_MESSAGE,

    /**
     * Station operation
     */
    SET_STATION_MONITORING_LEVEL,

    /**
     * Station operation
     */
    CLEAR_STATION_VARIABLE_MONITORING,

    /**
     * Station operation
     */
    START_CHARGE_FROM_SERVER_WITH_PROFILE,

    /**
     * Station operation
     */
    GET_SPECIFIC_STATION_CONFIGURATION,

    /**
     * Station operation
     */
    GET_LOG,

    /**
     * Station operation
     */
    GET_CUSTOMER_INFORMATION,

    /**
     * Station operation
     */
    RECEIVE_NOTIFY_CUSTOMER_INFORMATION,

    /**
     * Station operation
     */
    CLEAR_CUSTOMER_INFORMATION,

    /**
     * Station operation
     */
    CARD_ENROLLMENT
}
