/*
 * Passes a ValidatedSpinner only when its adapter has items and one of them is selected.
 */
package com.zalvadex.mobile.android.validation

import android.view.View

import com.zalvadex.mobile.android.core.view.ValidatedSpinner

class ValidatedSpinnerSelectRule(messageResId: Int) : MessageResourceRule<View>(messageResId, null) {

    override fun isValid(view: View?): Boolean {

        // A null view fails, and any other view type throws on the cast.
        return (view as ValidatedSpinner?)?.let {
            it.adapter.count > 0 && it.selectedItemPosition >= 0
        } ?: false
    }

}
