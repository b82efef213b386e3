/*
 * Client wrapper that configures the shared Retrofit instance and builds the cards service proxy.
 * The field stays null before configure.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class CardsApi extends BaseApi {
    public CardsApiService cardsApiService;
    @Override
    public final void configure(final String baseUrl, final ObjectMapper mapper, final OkHttpClient client) {
        super.configure(baseUrl, mapper, client);
        this.cardsApiService = createService(CardsApiService.class);
    }

}
