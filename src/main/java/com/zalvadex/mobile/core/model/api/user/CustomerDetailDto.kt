/*
 * A mutable, all-nullable transport object for a customer account. It is used both for the
 * logged-in customer and for each of its members. The fields fall into blocks: person and login,
 * member and owner links, consent flags, B2B company data, billing address and shipping address,
 * and the lists of cards and vehicles. The class has no methods, so no rule between fields is
 * enforced here, and callers must keep related fields consistent themselves.
 */
package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.enums.ConsentType
import com.zalvadex.mobile.core.model.api.enums.Currency
import com.zalvadex.mobile.core.model.api.enums.Gender
import com.zalvadex.mobile.core.model.api.enums.InvitationType
import com.zalvadex.mobile.core.model.api.enums.MemberRole
import com.zalvadex.mobile.core.model.api.enums.UserStatus

/**
 * A driver (customer) account: the logged-in customer or one of its members. Holds the person,
 * login, consent, B2B, billing and shipping address data and the cached cards and vehicles.
 */
class CustomerDetailDto : PersistentEntityDto() {
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var mobilePhone: String? = null
    var phone1: String? = null
    var gender: Gender? = null
    var profilePicture: String? = null
    var userLocale: String? = null
    var userPassword: String? = null
    var guid: String? = null
    var userUserStateUserStatus: UserStatus? = null
    var emailInvitationStatus: InvitationType? = null

    /**
     * memberId, memberRole, payingCustomerId and stationOwnerId are plain ids and values. This
     * class does not resolve them into objects.
     */
    var memberId: Long? = null
    var memberRole: MemberRole? = null
    var payingCustomerId: Long? = null
    var stationOwnerId: Long? = null
    var stationOwnerName: String? = null
    var currency: Currency? = null
    var billingSpCurrencyId: Long? = null

    var subscribeToEmailUpdates: Boolean? = null
    var userAcceptedProfiling: Boolean? = null
    /**
     * Each consent comes as separate accepted, required and expired flags.
     * needToReApproveConsentTypes lists, by ConsentType, the consents to approve again.
     */
    var userAcceptedProfilingRequired: Boolean? = null
    var userAcceptedProfilingExpired: Boolean? = null
    var userAcceptedTermsAndConditionsRequired: Boolean? = null
    var userAcceptedTermsAndConditionsExpired: Boolean? = null
    var needToReApproveConsentTypes: List<ConsentType>? = null

    /**
     * The two B2B flags are set independently of each other and of the company fields that follow.
     * Nothing here clears those fields when a flag is false.
     */
    var b2bAccountType: Boolean? = null
    var b2bAccountTypeInRegistration: Boolean? = null
    var customerName: String? = null
    var taxNumber: String? = null
    var taxCountryId: Long? = null
    var taxOffice: String? = null
    var profession: String? = null
    var vatNumber: String? = null
    var identificationNumber: String? = null

    var billingAddressCountryId: Long? = null
    /**
     * The billing country arrives as an id, a numeric code and an ISO alpha-2 code. These are
     * separate fields that no code here keeps in step.
     */
    var billingAddressCountryNumCode: Int? = null
    var billingAddressCountryIso2Code: String? = null
    var billingAddressUsaStateId: Long? = null
    var billingAddressUsaStateCode: String? = null
    var billingAddressRegion: String? = null
    var billingAddressCity: String? = null
    var billingAddressMunicipality: String? = null
    var billingAddressAddress1: String? = null
    var billingAddressAddress2: String? = null
    var billingAddressZipCode: String? = null
    var billingAddressTimezoneId: Long? = null

    /**
     * This is only a flag. Nothing in the class copies the billing fields into the shipping ones,
     * so the shipping fields can stay empty when it is true.
     */
    var shippingAddressSameAsBillingAddress: Boolean? = null
    /**
     * Unlike the billing address, the shipping address has only a country id, with no numeric or
     * ISO country code.
     */
    var shippingAddressCountryId: Long? = null
    var shippingAddressUsaStateId: Long? = null
    var shippingAddressUsaStateCode: String? = null
    var shippingAddressRegion: String? = null
    var shippingAddressCity: String? = null
    var shippingAddressMunicipality: String? = null
    var shippingAddressAddress1: String? = null
    var shippingAddressAddress2: String? = null
    var shippingAddressZipCode: String? = null
    var shippingAddressTimezoneId: Long? = null

    var cards: List<CardDto>? = null
    var customerCars: List<CustomerCarDto>? = null
}
