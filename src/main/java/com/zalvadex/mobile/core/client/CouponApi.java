/*
 * Client wrapper that configures the shared Retrofit instance and builds the coupon service proxy.
 * The field remains null until configure runs.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class CouponApi extends BaseApi {
    public CouponApiService couponApiService;

    @Override
    public final void configure(final String baseUrl, final ObjectMapper mapper, final OkHttpClient client) {
        super.configure(baseUrl, mapper, client);
        this.couponApiService = createService(CouponApiService.class);
    }


}
