/*
 * Fixed set of payment terms, as plain constants with no data.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class PaymentTerm {
    ONE_TIME, MONTHLY, ANNUALLY, EVERY_USAGE, ROLLOVER, EXPIRED
}
