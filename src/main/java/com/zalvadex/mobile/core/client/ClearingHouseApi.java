/*
 * Client wrapper that configures the shared Retrofit instance and then builds the clearing-house
 * service proxy. The field stays null until configure has been called.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class ClearingHouseApi extends BaseApi {
    public ClearingHouseApiService clearingHouseApiService;
    @Override
    public final void configure(final String baseUrl, final ObjectMapper mapper, final OkHttpClient client) {
        super.configure(baseUrl, mapper, client);
        this.clearingHouseApiService = createService(ClearingHouseApiService.class);
    }
}
