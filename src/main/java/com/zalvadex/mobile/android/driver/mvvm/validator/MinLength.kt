/*
 * Accepts non-null strings of at least minLength characters; with minLength 3, "abc" passes and
 * "ab" fails.
 */
package com.zalvadex.mobile.android.driver.mvvm.validator

class MinLength(private val minLength: Int, errorMessage: Int) :
    Validator<String, Int>(errorMessage) {

    override fun validate(value: String?) = value != null && value.length >= minLength
}
