/*
 * Supplies the two-way binding hook for a Switch's checked state. Every toggle calls the
 * InverseBindingListener, so data binding reads the new checked value back into the bound
 * property.
 */
package com.zalvadex.mobile.android.driver.mvvm.base.binding

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingListener

import com.rey.material.widget.Switch

import kotlin.jvm.JvmStatic

object SwitchViewBinding {

    @BindingAdapter("checkedAttrChanged")
    @JvmStatic
    fun bindChecked(view: Switch, listener: InverseBindingListener) {
        view.setOnCheckedChangeListener(object : Switch.OnCheckedChangeListener {
            override fun onCheckedChanged(view: Switch, isChecked: Boolean) {
                listener.onChange()
            }
        })
    }
}
