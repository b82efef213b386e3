/*
 * Sends an issue through the issues API and turns the reply into ApiCallback calls. onStart comes
 * before the request, followed by onSuccess with the saved issue or onError, and then onComplete.
 * No state is kept between calls, and each request gets its own anonymous callback.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.IssuesApi
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.ControllerResponse
import com.zalvadex.mobile.core.model.api.user.IssueDto
import com.zalvadex.mobile.core.service.ApiCallback
import com.zalvadex.mobile.core.service.ApiService
import javax.inject.Inject
import retrofit2.Response

class IssueServiceImpl @Inject constructor(apiService: ApiService) : IssueService {
    private val issuesApi: IssuesApi = apiService.issuesApi

    override fun saveIssue(issueDto: IssueDto, apiCallback: ApiCallback<IssueDto>) {
        apiCallback.onStart()
        issuesApi.enqueue(issuesApi.service.saveIssue(issueDto),
            object : ZalvadexCallback<ControllerResponse<IssueDto>>() {
                override fun onFailure(
                    e: Throwable?,
                    response: Response<ControllerResponse<IssueDto>>?
                ) {
                    apiCallback.onError().onComplete()
                }

                override fun success(
                    response: ControllerResponse<IssueDto>?,
                    rawResponse: Response<*>?
                ) {
                    // Unlike the favourite-station calls, server-side errors here are reported
                    // without an error type.
                    if (response?.isResponseOk() == true) {
                        apiCallback.onSuccess(response.data).onComplete()
                    } else {
                        apiCallback.onError().onComplete()
                    }
                }
            })
    }
}
