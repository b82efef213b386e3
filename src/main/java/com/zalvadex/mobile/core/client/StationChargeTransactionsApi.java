/*
 * Holds the charge-transaction Retrofit service; configure first passes endpoint, mapper and
 * client to BaseApi, then creates the service, which is null beforehand.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class StationChargeTransactionsApi extends BaseApi {

    public StationChargeTransactionsApiService stationChargeTransactionsService;

    @Override
    public final void configure(String endPoint, ObjectMapper objectMapper, OkHttpClient okHttpClient) {
        super.configure(endPoint, objectMapper, okHttpClient);
        stationChargeTransactionsService = createService(StationChargeTransactionsApiService.class);
    }

}
