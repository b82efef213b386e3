package com.zalvadex.mobile.core.model.api.enums

/**
 * Each pattern matches exactly one allowed character; input filters test every typed character
 * against it.
 */
enum class ValidationPattern(val patternAsString: String) {
    NUMERIC("[0-9]"),
    ALPHA_NUMERIC("[A-Za-z0-9]")
}
