/*
 * Shared base for the per-area API clients. configure builds a Retrofit instance rooted at the
 * base URL plus /apiServer/ with a Jackson converter, and createService turns an annotated
 * interface into a proxy; configure must run first because createService reads the retrofit field.
 * While building a proxy, createService records each method's RequestRetry or RequestTimeout value
 * in static maps keyed by full server path, and these maps are shared by every client. enqueue
 * keeps each call in activeCalls until its callback finishes, and cancelAll cancels the pending
 * ones.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.client.http.RequestTimeout;
import com.zalvadex.mobile.core.client.jackson.JacksonConverterFactory;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.POST;

public abstract class BaseApi {
    /**
     * Static, so every subclass writes into the same maps. Keys look like
     * "/apiServer/secured/findCustomerCars".
     */
    public static final ConcurrentHashMap retryPolicies = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap timeoutPolicies = new ConcurrentHashMap<>();

    public Retrofit retrofit;

    /**
     * Guarded by this instance's monitor in cancelAll, in enqueue and in both callbacks.
     */
    public final ArrayList<Call> activeCalls = new ArrayList<>();

    /**
     * Calls that are already executed or canceled are left alone. The list is then emptied
     * whatever each call's state was.
     */
    public final synchronized void cancelAll() {
        for (Call c : Collections.synchronizedList(activeCalls)) {
            if (!c.isExecuted() && !c.isCanceled())
                c.cancel();
        }
        activeCalls.clear();
    }

    public final <T> T createService(final Class<T> clazz) {
        // Register retry and timeout policies per endpoint path
        final Method[] methods = clazz.getMethods();
        if(methods != null && methods.length > 0){
            for(Method m : methods) {
                RequestRetry retryPolicy = m.getAnnotation(RequestRetry.class);
                RequestTimeout requestTimeout=m.getAnnotation(RequestTimeout.class);
                POST postUrl = m.getAnnotation(POST.class);
                String value = null;
                if (postUrl != null) {
                    value = postUrl.value();
                }
                // GET is read after POST, so a method carrying both annotations is keyed by its
                // GET path.
                GET getUrl = m.getAnnotation(GET.class);
                if(getUrl != null) {
                    value = getUrl.value();
                }
                // Methods with neither POST nor GET (for example PUT) are never registered, even
                // if they carry policy annotations.
                if(value != null){
                    if(retryPolicy != null) {
                        // For example, @POST("public/findAnonymousBillingPlans") with
                        // @RequestRetry stores "/apiServer/public/findAnonymousBillingPlans". A
                        // later service that declares the same path overwrites that entry.
                        retryPolicies.put(String.format("/apiServer/%s", value), retryPolicy.value());
                    }
                    if(requestTimeout !=null){
                        timeoutPolicies.put(String.format("/apiServer/%s", value), requestTimeout.value());
                    }
                }
            }
        }
        return retrofit.create(clazz);
    }

    /**
     * A 2xx response goes to callback.success with the decoded body, any other response goes to
     * callback.onResponse, and transport errors go to onFailure. In each case the call is
     * afterwards removed from activeCalls under the same lock.
     */
    public final void enqueue(Call call, final ZalvadexCallback callback) {
        call.enqueue(new Callback<Object>() {
            @Override
            public void onFailure(final Call<Object> call, Throwable t) {
                callback.onFailure(call, t);
                synchronized(BaseApi.this) {
                    activeCalls.remove(call);
                }
            }

            @Override
            public void onResponse(final Call<Object> call, Response<Object> response) {
                if(response.isSuccessful()){
                    callback.success(response.body(), response);
                } else {
                    callback.onResponse(call, response);
                }
                synchronized(BaseApi.this) {
                    activeCalls.remove(call);
                }

            }
        });
        synchronized (this) {
            activeCalls.add(call);
        }
    }

    public void configure(final String baseUrl, ObjectMapper mapper, OkHttpClient okHttpClient) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Appends the prefix that createService also uses for policy keys, so a base of X becomes
        // X/apiServer/.
        builder.baseUrl(String.format("%s/apiServer/", baseUrl));
        // baseUrl is parsed before this check, so an invalid base URL fails first. A null mapper
        // stops the build before any converter is created.
        if (mapper == null) {
            throw new NullPointerException("mapper == null");
        }
        builder.addConverterFactory(new JacksonConverterFactory(mapper));
        builder.client(okHttpClient);
        retrofit = builder.build();
    }
}
