/*
 * Holds the users service, created by configure after BaseApi receives endpoint, mapper and
 * client; null until configure is called.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class UsersApi extends BaseApi {

    public UsersApiService usersService;

    @Override
    public final void configure(String endPoint, ObjectMapper objectMapper, OkHttpClient okHttpClient) {
        super.configure(endPoint, objectMapper, okHttpClient);
        usersService = createService(UsersApiService.class);
    }

}
