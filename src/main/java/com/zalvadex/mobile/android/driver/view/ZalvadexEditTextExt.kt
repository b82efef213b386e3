/*
 * Extensions that attach validation rules to ZalvadexEditText at two levels. addValidator puts a
 * rule on the field itself, while validator.put registers a rule with the Saripaar Validator that
 * checks the whole form. Phone helpers build a pattern rule from ConfigurationManager, attach a
 * digits-based check to the field, and return the pattern rule so callers can register it with the
 * form.
 */
@file:JvmName("ZalvadexEditTextKt")

package com.zalvadex.mobile.android.driver.view

import android.widget.EditText
import androidx.annotation.StringRes
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.android.validation.EditTextNotEmptyRule
import com.zalvadex.mobile.android.validation.EditTextValidateRule
import com.zalvadex.mobile.android.validation.EditTextWithPatterRule
import com.zalvadex.mobile.core.model.getMinLengthRule
import com.zalvadex.mobile.core.model.getOnlyDigitsOfPhoneNumber
import com.zalvadex.mobile.core.model.getPhoneNumberRule
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.mobsandgeeks.saripaar.Validator

/**
 * Marks the field as required and attaches a pattern needing at least one character. It then
 * registers a not-empty rule with the form validator, both using the message resource.
 */
fun ZalvadexEditText.addB2bValidator(validator: Validator, message: Int) {
    ValidationPostfixUtil.setRequiredMarkers(true, this)
    addValidator(EditTextWithPatterRule(message, ".{1,}?"))
    validator.put(this, EditTextNotEmptyRule(message))
}


/**
 * Same as above but with literal message text; -1 takes the place of a resource id.
 */
fun ZalvadexEditText.addB2bValidator(validator: Validator, validatorText: String) {
    ValidationPostfixUtil.setRequiredMarkers(true, this)
    addValidator(EditTextWithPatterRule(-1, validatorText, ".{1,}?", false, false))
    validator.put(this, EditTextNotEmptyRule(validatorText))
}

/**
 * Undoes addB2bValidator by removing the field's own rules, the form validator's rules for this
 * field and the required marker.
 */
fun ZalvadexEditText.clearB2bValidator(validator: Validator) {
    clearValidators()
    validator.removeRules(this)
    ValidationPostfixUtil.setRequiredMarkers(false, this)
}

fun ZalvadexEditText.getPhoneNumberValidator(configurationManager: ConfigurationManager, @StringRes errorMessage: Int, required: Boolean = false): EditTextValidateRule {
    val phoneNumberRule: String = configurationManager.getPhoneNumberRule()
    // The required flag goes into this rule, and callers pass the returned rule to validator.put.
    val rule = EditTextWithPatterRule(phoneNumberRule, required, true, errorMessage)
    val message = this.context.getString(errorMessage)
    addValidator(object : EditTextValidateRule(message) {

        override fun isValid(editText: EditText?): Boolean {
            var text = (editText?.text).toString()
            // The text is passed through getOnlyDigitsOfPhoneNumber before matching.
            text = getOnlyDigitsOfPhoneNumber(text)

            // An empty result passes when rule.optional is false; otherwise the check falls to the
            // pattern.
            if (text.length == 0 && !rule.optional) {
                return true
            } else {
                // matches() requires the whole digit string to fit the pattern, not just a part of
                // it.
                val matcher = rule.pattern.matcher(text)
                return matcher.matches()
            }
        }
    })
    return rule
}


/**
 * The same minimum-length pattern is used twice: the field's own rule shows the invalid message,
 * and the form rule shows the required message.
 */
fun ZalvadexEditText.initFirstNameValidator(configurationManager: ConfigurationManager, validator: Validator) {
    val minPhoneLength = configurationManager.minCharactersInFirstLastName
    addValidator(EditTextWithPatterRule(R.string.validation_first_name_invalid, getMinLengthRule(minPhoneLength), true))
    validator.put(this, EditTextWithPatterRule(R.string.validation_first_name_required, getMinLengthRule(minPhoneLength), true))
    setAutoValidate(true)
}

fun ZalvadexEditText.initLastNameValidator(configurationManager: ConfigurationManager, validator: Validator) {
    val minPhoneLength = configurationManager.minCharactersInFirstLastName
    addValidator(EditTextWithPatterRule(R.string.validation_last_name_invalid, getMinLengthRule(minPhoneLength), true))
    validator.put(this, EditTextWithPatterRule(R.string.validation_last_name_required, getMinLengthRule(minPhoneLength), true))
    setAutoValidate(true)
}

fun ZalvadexEditText.initMobilePhoneNumberValidator(configurationManager: ConfigurationManager, validator: Validator) {
    val rule =  getPhoneNumberValidator(configurationManager,  R.string.validation_mobile_phone_not_valid, true)
    // The cast holds because getPhoneNumberValidator returns the EditTextWithPatterRule it built.
    validator.put(this, rule as EditTextWithPatterRule)
}

fun ZalvadexEditText.initNotRequiredMobilePhoneNumberValidator(configurationManager: ConfigurationManager, validator: Validator) {
    // required keeps its default of false here.
    val rule =  getPhoneNumberValidator(configurationManager,  R.string.validation_mobile_phone_not_valid)
    validator.put(this, rule as EditTextWithPatterRule)
}


/**
 * Attaches the phone check only to the field itself; the returned rule is dropped, so the form
 * validator does not check it.
 */
fun ZalvadexEditText.initPhoneNumberValidator(configurationManager: ConfigurationManager ){

    getPhoneNumberValidator(configurationManager, R.string.validation_phone_not_valid)
}
