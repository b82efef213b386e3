/*
 * Gender values, with NOT_SPECIFIED declared first at ordinal 0.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class Gender {
    NOT_SPECIFIED, MALE, FEMALE, OTHER
}
