/*
 * Holds a proxy for ServiceProviderApiService, which declares no methods, so configure still
 * creates it but it offers no calls.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class ServiceProviderApi extends BaseApi {
    public ServiceProviderApiService service;

    @Override
    public final void configure(String baseUrl, ObjectMapper objectMapper, OkHttpClient client) {
        super.configure(baseUrl, objectMapper, client);
        service = createService(ServiceProviderApiService.class);
    }
}
