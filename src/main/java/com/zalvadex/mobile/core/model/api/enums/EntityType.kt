/*
 * Fixed set of entity types, as plain constants with no attached behavior.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class EntityType {
    SYSTEM,
    CUSTOMER,
    SERVICE_PROVIDER,
    STATION_OWNER,
    COMPANY,
    EXTERNAL_CUSTOMER,
    STATION,
    CARD,
    OSS_USER,
    OTHER,
    PROPERTY,
    SITE
}
