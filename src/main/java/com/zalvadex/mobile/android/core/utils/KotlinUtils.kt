/*
 * Maps a Boolean to View.VISIBLE or View.GONE, so hidden views give up their layout space instead
 * of turning INVISIBLE.
 */
package com.zalvadex.mobile.android.core.utils

import android.view.View
import android.view.ViewGroup

fun Boolean.toVisibility(): Int = if (this) View.VISIBLE else View.GONE
fun View.setVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun ViewGroup.setGroupVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}
