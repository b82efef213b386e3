/*
 * Client wrapper that configures the shared Retrofit instance and builds the billing transactions
 * service proxy. The service field is null until configure has been called.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class BillingTransactionsApi extends BaseApi {
    public BillingTransactionsApiService billingTransactionsApiService;

    @Override
    public final void configure(final String baseUrl, final ObjectMapper mapper, final OkHttpClient client) {
        super.configure(baseUrl, mapper, client);
        this.billingTransactionsApiService = createService(BillingTransactionsApiService.class);
    }


}
