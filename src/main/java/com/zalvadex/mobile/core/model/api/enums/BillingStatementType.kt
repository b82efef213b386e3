/*
 * Fixed set of billing statement kinds, as plain constants with no data.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class BillingStatementType {
    SIGN_UP_STATEMENT,
    MONTHLY_STATEMENTS,
    FINAL_STATEMENTS,
    IMPORT_STATEMENT
}
