/*
 * A no-argument callback that sets the view model's simple progress event to false.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.reportissue

internal class HideSendIssueProgress(
    private val viewModel: ReportIssueVM
) : () -> Unit {

    override fun invoke() {
        viewModel.simpleProgressEvent.value = false
    }
}
