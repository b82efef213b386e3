/*
 * Observer that passes every value it is notified of straight to a supplied callback, with a
 * numeric selector that chooses a branch in onChanged.
 */
package com.zalvadex.mobile.android.driver.fragment.home

import androidx.lifecycle.Observer

import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.BindingFragment

/**
 * callback receives the raw observed value, which may be null; selector is fixed when the observer
 * is constructed.
 */
class SwitchObserver(val callback: Function1<Any?, Unit>, val selector: Int) : Observer<Any?> {
    /**
     * When registered with LiveData, this runs on the main thread for each value change, and once
     * on registration if a value is already set.
     */
    override fun onChanged(any: Any?) {

        // Every branch, 0 through 28 and the else case for any other number, makes the same call.
        // The callback therefore receives each value exactly once, unchanged, whatever selector
        // holds; for example, selector 3 and selector 99 both forward the value as is.
        when (selector) {
            0 -> {
                callback.invoke(any)
            }
            1 -> {
                callback.invoke(any)
            }
            2 -> {
                callback.invoke(any)
            }
            3 -> {
                callback.invoke(any)
            }
            4 -> {
                callback.invoke(any)
            }
            5 -> {
                callback.invoke(any)
            }
            6 -> {
                callback.invoke(any)
            }
            7 -> {
                callback.invoke(any)
            }
            8 -> {
                callback.invoke(any)
            }
            9 -> {
                callback.invoke(any)
            }
            10 -> {
                callback.invoke(any)
            }
            11 -> {
                callback.invoke(any)
            }
            12 -> {
                callback.invoke(any)
            }
            13 -> {
                callback.invoke(any)
            }
            14 -> {
                callback.invoke(any)
            }
            15 -> {
                callback.invoke(any)
            }
            16 -> {
                callback.invoke(any)
            }
            17 -> {
                callback.invoke(any)
            }
            18 -> {
                callback.invoke(any)
            }
            19 -> {
                callback.invoke(any)
            }
            20 -> {
                callback.invoke(any)
            }
            21 -> {
                callback.invoke(any)
            }
            22 -> {
                callback.invoke(any)
            }
            23 -> {
                callback.invoke(any)
            }
            24 -> {
                callback.invoke(any)
            }
            25 -> {
                callback.invoke(any)
            }
            26 -> {
                callback.invoke(any)
            }
            27 -> {
                callback.invoke(any)
            }

            28 -> {
                callback.invoke(any)
            }

            else ->
                callback.invoke(any)
        }
    }
}
