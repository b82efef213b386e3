/*
 * Four operation outcomes, as plain constants with no data.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class OperationStatus {
    SUCCESS, FAILURE, PENDING, REJECTED
}
