/*
 * Holds the sites service proxy; service is null until configure runs the base setup and then
 * createService.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class SitesApi extends BaseApi {
    public SitesApiService service;

    @Override
    public final void configure(String baseUrl, ObjectMapper objectMapper, OkHttpClient client) {
        super.configure(baseUrl, objectMapper, client);
        service = createService(SitesApiService.class);
    }
}
