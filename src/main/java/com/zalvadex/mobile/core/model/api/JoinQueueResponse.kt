/*
 * Reports the result of joining a queue: the number of stations and the caller's position, both
 * nullable.
 */
package com.zalvadex.mobile.core.model.api

import java.io.Serializable

open class JoinQueueResponse : Serializable {
    var numberOfStations: Int? = null
    var position: Int? = null
}
