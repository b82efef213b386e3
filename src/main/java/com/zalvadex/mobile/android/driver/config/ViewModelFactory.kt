/*
 * Creates view models for ViewModelProvider from the Provider map built by VMModule.
 */
package com.zalvadex.mobile.android.driver.config

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactory @Inject constructor(val viewModelMap:MutableMap<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Lookup is by exact class, so a class that has no entry in the map throws
        // NullPointerException here.
        return viewModelMap[modelClass]!!.get() as T
    }
}
