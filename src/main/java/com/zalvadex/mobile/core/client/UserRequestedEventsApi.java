/*
 * Holds the user-requested-events service; configure passes endpoint, mapper and client to BaseApi
 * and then creates it, leaving it null before.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class UserRequestedEventsApi extends BaseApi {

    public UserRequestedEventsApiService userRequestedEventsService;

    @Override
    public final void configure(String endPoint, ObjectMapper objectMapper, OkHttpClient okHttpClient) {
        super.configure(endPoint, objectMapper, okHttpClient);
        userRequestedEventsService = createService(UserRequestedEventsApiService.class);
    }

}
