package com.zalvadex.mobile.android.core.app

/**
 * Reading component before it is assigned throws UninitializedPropertyAccessException.
 */
object ApplicationComponentHolder {
    /**
     * Raw static reference to the component.
     */
    lateinit var component: ZalvadexApplication.ApplicationComponent
}
