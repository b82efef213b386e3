/*
 * Passes a string only when it equals another state field's current value.
 */
package com.zalvadex.mobile.android.driver.mvvm.validator

import com.zalvadex.mobile.android.driver.mvvm.base.StateField

class EmailConfirm<S>(
    private val stateField: StateField<String, S>,
    errorMessage: Int
) : Validator<String, Int>(errorMessage) {

    /**
     * Null input always fails, even if the other field's value is also null.
     */
    override fun validate(value: String?) = value != null && value == stateField.value.value

}
