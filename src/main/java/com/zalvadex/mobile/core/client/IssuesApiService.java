/*
 * Declares one public call that posts an IssueDto as the body and returns the saved issue in a
 * ControllerResponse.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.user.IssueDto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

@SuppressWarnings({"UnnecessaryInterfaceModifier", "unused"})
public interface IssuesApiService {

    // Has no @RequestRetry, so a failed save is not re-sent.
    @POST("public/saveIssueDto")
    Call<ControllerResponse<IssueDto>> saveIssue(@Body IssueDto issueDto);

}
