package com.kushkipagos.android

import org.json.JSONException
import org.json.JSONObject

/**
 * The answer to a token request: its error code, message and token, and whether a token came
 * back. A body that is not JSON becomes the message.
 */
class Transaction(response: String) {
    @JvmField val code: String
    @JvmField val message: String
    @JvmField val token: String
    @JvmField val isSuccessful: Boolean

    init {
        val json = try {
            JSONObject(response)
        } catch (e: JSONException) {
            JSONObject().put("message", response)
        }
        code = json.optString("code")
        message = json.optString("message")
        token = json.optString("token")
        isSuccessful = token.isNotEmpty()
    }
}
