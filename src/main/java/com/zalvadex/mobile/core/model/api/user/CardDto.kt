/*
 * Mutable card record that flattens linked data into plain fields: customer detail, service
 * provider, station owner, shipping address and billing contract appear as ids with copied names
 * or address parts.
 */
package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.core.model.api.PersistentEntityAuditDto
import com.zalvadex.mobile.core.model.api.enums.CardStatus
import com.zalvadex.mobile.core.model.api.enums.CardType
import com.zalvadex.mobile.core.model.api.enums.FormFactor
import com.google.android.gms.common.internal.AccountType
import java.util.Date

/**
 * Inherits from PersistentEntityAuditDto; every field declared here is nullable and starts null,
 * except the account type, which has no backing field.
 */
class CardDto : PersistentEntityAuditDto() {
    var batchCompanyId: Long? = null
    var batchId: Long? = null
    var cardNumber: String? = null
    var visibleNumber: String? = null
    var formFactor: FormFactor? = null
    var cardType: CardType? = null
    var locale: String? = null
    var system: Boolean? = null
    var provisionOn: Date? = null
    var reportedInvalidOn: Date? = null
    var cardStatus: CardStatus? = null
    var customerDetailId: Long? = null
    var customerDetailMemberId: Long? = null

    /**
     * These customer detail fields are separate from customerDetailId above; nothing in this class
     * keeps them consistent with it.
     */
    var customerDetailUserId: Long? = null
    var customerDetailFirstName: String? = null
    var customerDetailLastName: String? = null
    // Always reads as null; assigned values are ignored.
    var customerDetailAccountType: AccountType?
        get() = null
        set(type) {}

    var reassignFromCustomerId: Long? = null
    var serviceProviderId: Long? = null
    var serviceProviderName: String? = null
    var serviceProviderDomain: String? = null
    var stationOwnerId: Long? = null
    var stationOwnerName: String? = null
    var stationAuthorizationListExpireOn: Date? = null
    var updatedOnForStationAuthorizationList: Date? = null
    var v2gEnabled: Boolean? = null
    /**
     * The shipping address is copied field by field rather than held as one object, so changing
     * the address means updating each field.
     */
    var shippingAddressId: Long? = null
    var shippingAddressCity: String? = null
    var shippingAddressAddress1: String? = null
    var shippingAddressAddress2: String? = null
    var shippingAddressMunicipality: String? = null
    var shippingAddressRegion: String? = null
    var shippingAddressCountryName: String? = null
    var shippingAddressZipCode: String? = null
    var shippingAddressUsaStateName: String? = null
    var billingContractId: Long? = null
}
