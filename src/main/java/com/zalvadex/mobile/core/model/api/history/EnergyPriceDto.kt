/*
 * One price point: Jackson maps the JSON "key" field to the time and the "value" field to the
 * price.
 */
package com.zalvadex.mobile.core.model.api.history

import com.fasterxml.jackson.annotation.JsonProperty

class EnergyPriceDto {
    @JsonProperty("key")
    var timeInMilis: Long? = null

    @JsonProperty("value")
    var kWh: Double? = null
}
