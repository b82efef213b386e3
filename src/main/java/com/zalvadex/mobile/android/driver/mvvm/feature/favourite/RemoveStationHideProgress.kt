/*
 * Completion handler for a removal that hides the VM's progress indicator, which the list load
 * also uses.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.favourite

import com.zalvadex.mobile.android.core.utils.toVisibility

internal class RemoveStationHideProgress(private val vm: FavouriteStationsVM) : () -> Unit {
    override fun invoke() {
        vm.progressVisibility.value = false.toVisibility()
    }
}
