package com.zalvadex.mobile.android.driver.mvvm.validator

import android.util.Patterns

/**
 * Passes a well-formed e-mail address; null fails. Emptiness is left to NotEmpty.
 */
class Email(errorMessage: Int) : Validator<String, Int>(errorMessage) {
    override fun validate(value: String?): Boolean =
        value != null && Patterns.EMAIL_ADDRESS.matcher(value).matches()
}
