package com.zalvadex.mobile.android.validation

import android.widget.EditText

/**
 * A Quick rule for EditText to ensure its value is not empty.
 * but if value is filled with spaces, it is considered empty.
 */
class EditTextNotEmptyRule : EditTextValidateRule {

    /**
     * The -1 id is never resolved, because a non-null messageText takes precedence in getMessage.
     */
    constructor(messageResId: Int) : super(messageResId, null)
    constructor(messageText: String) : super(-1, messageText)

    /**
     * A null EditText fails, and so does whitespace only: "   " trims to "".
     */
    override fun isValid(editText: EditText?): Boolean {
        val value: String? = editText?.text?.toString()
        return value != null && value.trim().isNotEmpty()
    }
}
