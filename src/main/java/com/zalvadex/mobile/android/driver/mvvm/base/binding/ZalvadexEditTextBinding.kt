/*
 * Binds validation errors and focus changes of a ZalvadexEditText. The first entry of an error
 * list becomes the view's error text, and focus changes are forwarded to a StateField.
 */
package com.zalvadex.mobile.android.driver.mvvm.base.binding

import android.view.View

import androidx.databinding.BindingAdapter

import com.zalvadex.mobile.android.driver.mvvm.base.StateField
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText

import kotlin.jvm.JvmStatic

object ZalvadexEditTextBinding {

    @BindingAdapter("errors")
    @JvmStatic
    fun setErrors(view: ZalvadexEditText, list: ArrayList<*>?) {
        // A null list keeps the current error, while an empty list clears it because the builder
        // stays empty.
        if (list == null) {
            return
        }
        val sb = StringBuilder()
        // An Int is resolved as a string resource. Any other type adds nothing and so clears the
        // error.
        list.firstOrNull()?.let {
            if (it is Int) {
                sb.append(view.resources.getString(it))
            }
            if (it is String) {
                sb.append(it)
            }
        }
        view.error = if (sb.isEmpty()) null else sb.toString()
    }

    @BindingAdapter(value = ["android:onFocusChange"])
    @JvmStatic
    fun bindFocusListener(view: ZalvadexEditText, stateField: StateField<*, *>?) {
        // Replaces any earlier focus listener. With a null StateField, focus changes are ignored.
        view.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus -> stateField?.handleFocusChange(hasFocus) }
    }
}
