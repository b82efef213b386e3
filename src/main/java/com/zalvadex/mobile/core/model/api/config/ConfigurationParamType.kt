/*
 * Names the groups under which ConfigurationPropertiesDto keys its ConfigurationMap instances, one
 * constant per system, server, portal or external integration area. getEnum can turn a stored name
 * such as "BILLING" into one of these constants.
 */
package com.zalvadex.mobile.core.model.api.config

enum class ConfigurationParamType {
    SYSTEM,
    APP_SERVER,
    STATION_SERVER,
    NOTIFICATION_SERVER,
    STATION,
    ECHS,
    VAS_SERVER,
    EXTERNAL_CARD_PROVIDER,
    EXTERNAL_STATION_INCOMING_MANAGEMENT,
    EXTERNAL_STATION_OUTGOING_MANAGEMENT,
    JMS_TTL_CONFIGURATION,
    OPERATOR_PORTAL,
    NOTIFICATION_SENDER,
    BILLING,
    GRID_MANAGEMENT_SERVER,
    INTERNAL_BILLING_SERVER,
    REPORTING_SERVER,
    DRIVER_PORTAL,
    MONITORING,
    EXTERNAL_INVOICE,
    EXTERNAL_API,
    COUPON,
    INTERFACE_LOG,
    EXT_ISSUE_MANAGEMENT,
    FLEET_PORTAL
}
