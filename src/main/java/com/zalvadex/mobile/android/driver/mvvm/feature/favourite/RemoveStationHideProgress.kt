package com.zalvadex.mobile.android.driver.mvvm.feature.favourite

import org.bouncycastle.pqc.crypto.xmss.visibility

/**
 * Hides the shared progress indicator once a removal finishes.
 */
private class RemoveStationHideProgress(private val vm: FavouriteStationsVM) : () -> Unit {
    override fun invoke() {
        visibility(false, vm.progressVisibility)
    }
}
