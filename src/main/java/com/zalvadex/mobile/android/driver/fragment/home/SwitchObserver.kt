package com.zalvadex.mobile.android.driver.fragment.home

import androidx.lifecycle.Observer

import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.BindingFragment

/**
 * One Observer type serves many LiveData sources, and selector picks the helper that handles each
 * change. Registering code must pass the selector that matches its source.
 */
class SwitchObserver(val callback: Function1<Any?, Unit>, val selector: Int) : Observer<Any?> {
    override fun onChanged(any: Any?) {

        // Selectors 0–6 dispatch through HomePageFragment, 7–13 through BindingActivity and 14–19
        // through BindingFragment.
        when (selector) {
            0 -> {
                HomePageFragment.dispatchObserver15(callback, any)
            }
            1 -> {
                HomePageFragment.dispatchStationIdEvent(callback, any)
            }
            2 -> {
                HomePageFragment.dispatchObserver17(callback, any)
            }
            3 -> {
                HomePageFragment.dispatchObserver18(callback, any)
            }
            4 -> {
                HomePageFragment.dispatchObserver19(callback, any)
            }
            5 -> {
                HomePageFragment.dispatchObserver20(callback, any)
            }
            6 -> {
                HomePageFragment.dispatchObserver11(callback, any)
            }
            7 -> {
                BindingActivity.dispatchFinishActivityEvent(callback, any)
            }
            8 -> {
                BindingActivity.dispatchSimpleProgressEvent(callback, any)
            }
            9 -> {
                BindingActivity.dispatchProgressEvent(callback, any)
            }
            10 -> {
                BindingActivity.dispatchErrorMsgEvent(callback, any)
            }
            11 -> {
                BindingActivity.dispatchObserver12(callback, any)
            }
            12 -> {
                BindingActivity.dispatchSuccessMessageEvent(callback, any)
            }
            13 -> {
                BindingActivity.dispatchErrorStringMsgEvent(callback, any)
            }
            14 -> {
                BindingFragment.dispatchObserver14(callback, any)
            }
            15 -> {
                BindingFragment.dispatchObserver16(callback, any)
            }
            16 -> {
                BindingFragment.dispatchObserver21(callback, any)
            }
            17 -> {
                BindingFragment.dispatchObserver22(callback, any)
            }
            18 -> {
                BindingFragment.dispatchObserver23(callback, any)
            }
            19 -> {
                BindingFragment.dispatchObserver24(callback, any)
            }
            // Selectors 20–28 and any unlisted value all behave the same way: the changed value
            // goes to callback unchanged.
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
