/*
 * Client wrapper that sets up the shared Retrofit instance and then builds a proxy for the
 * invoices service. That service declares no endpoints, so the proxy exposes no calls.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class BillingInvoicesApi extends BaseApi {
    public BillingInvoicesApiService billingInvoicesApiService;

    @Override
    public final void configure(final String baseUrl, final ObjectMapper mapper, final OkHttpClient client) {
        super.configure(baseUrl, mapper, client);
        this.billingInvoicesApiService = createService(BillingInvoicesApiService.class);
    }


}
