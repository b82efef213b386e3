/*
 * Ignores both error arguments and always posts the generic network request error string to the
 * view model's errorMsgEvent.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.recent

import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.error.ErrorType

internal class RemoveRecentError(private val vm: RecentlyVisitedVM) : (ErrorType?, String?) -> Unit{
    override operator fun invoke(p1: ErrorType?, p2: String?): Unit = vm.errorMsgEvent.setValue(R.string.network_request_error)
}
