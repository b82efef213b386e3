/*
 * Wraps an optional list of price points, so a null list is distinct from an empty one.
 */
package com.zalvadex.mobile.core.model.api.history

class EnergyPriceData {
    var data: List<EnergyPriceDto>? = null
}
