/*
 * Fixed set of driver queue statuses, as plain constants with no data.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class DriverQueueStatus {
    ENQUEUED,
    ACCEPTED,
    LEFT_QUEUE,
    TIME_OUT,
    IN_PROGRESS,
    FULFILLED
}
