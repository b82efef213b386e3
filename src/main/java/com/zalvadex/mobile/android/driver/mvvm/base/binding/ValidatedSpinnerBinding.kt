/*
 * Connects a ValidatedSpinner to data binding. Entries and the initial selection are set together,
 * and the selected item is read back as content_value. Each selection notifies the binding through
 * an InverseBindingListener, and the first entry of an error list is shown on the selected item's
 * view.
 */
package com.zalvadex.mobile.android.driver.mvvm.base.binding

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener

import com.zalvadex.mobile.android.core.view.ValidatedSpinner
import com.zalvadex.mobile.android.core.view.ValidatedSpinner.OnItemSelectedListener

import java.io.Serializable

import kotlin.jvm.JvmStatic

object ValidatedSpinnerBinding {

    @InverseBindingAdapter(attribute = "content_value")
    @JvmStatic
    fun <T> getSpinnerSelection(spinner: ValidatedSpinner): T? {
        val adapter = spinner.adapter
        // Returns null when the adapter is not an ArrayAdapter or has no items. Because T is
        // erased, the cast to T is not checked at runtime.
        if (adapter is ArrayAdapter<*> && !adapter.isEmpty) {
            return adapter.getItem(spinner.selectedItemPosition) as T
        }
        return null
    }

    @BindingAdapter("spinner_error")
    @JvmStatic
    fun <S> showSpinnerError(view: ValidatedSpinner, list: ArrayList<S>?) {
        val selectedView: TextView? = view.selectedView as? TextView
        // Only the first error counts, and a null or empty list leaves the view unchanged. An Int
        // is shown as a string resource and a String as literal text. Any other type only marks
        // the view in error and turns it red.
        list?.firstOrNull()?.let {
            selectedView?.setError("", null)
            selectedView?.setTextColor(Color.RED)
            if (it is Int) {
                selectedView?.setText(it)
            } else if (it is String) {
                selectedView?.text = it
            }
        }
    }

    @BindingAdapter("spinner_entries", "spinner_selection")
    @JvmStatic
    fun setSpinnerInitialSelection(
        spinner: ValidatedSpinner,
        list: List<*>?,
        selection: Serializable?
    ) {
        // Entries are set first, so getPosition searches the new list. A selection missing from
        // that list gives -1.
        spinner.setData(list)
        if (spinner.adapter is ArrayAdapter<*>) {
            spinner.setSelection((spinner.adapter as ArrayAdapter<Any?>).getPosition(selection))
        }
    }

    @BindingAdapter(value = ["content_valueAttrChanged"])
    @JvmStatic
    fun bindSelectionListener(spinner: ValidatedSpinner, listener: InverseBindingListener) {
        // Appends to the spinner's listener collection and leaves any listeners already there in
        // place.
        spinner.onItemSelectedListeners.add(object : OnItemSelectedListener {
            override fun onItemSelected(
                parent: ValidatedSpinner,
                view: View?,
                position: Int,
                id: Long,
            ) {
                listener.onChange()
            }
        })
    }
}
