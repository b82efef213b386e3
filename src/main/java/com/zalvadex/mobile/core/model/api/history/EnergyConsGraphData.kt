/*
 * Holds optional energy graph points and an optional time frame in minutes.
 */
package com.zalvadex.mobile.core.model.api.history

class EnergyConsGraphData {
    var chargeTransactionEnergyStatistics: List<EnergyConsGraphItem>? = null
    var timeFrameInMinutes: Long? = null
}
