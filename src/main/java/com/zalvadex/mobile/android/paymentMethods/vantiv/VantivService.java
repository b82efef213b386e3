package com.zalvadex.mobile.android.paymentMethods.vantiv;

import vantiv.VantivInterceptor;

import com.zalvadex.mobile.core.client.jackson.JacksonConverterFactory;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

import retrofit2.Retrofit;

public class VantivService {

	public final VantivApi api;

	public final VantivConfiguration configuration;

	public VantivService(final VantivConfiguration configuration) {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.b(configuration.timeoutSeconds, TimeUnit.SECONDS);
		builder.v = Util.b(configuration.timeoutSeconds, TimeUnit.SECONDS);
		builder.c(configuration.timeoutSeconds, TimeUnit.SECONDS);
		builder.a(new VantivInterceptor());
		OkHttpClient okHttpClient = new OkHttpClient(builder);

		this.configuration = configuration;

		Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
		// Retrofit rejects a baseUrl with a path that lacks a trailing '/'. The endpoint path is
		// absolute, so only scheme and host matter.
		retrofitBuilder.baseUrl(configuration.baseUrl);
		retrofitBuilder.addConverterFactory(new JacksonConverterFactory(new ObjectMapper()));
		// Every api call goes through this client, so its timeouts and VantivInterceptor apply to
		// each page submission.
		retrofitBuilder.callFactory = okHttpClient;
		this.api = retrofitBuilder.build().create(VantivApi.class);
	}
}
