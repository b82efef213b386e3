/*
 * Runnable that SplashVM posts to its handler: kind 0 opens the main screen if startup is ready,
 * and any other kind shows a retry dialog that re-runs checkAndLoad.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.splash

import android.util.Log

internal class SplashTask(
    private val owner: SplashVM,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                Log.e("DEBUG", "scheduler executed")
                owner.proceedIfReady() }
            else -> owner.uiBridge?.showRetryDialog{ owner.checkAndLoad() }
        }
    }

}
