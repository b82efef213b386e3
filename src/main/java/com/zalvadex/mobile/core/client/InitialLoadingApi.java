/*
 * Holds the service proxy for the startup data call; service stays null until configure has passed
 * the URL, mapper and HTTP client to the base class.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class InitialLoadingApi extends BaseApi {
    public InitialLoadingApiService service;

    @Override
    public final void configure(String baseUrl, ObjectMapper objectMapper, OkHttpClient client) {
        super.configure(baseUrl, objectMapper, client);
        service = createService(InitialLoadingApiService.class);
    }
}
