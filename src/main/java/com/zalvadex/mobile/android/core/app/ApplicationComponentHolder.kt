package com.zalvadex.mobile.android.core.app

/**
 * Reading component before it is assigned throws UninitializedPropertyAccessException.
 */
object ApplicationComponentHolder {
    /**
     * Raw static reference to the component.
     */
    @get:JvmName("requireComponent")
    lateinit var component: ZalvadexApplication.ApplicationComponent

    /**
     * The same component, for callers that ask for it through a getter (static from Java).
     */
    @JvmStatic
    fun getComponent(): ZalvadexApplication.ApplicationComponent = component
}
