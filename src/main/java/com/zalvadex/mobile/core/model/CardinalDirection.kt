package com.zalvadex.mobile.core.model

/**
 * Clockwise from north: LocationUtil.getCardinalDirection picks a constant by its ordinal.
 */
enum class CardinalDirection {
    NORTH,
    EAST,
    SOUTH,
    WEST
}
