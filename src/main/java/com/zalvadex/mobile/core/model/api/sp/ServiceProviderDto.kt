/*
 * Describes a service provider's identity, support contacts and address-form rules. Most
 * properties have private setters, so code outside the class can read them but can reassign only
 * email and the first support phone number.
 */
package com.zalvadex.mobile.core.model.api.sp

import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.address.CountryDto

class ServiceProviderDto : PersistentEntityDto() {

    var name: String? = null
        private set
    var code: String? = null
        private set
    var email: String? = null
    var customerSupportCountry: String? = null
        private set
    var customerSupportCountry2: String? = null
        private set
    var customerSupportPhoneNumber: String? = null
    var customerSupportPhoneNumber2: String? = null
        private set
    var countryIso3Code: String? = null
        private set
    var countryIso2Code: String? = null
        private set
    var zipcodeIsRequired: Boolean? = null
        private set
    var showMunicipalityInAddress: Boolean = false
        private set
    var allowShippingSameAsBillingAddress: Boolean = false
        private set
    /**
     * The reference is fixed, but the list itself is mutable, so callers fill or clear it in
     * place.
     */
    val countryDtos: MutableList<CountryDto> = mutableListOf()
    /**
     * These two flags are read-only and are true on every instance.
     */
    val shippingSameAsBillingByDefault = true
    val shippingAddressMandatory = true
}
