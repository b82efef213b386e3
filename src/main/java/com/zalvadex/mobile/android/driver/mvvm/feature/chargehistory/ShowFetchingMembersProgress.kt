/*
 * Shows the shared progress indicator when a member fetch starts.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

internal class ShowFetchingMembersProgress(
    private val viewModel: ChargeHistoryPageVM,
) : () -> Unit {
    override fun invoke() {
        viewModel.simpleProgressEvent.value = true
    }
}
