/*
 * Used as the issue save's progress handler; posts a ProgressEvent of true, null and the
 * submit-progress text to progressEvent.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.reportissue

class SendIssueProgress(private val vm: ReportIssueVM) : () -> Unit {
    override fun invoke(): Unit = vm.progressEvent.setValue(com.zalvadex.mobile.android.driver.mvvm.base.activity.ProgressEvent(true, null, com.zalvadex.mobile.android.esb.driver.R.string.activity_report_issue_page_submit_progress_text))
}
