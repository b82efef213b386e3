/*
 * Progress handler that sets the view model's loading field to whatever toVisibility returns for
 * true.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.recent

import com.zalvadex.mobile.android.core.utils.toVisibility

internal class RemoveRecentShowLoading(private val vm: RecentlyVisitedVM) : () -> Unit{
    override operator fun invoke() {
        vm.loading.value = (true).toVisibility()
    }
}
