/*
 * Holds the deprecated stations service, created by configure after BaseApi receives endpoint,
 * mapper and client; null until configure runs.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

@Deprecated
public class StationsApi extends BaseApi {

    public StationsApiService stationsService;

    @Override
    public final void configure(String endPoint, ObjectMapper objectMapper, OkHttpClient okHttpClient) {
        super.configure(endPoint, objectMapper, okHttpClient);
        stationsService = createService(StationsApiService.class);
    }

}
