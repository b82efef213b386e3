/*
 * Holds the statements Retrofit service: configure hands the endpoint, mapper and client to
 * BaseApi, then creates statementsService, which is null before that.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class StatementsApi extends BaseApi {

    public StatementsApiService statementsService;

    @Override
    public final void configure(String endPoint, ObjectMapper objectMapper, OkHttpClient okHttpClient) {
        super.configure(endPoint, objectMapper, okHttpClient);
        statementsService = createService(StatementsApiService.class);
    }

}
