/*
 * Fixed set of car colors, with OTHER and NOT_SPECIFIED as fallback values.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class CarColor {
    BLACK, BLUE, BROWN, GREEN, ORANGE, PURPLE, RED, SILVER, TAN, TURQUOISE, WHITE, YELLOW, OTHER, NOT_SPECIFIED
}
