/*
 * Validates an EditText's text with a regex that must match the whole value, optionally after
 * passing it through getOnlyDigitsOfPhoneNumber. Each constructor funnels into the five-argument
 * one, which stores the flags and compiles the pattern.
 */
package com.zalvadex.mobile.android.validation

import android.widget.EditText

import com.zalvadex.mobile.core.model.getOnlyDigitsOfPhoneNumber

import java.util.regex.Pattern

/**
 * A Quick rule for EditText be validated with pattern.
 * It accepts optional parameter of whether the value can be empty and ignored of not.
 */
class EditTextWithPatterRule : EditTextValidateRule {

    constructor(messageResId: Int, patternString: String) : this(messageResId, null, patternString, false, false)

    constructor(messageResId: Int, patternString: String, optional: Boolean) :
        this(messageResId, null, patternString, optional, false)

    val optional: Boolean
    val digitsOnly: Boolean
    val pattern: Pattern

    constructor(
        messageResId: Int,
        messageText: String?,
        patternString: String,
        optional: Boolean,
        digitsOnly: Boolean
    ) : super(messageResId, messageText) {
        this.optional = optional
        this.digitsOnly = digitsOnly
        // The pattern is compiled once per rule, so an invalid pattern string throws here, at
        // construction.
        this.pattern = Pattern.compile(patternString)
    }

    /**
     * Same as the five-argument form, with the parameters reordered and no message text.
     */
    constructor(patternString: String, optional: Boolean, digitsOnly: Boolean, messageResId: Int) :
        this(messageResId, null, patternString, optional, digitsOnly)

    override fun isValid(editText: EditText?): Boolean {
        // A missing view or missing text fails the rule.
        val text = editText?.text ?: return false

        val value = text.toString()
        if (value.isEmpty() && !optional) {
            return true
        }

        val matchValue: String = if (digitsOnly) {
            getOnlyDigitsOfPhoneNumber(value)
        } else value

        // matches needs the whole string: the pattern \d{3} accepts 123 but rejects 1234.
        return pattern.matcher(matchValue).matches()
    }
}
