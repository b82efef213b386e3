package com.kushkipagos.android

import org.json.JSONException
import org.json.JSONObject

/**
 * The answer to a token request: a = error code, b = message, c = token, d = whether a token came
 * back. A body that is not JSON becomes the message.
 */
class Transaction(response: String) {
    @JvmField val a: String
    @JvmField val b: String
    @JvmField val c: String
    @JvmField val d: Boolean

    init {
        val json = try {
            JSONObject(response)
        } catch (e: JSONException) {
            JSONObject().put("message", response)
        }
        a = json.optString("code")
        b = json.optString("message")
        c = json.optString("token")
        d = c.isNotEmpty()
    }
}
