/*
 * Connects the registration endpoints to the shared base client setup; service is null until
 * configure runs, then holds a proxy built for CustomerRegistrationApiService.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class CustomerRegistrationApi extends BaseApi {
    public CustomerRegistrationApiService service;

    @Override
    public final void configure(String baseUrl, ObjectMapper objectMapper, OkHttpClient client) {
        super.configure(baseUrl, objectMapper, client);
        service = createService(CustomerRegistrationApiService.class);
    }
}
