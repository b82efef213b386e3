/*
 * Holds one charge-history row exactly as the server sends it. Every field is nullable and the
 * class computes nothing, so the list must handle values that are absent.
 */
package com.zalvadex.mobile.core.model.api.station

import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.enums.CardType
import com.zalvadex.mobile.core.model.api.enums.ChargeTransactionInitiator
import com.zalvadex.mobile.core.model.api.enums.Currency
import com.zalvadex.mobile.core.model.api.enums.SocketType
import java.math.BigDecimal
import java.util.Date

/**
 * One charge in the charge history list: when and where, with which card, how much energy (Wh)
 * and what it cost.
 */
class StationChargeTransactionGridListViewDto : PersistentEntityDto() {
    var startOn: Date? = null
    var stoppedOn: Date? = null
    /**
     * duration arrives as ready-made text next to startOn and stoppedOn. Nothing here derives it
     * from those two dates.
     */
    var duration: String? = null
    var startInitiator: ChargeTransactionInitiator? = null

    var stationId: Long? = null
    var caption: String? = null
    var siteName: String? = null
    var socketType: SocketType? = null
    var addressAddress1: String? = null
    var addressCity: String? = null
    var addressUsaStateName: String? = null
    var addressCountryName: String? = null

    /**
     * The card and billing plan fields are flattened into the row, so a row can be shown without
     * fetching the card or the plan.
     */
    var startCardCardType: CardType? = null
    var startCardVisibleCardNumber: String? = null
    var startCardLastNameFirstName: String? = null
    var billingPlanDisplayCode: String? = null

    /**
     * cost and totalTachometerPrice are separate amounts that share the single currency field
     * below. Nothing here relates either of them to totalEnergy.
     */
    var totalEnergy: BigDecimal? = null
    var cost: BigDecimal? = null
    var totalTachometerPrice: BigDecimal? = null
    var currency: Currency? = null
}
