/*
 * Serializable holder pairing a transaction token and duration with a boost flag and preferences
 * that default to a new ChargingPreferencesDto.
 */
package com.zalvadex.mobile.core.model.api.station

import java.io.Serializable

class ChargeTransactionDurationAndBoostDto : Serializable {
    var txToken: String? = null
    var txDuration: Long? = null
    var boostEnabled: Boolean = false
    var chargingPreferencesDto: ChargingPreferencesDto = ChargingPreferencesDto()
    var transactionId: Long? = null
}
