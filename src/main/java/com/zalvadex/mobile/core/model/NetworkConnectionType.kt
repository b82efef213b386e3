/*
 * Kinds of network connection: none, unknown, Wi-Fi, Ethernet or a cellular generation.
 */
package com.zalvadex.mobile.core.model

enum class NetworkConnectionType {
    TYPE_NONE,
    TYPE_UNKNOWN,
    TYPE_WIFI,
    TYPE_ETHERNET,
    TYPE_2G,
    TYPE_3G,
    TYPE_4G
}
