/*
 * Pairs a charging speed with a socket type in a serializable bean; either may be null.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.core.model.api.enums.ChargingSpeed
import com.zalvadex.mobile.core.model.api.enums.SocketType
import java.io.Serializable

class BillingPlanProductTariffKey : Serializable {

    var chargingSpeed: ChargingSpeed? = null

    var socketType: SocketType? = null

}
