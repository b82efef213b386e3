/*
 * Client wrapper that configures the shared Retrofit instance and then creates the configurations
 * service proxy. That service declares no endpoints, so the proxy has no calls.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class ConfigurationsApi extends BaseApi {
    public ConfigurationsApiService configurationsApiService;

    @Override
    public final void configure(final String baseUrl, final ObjectMapper mapper, final OkHttpClient client) {
        super.configure(baseUrl, mapper, client);
        this.configurationsApiService = createService(ConfigurationsApiService.class);
    }


}
