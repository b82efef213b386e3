/*
 * EditText on top of ZalvadexMaterialEditText. Every constructor runs the same init setup, the
 * field reports no autofill type, and small helpers check for empty text and clear errors.
 */
package com.zalvadex.mobile.android.driver.view

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.View

open class ZalvadexEditText: ZalvadexMaterialEditText {


    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    @TargetApi(Build.VERSION_CODES.O)
    override fun getAutofillType(): Int {
        return View.AUTOFILL_TYPE_NONE  // Set this EditText to be skipped by AutofillService
    }


    /**
     * filterTouchesWhenObscured drops touches that arrive while another window covers the view;
     * the accent typeface is a bold version of the default font.
     */
    fun init() {
        filterTouchesWhenObscured = true
        setTextIsSelectable(false)
        textAlignment = View.TEXT_ALIGNMENT_VIEW_START

        setFocusFraction(1F)
        accentTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }

    fun textIsEmpty(): Boolean {
        // Only a zero-length string counts as empty, so whitespace-only text returns false.
        return this.getText().toString().length == 0
    }

    fun clearErrorText() {
        // Setting error to null removes the error currently shown on the field.
        error = null
    }

}
