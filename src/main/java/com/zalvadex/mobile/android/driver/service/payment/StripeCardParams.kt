/*
 * Adds Kotlin properties to Stripe's CardParams that read the card number, CVC and expiry back out
 * of its typeDataParams map, using the key constants declared here.
 */
package com.zalvadex.mobile.android.driver.service.payment

import com.stripe.android.model.CardParams

const val PARAM_ADDRESS_CITY: String = "address_city"
const val PARAM_ADDRESS_COUNTRY: String = "address_country"
const val PARAM_ADDRESS_LINE1: String = "address_line1"
const val PARAM_ADDRESS_LINE2: String = "address_line2"
const val PARAM_ADDRESS_STATE: String = "address_state"
const val PARAM_ADDRESS_ZIP: String = "address_zip"
const val PARAM_CURRENCY: String = "currency"
const val PARAM_CVC: String = "cvc"
const val PARAM_NAME: String = "name"
const val PARAM_NUMBER: String = "number"
const val PARAM_EXP_MONTH: String = "exp_month"
const val PARAM_EXP_YEAR: String = "exp_year"
const val PARAM_METADATA: String = "metadata"

@get:JvmName("cvc")
val CardParams.cvc: String
    get() = typeDataParams[PARAM_CVC] as String

/**
 * The expiry month and year must be stored as Int, because the as Int cast does not convert other
 * number types.
 */
@get:JvmName("expMonth")
val CardParams.expMonth: Int
    get() = typeDataParams[PARAM_EXP_MONTH] as Int

@get:JvmName("expYear")
val CardParams.expYear: Int
    get() = typeDataParams[PARAM_EXP_YEAR] as Int


@get:JvmName("number")
val CardParams.number: String
    get() = typeDataParams[PARAM_NUMBER] as String
