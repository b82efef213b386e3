package com.zalvadex.mobile.core.model.api.config

import java.util.HashMap

/** Data transfer object for configuration properties grouped by parameter type. */
class ConfigurationPropertiesDto {
    var properties: Map< ConfigurationParamType, ConfigurationMap>

    /**
     * Starts empty so reads never see an uninitialised map.
     */
    init {
        properties = HashMap()
    }
}
