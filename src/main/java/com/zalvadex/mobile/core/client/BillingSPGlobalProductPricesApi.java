/*
 * Client wrapper that configures the shared Retrofit instance and then creates the proxy for the
 * global product prices service. That service declares no endpoints, so the proxy offers no calls.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class BillingSPGlobalProductPricesApi extends BaseApi {
    public BillingSPGlobalProductPricesApiService billingSPGlobalProductPricesApiService;

    @Override
    public final void configure(final String baseUrl, final ObjectMapper mapper, final OkHttpClient client) {
        super.configure(baseUrl, mapper, client);
        this.billingSPGlobalProductPricesApiService = createService(BillingSPGlobalProductPricesApiService.class);
    }


}
