/*
 * Holds three nullable values for a page event: source, session id and title, each copied from its
 * constructor argument.
 */
package com.zalvadex.mobile.core.event

class SmartChargingDefaultPageEvent(
    pageSource: String?,
    sessionId: Long?,
    pageTitle: String?
) : PageEvent<Any>() {
    val sessionId: Long? = sessionId
    val pageSource: String? = pageSource
    val pageTitle: String? = pageTitle

}
