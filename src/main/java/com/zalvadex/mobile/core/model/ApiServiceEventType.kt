/*
 * The two API reachability states an ApiServiceEvent carries.
 */
package com.zalvadex.mobile.core.model

enum class ApiServiceEventType {
    API_ONLINE,
    API_OFFLINE
}
