package com.zalvadex.mobile.core.model.api.enums

/**
 * Push click actions and intent actions carry a constant's name and are read with valueOf.
 */
enum class EventType {
    SEND_STATION_TO_DEVICE,
    SMART_CHARGING_ACTIVATION_PROMPT
}
