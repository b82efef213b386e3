/*
 * Observable form-field state, where the value, enablement, visibility and error list are kept in
 * LiveData for binding. validate runs the validators against the current value and refills errors,
 * and losing focus triggers it.
 */
package com.zalvadex.mobile.android.driver.mvvm.base

import android.view.View
import androidx.databinding.BaseObservable
import androidx.lifecycle.MutableLiveData
import com.zalvadex.mobile.android.driver.mvvm.validator.Validator

class StateField<T, S>
(vararg validators: Validator<T, S>) : BaseObservable() {

    @JvmField
    val value = MutableLiveData<T>()

    fun getValue(): T? {
        return value.value
    }

    fun setValue(value: T?) {
        this.value.value = value
    }

    val errorMessageId = MutableLiveData<Int>()

    val enabled = MutableLiveData(true)

    /**
     * The form field's view visibility; View.GONE hides the field.
     */
    val visibility = MutableLiveData(View.VISIBLE)

    var validators: Array<out Validator<T, S>> = validators
    val errorLimit = 8
    val errors = MutableLiveData<ArrayList<S>>()
    /**
     * A field counts as required when it is built with at least one validator. Later changes to
     * validators do not update this flag.
     */
    var isRequiredField = MutableLiveData(!validators.isNullOrEmpty())
        private set

    fun validate(): Boolean {
        val toCheck = value.value
        // Errors are reset on each run, so messages from earlier runs never remain.
        errors.value = arrayListOf()
        for (validator in this.validators) {

            val validatorErrorMsgResId = if (validator.validate(toCheck))
                null
            else
                validator.errorMessage

            if (validatorErrorMsgResId != null) {
                errors.value?.add(validatorErrorMsgResId)
                // A failing required validator stops the loop, so later validators add no message.
                if (validator.required) {
                    break
                }
            }
        }
        return errors.value?.isEmpty() ?: true
    }

    /**
     * The field is checked when it loses focus.
     */
    fun handleFocusChange(hasFocus: Boolean) {
        if (!hasFocus) {
            validate()
        }
    }
}
