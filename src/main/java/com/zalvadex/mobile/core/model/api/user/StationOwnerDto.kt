/*
 * Holds a station owner's data as a flat set of nullable properties that all start as null, so an
 * instance can be created empty and filled one field at a time. The billing address, with its
 * country, timezone and USA state, is spread over separate prefixed fields instead of nested
 * objects. These sit beside the company, contact person and default issue assignee fields.
 */
package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.core.model.api.PersistentEntityDto

class StationOwnerDto : PersistentEntityDto() {
    var billingAddressAddress1: String? = null

    var billingAddressAddress2: String? = null

    var billingAddressCity: String? = null

    /**
     * The country appears as an id and again as ISO codes and a name, and nothing in this class
     * keeps these copies in step.
     */
    var billingAddressCountryId: Long? = null

    var billingAddressCountryIso2Code: String? = null

    var billingAddressCountryIso3Code: String? = null

    var billingAddressCountryName: String? = null

    var billingAddressId: Long? = null

    var billingAddressMunicipality: String? = null

    var billingAddressRegion: String? = null

    var billingAddressTimezoneId: Long? = null

    var billingAddressTimezoneZoneId: String? = null

    var billingAddressUsaStateCode: String? = null

    var billingAddressUsaStateId: Long? = null

    var billingAddressUsaStateName: String? = null

    var billingAddressZipCode: String? = null

    var cardIssueDefaultAssigneeName: String? = null

    var companyBusinessId: String? = null

    var companyName: String? = null

    var defaultDriverPlanId: Long? = null

    var driverIssueDefaultAssigneeName: String? = null

    var personBusinessPhoneNumber: String? = null

    var personEmail: String? = null

    var personFaxPhoneNumber: String? = null

    var personFirstName: String? = null

    var personHomePhoneNumber: String? = null

    var personLastName: String? = null

    var personMobilePhoneNumber: String? = null

    var personVerifiedMobilePhone: String? = null

    var stationIssueDefaultAssigneeName: String? = null

    var stationOwnerName: String? = null
}
