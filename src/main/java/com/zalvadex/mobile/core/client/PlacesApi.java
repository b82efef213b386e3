/*
 * Holds the places service proxy, which stays null until configure passes the URL, mapper and
 * client to the base class and then calls createService.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class PlacesApi extends BaseApi {
    public PlacesApiService service;

    @Override
    public final void configure(String baseUrl,
                                ObjectMapper objectMapper,
                                OkHttpClient client) {
        super.configure(baseUrl, objectMapper, client);
        service = createService(PlacesApiService.class);
    }
}
