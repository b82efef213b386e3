package com.zalvadex.mobile.android.paymentMethods.stripe

import org.json.JSONArray
import org.json.JSONObject

/** The card authentication methods offered to Google Pay. */
val allowedAuthMethods: JSONArray
    get() = JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS")

/** The CARD payment method of a Google Pay request, as its isReadyToPay check takes it. */
fun buildCardPaymentMethod(): JSONObject =
    JSONObject()
        .put("type", "CARD")
        .put(
            "parameters", JSONObject()
                .put("allowedAuthMethods", allowedAuthMethods)
                .put("allowedCardNetworks", JSONArray().put("AMEX").put("DISCOVER").put("JCB").put("MASTERCARD").put("VISA"))
        )
