/*
 * An error callback for sending an issue. It ignores the error type and message and always posts
 * the network-issue string to the error event.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.reportissue

import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.error.ErrorType

internal class SendIssueError(
    private val viewModel: ReportIssueVM
) : (ErrorType?, String?) -> Unit {

    override fun invoke(type: ErrorType?, s: String?) {
        viewModel.errorMsgEvent.value = R.string.activity_report_issue_page_network_issue
    }
}
