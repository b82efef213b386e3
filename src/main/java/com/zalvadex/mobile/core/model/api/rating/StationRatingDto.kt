/*
 * Carries optional integer charging and safety ratings plus comment text.
 */
package com.zalvadex.mobile.core.model.api.rating

import java.io.Serializable

/**
 * Every field defaults to null, so it can be built with no arguments.
 */
class StationRatingDto(
    val chargingRating: Int? = null,
    val safetyRating: Int? = null,
    val comments: String? = null,
): Serializable
