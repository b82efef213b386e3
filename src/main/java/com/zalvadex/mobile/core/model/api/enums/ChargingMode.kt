/*
 * Fixed set of charging modes, with LEVEL and MODE constants side by side.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class ChargingMode {
    LEVEL1,
    LEVEL2,
    LEVEL3,
    MODE1,
    MODE2,
    MODE3,
    MODE4
}
