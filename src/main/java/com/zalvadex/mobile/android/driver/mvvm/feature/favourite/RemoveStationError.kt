/*
 * Error handler for a favourite removal: whatever the error type or message, it posts the same
 * unfavourite-failed string resource to the VM.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.favourite

import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.error.ErrorType

internal class RemoveStationError(private val vm: FavouriteStationsVM) : (ErrorType?, String?) -> Unit {
    override fun invoke(errorType: ErrorType?, errorMsg: String?) {
        vm.errorMsgEvent.value = R.string.toast_charger_unfavorite_error
    }
}
