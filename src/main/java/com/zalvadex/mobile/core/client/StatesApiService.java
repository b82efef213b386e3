/*
 * A single parameterless Retrofit call posting to public/findAllStates, returning the UsaStateDto
 * list inside ControllerResponse.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.address.UsaStateDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;

public interface StatesApiService {

    @RequestRetry
    @POST("public/findAllStates")
    Call<ControllerResponse<List<UsaStateDto>>> findAllStates();

}
