/*
 * Socket placements, with NOT_SPECIFIED declared first at ordinal 0.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class SocketPlacement {
    NOT_SPECIFIED, LEFT, RIGHT, TOP, BOTTOM, CENTER, OTHER
}
