/*
 * Holds the wallets service; configure hands endpoint, mapper and client to BaseApi and then
 * creates it, null before that call.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class WalletsApi extends BaseApi {

    public WalletsApiService walletsService;

    @Override
    public final void configure(String endPoint, ObjectMapper objectMapper, OkHttpClient okHttpClient) {
        super.configure(endPoint, objectMapper, okHttpClient);
        walletsService = createService(WalletsApiService.class);
    }

}
