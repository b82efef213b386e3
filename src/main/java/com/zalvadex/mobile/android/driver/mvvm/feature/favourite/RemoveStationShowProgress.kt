/*
 * Progress handler for a removal that shows the VM's progress indicator by setting its visibility.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.favourite

import com.zalvadex.mobile.android.core.utils.toVisibility

internal class RemoveStationShowProgress(private val vm: FavouriteStationsVM) : () -> Unit {
    override fun invoke() {
        vm.progressVisibility.value = true.toVisibility()
    }
}
