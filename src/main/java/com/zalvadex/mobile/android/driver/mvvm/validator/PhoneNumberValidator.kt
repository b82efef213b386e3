package com.zalvadex.mobile.android.driver.mvvm.validator

import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.getOnlyDigitsOfPhoneNumber
import com.zalvadex.mobile.core.model.getPhoneNumberRule
import com.zalvadex.mobile.driver.core.service.ConfigurationManager

class PhoneNumberValidator(
    configurationManager: ConfigurationManager,
    private val mandatory: Boolean
) : Validator<String, Int>(errorMessage = R.string.validation_mobile_phone_not_valid) {

    /**
     * Read once when constructed, so this instance keeps that rule for its whole life.
     */
    private val phoneNumberRule = configurationManager.getPhoneNumberRule()

    override fun validate(value: String?): Boolean {

        //if the field is not required and the user didn't set anything (or DEL all digits) - the field is valid
        if (!mandatory && value.isNullOrBlank()) return true

        //if the field is required and nothing was set - the field is invalid
        if (value.isNullOrBlank()) return false

        // The rule is matched against getOnlyDigitsOfPhoneNumber's result, not the raw input, and
        // must cover the whole result.
        return phoneNumberRule
            .toRegex()
            .matches(getOnlyDigitsOfPhoneNumber(value))
    }
}
