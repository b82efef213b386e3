/*
 * Marked deprecated, and holds the payment methods service proxy that configure creates from
 * PaymentMethodsApiService after the base setup.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

@Deprecated
public class PaymentMethodsApi extends BaseApi {
    public PaymentMethodsApiService service;

    @Override
    public final void configure(String baseUrl, ObjectMapper objectMapper, OkHttpClient client) {
        super.configure(baseUrl, objectMapper, client);
        service = createService(PaymentMethodsApiService.class);
    }
}
