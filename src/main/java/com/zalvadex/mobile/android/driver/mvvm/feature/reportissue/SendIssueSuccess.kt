/*
 * A success callback for sending an issue. It posts the report-submitted message first, then
 * publishes the returned issue through the submitted-issue event.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.reportissue

import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.user.IssueDto

internal class SendIssueSuccess(
    private val viewModel: ReportIssueVM
) : (IssueDto) -> Unit {

    override fun invoke(dto: IssueDto) {
        viewModel.successMessageEvent.value = R.string.activity_report_issue_page_report_submited
        viewModel.submittedIssue.value = dto
    }
}
