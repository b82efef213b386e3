/*
 * Holds the states service, created by configure right after BaseApi receives the endpoint, mapper
 * and client; null until then.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class StatesApi extends BaseApi {

    public StatesApiService statesService;

    @Override
    public final void configure(String endPoint, ObjectMapper objectMapper, OkHttpClient okHttpClient) {
        super.configure(endPoint, objectMapper, okHttpClient);
        statesService = createService(StatesApiService.class);
    }

}
