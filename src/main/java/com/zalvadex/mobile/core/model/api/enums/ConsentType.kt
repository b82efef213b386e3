/*
 * Fixed set of two consent types, as plain constants with no data.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class ConsentType {
    TERMS_AND_CONDITIONS_AND_PRIVACY_POLICY,
    PROFILING
}
