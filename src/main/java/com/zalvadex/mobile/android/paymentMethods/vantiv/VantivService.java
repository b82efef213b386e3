/*
 * Builds the Retrofit client for VantivApi. One timeout in seconds covers connect, read and write,
 * VantivInterceptor is added to every request, and Jackson parses the responses. The configuration
 * is kept next to the api so callers can read the per-order fields when they submit.
 */
package com.zalvadex.mobile.android.paymentMethods.vantiv;

import vantiv.VantivInterceptor;

import com.zalvadex.mobile.core.client.jackson.JacksonConverterFactory;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class VantivService {

	public final VantivApi api;

	public final VantivConfiguration configuration;

	public VantivService(final VantivConfiguration configuration) {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		// timeoutSeconds is an Integer that is unboxed here, so a null value throws
		// NullPointerException while the client is built.
		builder.connectTimeout(configuration.timeoutSeconds, TimeUnit.SECONDS);
		builder.readTimeout(configuration.timeoutSeconds, TimeUnit.SECONDS);
		builder.writeTimeout(configuration.timeoutSeconds, TimeUnit.SECONDS);
		builder.addInterceptor(new VantivInterceptor());
		OkHttpClient okHttpClient = builder.build();

		this.configuration = configuration;

		Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
		retrofitBuilder.baseUrl(configuration.baseUrl);
		retrofitBuilder.addConverterFactory(new JacksonConverterFactory(new ObjectMapper()));
		retrofitBuilder.client(okHttpClient);
		this.api = retrofitBuilder.build().create(VantivApi.class);
	}
}
