package com.zalvadex.mobile.core.model.api.config

/** Data transfer object for a single configuration property. */
class ConfigurationPropertyDto(var value: String? = null) {
    /**
     * Typed access to value goes through ConfigurationMap's getters.
     */
    var ossId: Long? = null
    var referencedId: Long? = null
    var showToOperator: Boolean? = null
    var showToDriver: Boolean? = null
}
