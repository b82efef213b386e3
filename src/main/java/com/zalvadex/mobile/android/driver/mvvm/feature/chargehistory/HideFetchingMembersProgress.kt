/*
 * Hides the shared progress indicator when a member fetch ends.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

internal class HideFetchingMembersProgress(
    private val viewModel: ChargeHistoryPageVM,
) : () -> Unit {
    override fun invoke() {
        viewModel.simpleProgressEvent.value = false
    }
}
