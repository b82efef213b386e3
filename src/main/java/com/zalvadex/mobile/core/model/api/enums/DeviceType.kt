/*
 * Fixed set of three client device types, as plain constants.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class DeviceType {
    IPHONE,
    ANDROID,
    WEB
}
