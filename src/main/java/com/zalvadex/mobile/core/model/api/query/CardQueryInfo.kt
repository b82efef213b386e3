/*
 * Holds card search criteria as mutable properties, adding card-specific fields to the paging and
 * common fields inherited from QueryInfo. Callers create an instance and set only the properties
 * they need. Every property here is nullable and starts as null.
 */
package com.zalvadex.mobile.core.model.api.query

import com.zalvadex.mobile.core.model.api.enums.CardStatus
import com.zalvadex.mobile.core.model.api.enums.CardType

import java.util.Date

class CardQueryInfo : QueryInfo() {

    var filterByCardNumber: String? = null

    var filterByMemberId: Long? = null
    var filterByIsSystem: Boolean? = null
    var filterByIsAssigneeCard: Boolean? = null

    var filterByStartCardId: Long? = null
    /**
     * The list of statuses and the single status on filterByCardStatus are separate properties,
     * and setting one leaves the other unchanged.
     */
    var filterByCardStatuses: List<CardStatus>? = null
    var filterByCardBatchId: Long? = null
    var filterByCardIssuerId: Long? = null
    var filterByCardBrandId: Long? = null
    var filterByCardStatus: CardStatus? = null
    var filterByCardType: List<CardType>? = null
    /**
     * The expiry bounds are two independent nullable Dates, so either may be set without the
     * other.
     */
    var filterByCardExpireOnFrom: Date? = null
    var filterByCardExpireOnTo: Date? = null
    var filterByVisibleNumber: String? = null
    var filterByUpdatedOnForStationAuthorizationListFrom: Date? = null
    var filterByStationOwnerId: Long? = null

    var filterByCustomerDetailId: Long? = null
    var filterByNotMemberId: Long? = null
    var filterByCreatedOnFrom: Date? = null
    var filterByCreatedOnTo: Date? = null
    var filterByProvisionOnFrom: Date? = null
    var filterByProvisionOnTo: Date? = null
    var filterByNotCardStatuses: List<CardStatus>? = null
    var filterByNotDeletedCustomers: Boolean? = null

}
