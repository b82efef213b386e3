/*
 * Declares how an issue report is submitted to the server, with the outcome delivered through an
 * ApiCallback.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.model.api.user.IssueDto
import com.zalvadex.mobile.core.service.ApiCallback

interface IssueService {
    fun saveIssue(issueDto: IssueDto, apiCallback: ApiCallback<IssueDto>)
}
