/*
 * Client wrapper that configures the shared Retrofit instance and then creates the car
 * manufacturer service proxy. The field remains null until configure has run.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class CarModelManufacturersApi extends BaseApi {
    public CarModelManufacturersApiService carModelManufacturersApiService;

    @Override
    public final void configure(final String baseUrl, final ObjectMapper mapper, final OkHttpClient client) {
        super.configure(baseUrl, mapper, client);
        this.carModelManufacturersApiService = createService(CarModelManufacturersApiService.class);
    }


}
