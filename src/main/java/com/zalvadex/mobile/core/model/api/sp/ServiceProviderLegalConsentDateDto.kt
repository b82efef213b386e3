/*
 * Mutable holder for one service provider's consent rule: the consent type, its date, and nullable
 * flags about requiring acceptance and about charging when it is not accepted.
 */
package com.zalvadex.mobile.core.model.api.sp

import com.zalvadex.mobile.core.model.api.enums.ConsentType

import java.util.Date

class ServiceProviderLegalConsentDateDto {

    var serviceProviderId: Long? = null
    var consentType: ConsentType? = null
    var allowChargeIfNotAccepted: Boolean? = null
    var acceptanceRequired: Boolean? = null
    var enableAcceptanceRequired: Boolean? = null
    var enableChargeIfNotAccepted: Boolean? = null
    var consentDate: Date? = null
}
