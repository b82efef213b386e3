package com.zalvadex.mobile.core.model.api.address

/**
 * This is not a PersistentEntityDto, so it inherits none of that class's fields.
 */
class RegionDto {
    /** The country id of the region. */
    var countryId: Long? = null

    /** The country name of the region. */
    var countryName: String? = null
    var name: String? = null
}
