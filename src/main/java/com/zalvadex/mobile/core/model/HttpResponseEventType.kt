/*
 * The kinds of HTTP response outcome that can be reported as an event.
 */
package com.zalvadex.mobile.core.model

enum class HttpResponseEventType {
    OK_RESPONSE,
    UNAUTHORIZED_RESPONSE,
    FORBIDDEN_RESPONSE,
    NOT_FOUND_RESPONSE,
    EXCEEDED_MULTIPLE_SESSIONS_LIMIT_RESPONSE
}
