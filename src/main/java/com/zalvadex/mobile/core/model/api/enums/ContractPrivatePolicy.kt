/*
 * Fixed set of three contract private policy scopes, as plain constants.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class ContractPrivatePolicy {
    PROPERTY,
    SITE,
    STATION
}
