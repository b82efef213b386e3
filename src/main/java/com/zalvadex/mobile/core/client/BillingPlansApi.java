/*
 * Client wrapper that configures the shared Retrofit instance and then builds the billing-plans
 * service proxy. The field stays null until configure has run.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class BillingPlansApi extends BaseApi {
    public BillingPlansApiService billingPlansApiService;

    @Override
    public final void configure(final String baseUrl, final ObjectMapper mapper, final OkHttpClient client) {
        super.configure(baseUrl, mapper, client);
        this.billingPlansApiService = createService(BillingPlansApiService.class);
    }


}
