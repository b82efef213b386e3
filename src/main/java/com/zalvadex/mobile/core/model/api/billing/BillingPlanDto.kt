package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.core.model.api.PersistentEntityAuditDto
import com.zalvadex.mobile.core.model.api.enums.BalanceType
import com.zalvadex.mobile.core.model.api.enums.Currency
import java.math.BigDecimal

/**
 * A billing plan a driver can register with or subscribe to, with the texts and the switches that
 * shape the registration wizard and the plan screens.
 */
class BillingPlanDto : PersistentEntityAuditDto() {
    var name: String? = null
    var planCode: String? = null
    var displayCode: String? = null
    var filterDisplayCode: String? = null
    var description: String? = null
    var mobileDesc: String? = null
    var planLogo: String? = null
    var billingPlanType: BillingPlanType? = null
    var balanceType: BalanceType? = null
    var currency: Currency? = null
    var billingSpCurrencyId: Long? = null
    var fixedInitialPaymentAmount: BigDecimal? = null
    var billingPlanProducts: List<BillingPlanProductDto>? = null

    var active: Boolean? = null
    var hiddenFromDriver: Boolean? = null
    var displayOnly: Boolean? = null
    var showOnRegistration: Boolean? = null
    var showInFilterList: Boolean? = null
    var allowSelectionWithoutPaymentMethod: Boolean? = null

    var showExistingCardInputOnRegistration: Boolean? = null
    var existingCardInputIsRequired: Boolean? = null
    var showExistingVehicleInputOnRegistration: Boolean? = null
    var existingVehicleInputIsRequired: Boolean? = null
    var licenseNumberLabelKeySuffix: String? = null
    var requiresVin: Boolean? = null
    var showVinInputToDriver: Boolean? = null

    var supportsEligibility: Boolean? = null
    var eligibilityFieldName: String? = null
    var eligibilityFieldDescription: String? = null

    var extraConfirmationText: String? = null
    var termsAgreementText: String? = null
    var externalTermsAndConditionsURL: String? = null
    var externalTermsOfServiceURL: String? = null
    var marketingOptInText: String? = null
}

/**
 * A plan asks for a second confirmation when it carries its own confirmation text.
 */
fun BillingPlanDto.isExtraConfirmationRequired(): Boolean = !extraConfirmationText.isNullOrBlank()
