/*
 * Holds a country's ISO codes, calling code, default currency and locale, flag icon and name, plus
 * an optional list of regions; every field is nullable and starts as null.
 */
package com.zalvadex.mobile.core.model.api.address

import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.enums.Currency

class CountryDto : PersistentEntityDto() {
    var callingCode: String? = null
    var countryHasRegions: Boolean? = null
    var defaultCurrency: Currency? = null
    var defaultLocale: String? = null
    var flagIcon: String? = null
    var iso2Code: String? = null
    var iso3Code: String? = null
    var isoNumericCode: Int? = null
    var name: String? = null
    var regions: List<RegionDto>? = null
}
