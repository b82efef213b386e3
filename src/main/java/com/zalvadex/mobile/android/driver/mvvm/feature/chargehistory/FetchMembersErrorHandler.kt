/*
 * Handles a failed member fetch by raising the consent error as its type or any other error as a
 * fixed message, then firing membersLoadedEvent in both cases.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.error.ErrorType

internal class FetchMembersErrorHandler(
    private val viewModel: ChargeHistoryPageVM,
) : (ErrorType?, String?) -> Unit {
    override fun invoke(error: ErrorType?, msg: String?) {
        if (error == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
            viewModel.errorTypeEvent.value = error
        } else {
            viewModel.errorMsgEvent.value = R.string.act_usage_history_find_members_error
        }

        viewModel.membersLoadedEvent.value = Unit
    }
}
