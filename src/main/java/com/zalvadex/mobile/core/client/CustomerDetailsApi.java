/*
 * Client wrapper that configures the shared Retrofit instance and then creates the customer
 * details service proxy. The field stays null until configure has been called.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class CustomerDetailsApi extends BaseApi {
    public CustomerDetailsApiService customerDetailsApiService;
    @Override
    public final void configure(final String baseUrl, final ObjectMapper mapper, final OkHttpClient client) {
        super.configure(baseUrl, mapper, client);
        this.customerDetailsApiService = createService(CustomerDetailsApiService.class);
    }

}
