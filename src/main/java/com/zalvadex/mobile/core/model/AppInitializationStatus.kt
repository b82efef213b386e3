package com.zalvadex.mobile.core.model

/**
 * Start-up checklist shared by the splash screen and the initial loading: the app is ready once
 * location is settled, the initial data is loaded and both version checks have passed.
 */
class AppInitializationStatus {
    private var locationOk = false
    private var dataReady = false
    private var versionOk = false
    private var appVersionOk = false

    val isAppVersionOk: Boolean
        get() = appVersionOk

    val isAppReady: Boolean
        get() = locationOk && dataReady && versionOk && appVersionOk

    fun setLocationOk() {
        locationOk = true
    }

    fun setDataReady() {
        dataReady = true
    }

    fun setVersionOk(versionOk: Boolean) {
        this.versionOk = versionOk
    }

    fun setAppVersionOk() {
        appVersionOk = true
    }
}
