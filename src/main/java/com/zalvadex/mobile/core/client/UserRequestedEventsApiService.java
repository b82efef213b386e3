/*
 * Retrofit calls to save a user-requested event and to list them; both return the full
 * UserRequestedEventDto list.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.user.SaveUserRequestedEventFormDto;
import com.zalvadex.mobile.core.model.api.user.UserRequestedEventDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserRequestedEventsApiService {

    /**
     * The save call is the one without RequestRetry, and it sends its form DTO as the request
     * body.
     */
    @POST("secured/saveUserRequestedEvent")
    Call<ControllerResponse<List<UserRequestedEventDto>>> saveUserRequestedEvent(@Body SaveUserRequestedEventFormDto formDto);

    @RequestRetry
    @POST("secured/findUserRequestedEvents")
    Call<ControllerResponse<List<UserRequestedEventDto>>> findUserRequestedEvents();

}
