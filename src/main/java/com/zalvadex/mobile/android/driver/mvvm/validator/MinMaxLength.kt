package com.zalvadex.mobile.android.driver.mvvm.validator

class MinMaxLength(
    private val minLength: Int,
    private val maxLength: Int,
    errorMessage: Int,
    private val rejectBlank: Boolean
) : Validator<String, Int>(errorMessage) {
    /**
     * Both bounds are inclusive: with 2..5, "abc" passes and "abcdef" fails. With the flag unset,
     * whitespace counts toward length.
     */
    override fun validate(value: String?): Boolean {
        // a blank value passes when the flag is set; otherwise the length must be within range
        return ((value.isNullOrBlank() && rejectBlank) || (value != null && value.length in minLength..maxLength))
    }
}
