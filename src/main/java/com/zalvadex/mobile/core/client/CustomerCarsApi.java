/*
 * Client wrapper that configures the shared Retrofit instance and then builds the customer cars
 * service proxy. The field is null before configure.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class CustomerCarsApi extends BaseApi {
    public CustomerCarsApiService customerCarsApiService;
    @Override
    public final void configure(final String baseUrl, final ObjectMapper mapper, final OkHttpClient client) {
        super.configure(baseUrl, mapper, client);
        this.customerCarsApiService = createService(CustomerCarsApiService.class);
    }

}
