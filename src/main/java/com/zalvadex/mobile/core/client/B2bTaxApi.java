/*
 * Client wrapper for the tax-office lookup endpoint. Its service field stays null until configure
 * has built the shared Retrofit instance and then the proxy.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class B2bTaxApi extends BaseApi {

    public B2bTaxApiService b2bTaxApiService;

    @Override
    public final void configure(final String baseUrl, ObjectMapper mapper, OkHttpClient client) {
        super.configure(baseUrl, mapper, client);
        b2bTaxApiService = createService(B2bTaxApiService.class);
    }


}
