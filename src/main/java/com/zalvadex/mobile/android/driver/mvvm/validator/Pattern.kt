/*
 * Accepts a string only when the whole value matches the regex in pattern; null fails.
 */
package com.zalvadex.mobile.android.driver.mvvm.validator

class Pattern(private val pattern: String, errorMessage: String) :
    Validator<String, String>(errorMessage) {
    override fun validate(value: String?): Boolean =
        value?.let {
            // The regex is compiled again on every call, and matches needs a full match, so "\d+"
            // rejects "a1".
            pattern.toRegex().matches(it)
        } ?: false
}
