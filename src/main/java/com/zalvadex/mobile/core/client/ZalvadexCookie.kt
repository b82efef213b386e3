/*
 * Builds a Cookie header value from the session and remember-me cookies held by the default
 * CookieHandler, which must be a JEESessionCookieManager or the cast fails.
 */
package com.zalvadex.mobile.core.client

import android.text.TextUtils
import com.zalvadex.mobile.core.client.http.JEESessionCookieManager
import java.net.CookieHandler
import java.util.ArrayList

fun buildCookieHeader(): String? {
    val cookieManager = CookieHandler.getDefault() as JEESessionCookieManager
    val sessionCookie = cookieManager.sessionCookie
    val rememberMeCookie = cookieManager.rememberMeCookie

    val cookies = ArrayList<String>()
    if (sessionCookie != null) {
        cookies.add(sessionCookie)
    }
    if (rememberMeCookie != null) {
        cookies.add(rememberMeCookie)
    }
    // When both cookies exist, the session cookie comes first, joined by "; ". When neither
    // exists, the result is null, not an empty string.
    return if (cookies.isNotEmpty()) TextUtils.join("; ", cookies) else null
}
