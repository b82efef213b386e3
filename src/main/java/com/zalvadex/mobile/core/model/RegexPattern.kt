/*
 * Builds regular-expression strings for checking email, passwords, phone numbers and zip codes,
 * plus helpers that clean phone input and fill password hints. Length rules are assembled as text,
 * so callers compile and match them, and the phone rule reads its bounds from
 * ConfigurationManager.
 */
package com.zalvadex.mobile.core.model

import com.zalvadex.mobile.driver.core.service.ConfigurationManager

const val EMAIL:String = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}"

const val TEXT_AT_LEAST_ONE_LETTERS_PATTERN : String = ".{1,}?"

const val PASSWORD:String = "^(?=.*\\d)(?=.*[A-Z])(?=.*[a-z])(?=.*[!\"#\\\$%&'\\(\\)\\*\\+,-\\.\\/:;<=>\\?@\\[\\\\\\]\\^_`\\{\\|\\}~])"
const val PHONE_NUMBER_PATTERN : String = "^[0-9+() ]{1}[0-9-() ]{3,49}[0-9]{1}$"


/**
 * Requires at least one digit, one uppercase letter, one lowercase letter and one listed symbol,
 * and two or more characters in total.
 */
const val DEFAULT_PASSWORD_PATTERN = "^(?=.*\\d)(?=.*[A-Z])(?=.*[a-z])(?=.*[!\"#\\\$%&'\\(\\)\\*\\+,-\\.\\/:;<=>\\?@\\[\\\\\\]\\^_`\\{\\|\\}~]).{2,}$"
fun getMinLengthRule(minLength: Int):String{
    return ".{${minLength},}?"
}
fun getMaxLengthRule(length: Int) : String {
    return ".{1,${length}}$"
}
fun getMinMaxLengthRule(min: Int, max: Int) :String{
    return ".{${min},${max}}$"
}

/**
 * Strips brackets, spaces, hyphens and plus signs, so "+1 (555) 123-4567" becomes "15551234567".
 */
fun getOnlyDigitsOfPhoneNumber(text:String?):String{
    var newRegex = (text ?: "").replace("(","")
        .replace(")","")
        .replace(" ","")
        .replace("-","")
        .replace("+","")
    return newRegex
}

fun getPasswordRule(minLength: Int) : String {
    return "^(?=.*\\d)(?=.*[A-Z])(?=.*[a-z])(?=.*[!\"#\\\$%&'\\(\\)\\*\\+,-\\.\\/:;<=>\\?@\\[\\\\\\]\\^_`\\{\\|\\}~]).{$minLength,}$"
}

fun ConfigurationManager.getPhoneNumberRule() : String {
    // Bounds given in reverse order are swapped, so min 9 and max 7 give ^[0-9]{7,9}$.
    return if(minPhoneLength == maxPhoneLength)
        "^[0-9]{${minPhoneLength}}$"
    else if(minPhoneLength > maxPhoneLength)
        "^[0-9]{${maxPhoneLength},${minPhoneLength}}$"
    else
        "^[0-9]{${minPhoneLength},${maxPhoneLength}}$"
}

fun getZipRule() : String {
    return getMinMaxLengthRule(3,10)
}

fun String.makePasswordHint(i: Int): String {
    return this.replace("%s",i.toString())
}
fun String.makePasswordHint(integer: Int?): String {
    val length = integer.toString()

    return this.replace("%s",length)
}
