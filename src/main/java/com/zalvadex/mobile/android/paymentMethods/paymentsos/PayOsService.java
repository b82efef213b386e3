/*
 * Builds the Retrofit client behind PayOsApi. One timeout in seconds covers connect, read and
 * write, and Jackson converts the bodies. The constructor first builds the OkHttp client with an
 * auth interceptor that is handed this service. It then stores the configuration and finally
 * creates the api proxy.
 */
package com.zalvadex.mobile.android.paymentMethods.paymentsos;

import app.payment.payos.PayOsAuthInterceptor;

import com.zalvadex.mobile.core.client.jackson.JacksonConverterFactory;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class PayOsService {

	public final PayOsApi api;

	public final PayOsConfiguration configuration;

	public PayOsService(final PayOsConfiguration configuration) {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.connectTimeout(configuration.timeoutSeconds, TimeUnit.SECONDS);
		builder.readTimeout(configuration.timeoutSeconds, TimeUnit.SECONDS);
		builder.writeTimeout(configuration.timeoutSeconds, TimeUnit.SECONDS);
		// The interceptor receives this before configuration is assigned, but the api that sends
		// requests is only created afterward.
		builder.addInterceptor(new PayOsAuthInterceptor(this));
		OkHttpClient okHttpClient = builder.build();

		this.configuration = configuration;

		Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
		retrofitBuilder.baseUrl(configuration.baseUrl);
		retrofitBuilder.addConverterFactory(new JacksonConverterFactory(new ObjectMapper()));
		retrofitBuilder.client(okHttpClient);
		this.api = retrofitBuilder.build().create(PayOsApi.class);
	}
}
