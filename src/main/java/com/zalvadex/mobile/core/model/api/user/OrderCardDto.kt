package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.core.model.api.enums.CardType
import com.zalvadex.mobile.core.model.api.enums.FormFactor
import java.io.Serializable

/**
 * A request for new cards sent with a registration: how many, of which type and form factor.
 */
class OrderCardDto : Serializable {
    var cardType: CardType? = null
    var formFactor: FormFactor? = null
    var quantity: Int? = null
}
