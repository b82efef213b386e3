/*
 * Success handler for a removal: it ignores its argument, removes removedDto from the held list,
 * republishes that same list to recents and posts the removed message.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.recent

import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.user.CustomerLandmarkDto

internal class RemoveRecentSuccess(private val recents: ArrayList<CustomerLandmarkDto>, private val removedDto: CustomerLandmarkDto, private val vm: RecentlyVisitedVM) : (CustomerLandmarkDto) -> Unit{
    override operator fun invoke(p1: CustomerLandmarkDto) {
        recents.remove(removedDto)
        vm.recents.setValue(recents)
        vm.successMessageEvent.setValue(R.string.recent_visited_removed)
    }
}
