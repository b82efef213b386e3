/*
 * Pairs a currency with the identifiers of one country: its id, two ISO-style codes and a display
 * code, all nullable.
 */
package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.enums.Currency

class BillingSpCurrencyDto : PersistentEntityDto() {
    var currency: Currency? = null
    var displayCountryCode: String? = null
    var countryId: Long? = null
    var countryISO3Code: String? = null
    var countryISO2Code: String? = null
}
