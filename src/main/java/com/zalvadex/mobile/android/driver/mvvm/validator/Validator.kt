package com.zalvadex.mobile.android.driver.mvvm.validator

/**
 * Base class for validators. Each subclass implements one specific validation rule.
 */
abstract class Validator<T, S>(val errorMessage: S) {

    /**
     * Defaults to false; NotEmpty sets it to true in its init block.
     */
    var required = false

    abstract fun validate(value: T?): Boolean
}
