/*
 * Loads the recently visited landmarks and publishes them through recents, while the shared
 * loading field tracks the request. refreshRecent builds a callback whose progress, complete and
 * error handlers are separate classes that write back into this view model, then passes it to
 * RecentService.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.recent

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.zalvadex.mobile.android.driver.mvvm.KotlinLiveData
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.FragmentVM
import com.zalvadex.mobile.core.model.api.user.CustomerLandmarkDto
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.driver.core.service.RecentService
import javax.inject.Inject

class RecentlyVisitedVM @Inject constructor(val recentService: RecentService) : FragmentVM() {

    // Holds a list of recently items for visibility
    val recents = KotlinLiveData<List<CustomerLandmarkDto>>(ArrayList<CustomerLandmarkDto>())

    val maxRecents = MutableLiveData<Int>(View.GONE)
    val displayLimit = MutableLiveData<Int>(View.GONE)

    val loading = MutableLiveData<Int>(View.GONE)

    internal fun refreshRecent() {
        // Descriptions are deduplicated in list order, so [A "Home", B "Home", C "Work"] becomes
        // [A, C]; a null list sets recents to an empty list rather than keeping old entries.
        val callback = VMApiCallback<List<CustomerLandmarkDto>>().progress(RemoveRecentShowLoading(this))
                .complete(RemoveRecentHideLoading(this))
                .error(RemoveRecentError(this)).success { list ->
                    // keep only the first item of each description
                    list?.let { recents.value = it.distinctBy { dto -> dto.description } }
                            ?: run { recents.value = listOf() }
                }

        recentService.getRecents(callback)
    }

}
