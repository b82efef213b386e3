/*
 * Holds two one-way adapters. image_res loads a drawable resource into an ImageView, and isVisible
 * switches a view between VISIBLE and GONE.
 */
package com.zalvadex.mobile.android.driver.mvvm.base.binding

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import com.zalvadex.mobile.android.driver.util.extention.isTrue

import kotlin.jvm.JvmStatic

/**
 * Binding adapters which add data-binding capabilities to standard Android components / attributes.
 */
object ViewBinding {
    @BindingAdapter("image_res")
    @JvmStatic
    fun setImageRes(view: ImageView, res: Int) {
        // A zero id means no resource, so the current drawable is kept.
        if (res != 0) {
            view.setImageDrawable(ContextCompat.getDrawable(view.context, res))
        }
    }

    @BindingAdapter("isVisible")
    @JvmStatic
    fun setVisible(view: View, visible: Boolean?) {
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        view.visibility = if (visible.isTrue()) View.VISIBLE else View.GONE
    }
}
