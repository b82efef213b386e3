/*
 * Validates a ZalvadexMaterialEditText or ValidatedSpinner when it loses focus. Gaining focus, and
 * views of any other type, trigger nothing.
 */
package com.zalvadex.mobile.android.core.utils

import android.view.View
import com.zalvadex.mobile.android.core.view.ValidatedSpinner
import com.zalvadex.mobile.android.driver.view.ZalvadexMaterialEditText

class ValidateOnFocusListener: View.OnFocusChangeListener{
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus)
            return
        when (v) {
            is ZalvadexMaterialEditText -> v.validate()
            is ValidatedSpinner -> v.validate()
        }
    }
}
