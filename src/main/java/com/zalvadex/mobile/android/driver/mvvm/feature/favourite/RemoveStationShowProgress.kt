package com.zalvadex.mobile.android.driver.mvvm.feature.favourite

import org.bouncycastle.pqc.crypto.xmss.visibility

/**
 * Shows the shared progress indicator while a station is being removed.
 */
private class RemoveStationShowProgress(private val vm: FavouriteStationsVM) : () -> Unit {
    override fun invoke() {
        visibility(true, vm.progressVisibility)
    }
}
