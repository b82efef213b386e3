/*
 * Rejects null values and empty strings; any other non-null value passes, whatever its type.
 */
package com.zalvadex.mobile.android.driver.mvvm.validator

class NotEmpty<T>(errorMessage: Int) : Validator<T, Int>(errorMessage) {

    init {
        // Sets the base-class required flag, which otherwise defaults to false.
        required = true
    }

    override fun validate(value: T?): Boolean = value?.let {
        // Only String values are checked for content, so a blank string such as " " passes.
        if (it is String) {
            it.isNotEmpty()
        } else {
            true
        }
    } ?: false
}
