/*
 * A mutable transport object for a payment card, with every field nullable. A request sets only
 * what its call needs, and a response may leave any field empty. No method here validates or links
 * the fields, so the caller must keep related values consistent, such as expiry month with year,
 * or country id with its ISO code.
 */
package com.zalvadex.mobile.core.model.api.billing.card

import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.enums.BillingCardType
import com.zalvadex.mobile.core.model.api.enums.Currency
import com.zalvadex.mobile.core.model.api.enums.DeviceType
import com.zalvadex.mobile.core.model.api.enums.PaymentMethodType

/**
 * A payment card as the server stores it, and the request body that registers or updates one.
 * Also carries the one-time (guest) payer's person, B2B and billing address data.
 */
class BillingCardDto : PersistentEntityDto() {
    var cardType: BillingCardType? = null
    var cardNumber: String? = null
    var nameOnCard: String? = null
    var expiryMonth: Int? = null
    var expiryYear: Int? = null
    var token: String? = null
    var browserInfo: String? = null
    var returnUrl: String? = null
    /**
     * This field is filled when a 3-D Secure step is still pending, and it comes back inside
     * BillingPending3dsDataDto.
     */
    var threeDSActionData: String? = null
    var paymentMethodType: PaymentMethodType? = null
    var currency: Currency? = null
    var managedByExternalGateway: Boolean? = null
    var isDefault: Boolean? = null
    var isExpired: Boolean? = null

    var customerDetailFirstName: String? = null
    var customerDetailLastName: String? = null
    var customerDetailEmail: String? = null
    var customerDetailMobilePhone: String? = null
    var customerDetailSubscribeToEmailUpdates: Boolean? = null
    var customerDetailUserDeviceToken: String? = null
    var customerDetailUserDeviceType: DeviceType? = null

    /**
     * The company fields from customerName to identificationNumber sit beside isB2B. Nothing in
     * this class ties them to that flag.
     */
    var isB2B: Boolean? = null
    var customerName: String? = null
    var taxNumber: String? = null
    var taxCountryId: Long? = null
    var taxOffice: String? = null
    var profession: String? = null
    var vatNumber: String? = null
    var identificationNumber: String? = null

    /**
     * Country and US state each come both as an id and as a code in separate fields. Nothing here
     * keeps each pair in step, so a sender must set both consistently.
     */
    var billingAddressCountryId: Long? = null
    var billingAddressCountryIso2Code: String? = null
    var billingAddressUsaStateId: Long? = null
    var billingAddressUsaStateCode: String? = null
    var billingAddressRegion: String? = null
    var billingAddressCity: String? = null
    var billingAddressAddress1: String? = null
    var billingAddressAddress2: String? = null
    var billingAddressZipCode: String? = null
    var billingAddressTimezoneId: Long? = null
}
