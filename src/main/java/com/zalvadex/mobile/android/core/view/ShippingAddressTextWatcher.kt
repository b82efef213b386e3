/*
 * Reduces TextWatcher to one callback that reports after each edit whether the field is empty,
 * with a null Editable counting as empty.
 */
package com.zalvadex.mobile.android.core.view

import android.text.Editable
import android.text.TextWatcher

abstract class ShippingAddressTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        onTextChanged(s == null || s.isEmpty())
    }

    abstract fun onTextChanged(emptyField: Boolean)
}
