package com.zalvadex.mobile.android.validation

import android.widget.EditText

import com.zalvadex.mobile.android.driver.view.ZalvadexMaterialEditText

/**
 * Quick validation Rule for Edittext that has a message associated with it.
 */
abstract class EditTextValidateRule : MessageResourceRule<EditText> {

    var editText: ZalvadexMaterialEditText? = null

    /**
     * An id of -1 means messageText supplies the message instead.
     */
    constructor(messageResId: Int, messageText: String?) : super(messageResId, messageText)
    constructor(messageResId: Int): this(messageResId, null)
    constructor(messageText: String):  this(-1, messageText)

    /**
     * Return true if the view is valid, or null when no view is set
     */
    fun isValid(): Boolean? {
        // Delegates to the attached field's own validate, separate from the QuickRule
        // isValid(EditText) check.
        return editText?.validate()
    }

}
