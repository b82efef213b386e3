/*
 * Copies the chain with new connect and read timeouts and then a new write timeout, and proceeds
 * with the unchanged request. A single policy value, when one exists, is used for all three.
 */
package com.zalvadex.mobile.core.client.http;

import com.zalvadex.mobile.core.client.BaseApi;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

/**
 * Applies per-path timeouts from BaseApi.timeoutPolicies, in milliseconds, to connect, read and write.
 * Paths without an entry keep the chain's current values.
 */
public class TimeoutInterceptor implements Interceptor {

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        URI uri = request.url().uri();
        String path = uri.getRawPath();
        Integer timeout = null;

        // The lookup uses the exact raw path, so the query string is ignored and any
        // percent-encoding must match the key.
        if (path != null && BaseApi.timeoutPolicies.containsKey(path))
            timeout = (Integer) BaseApi.timeoutPolicies.get(path);

        // For example, a policy of 30000 gives 30000 ms for connect, read and write. Without a
        // policy, the chain's current values are reapplied unchanged.
        int connectTimeout = timeout != null ? timeout : chain.connectTimeoutMillis();
        int readTimeout = timeout != null ? timeout : chain.readTimeoutMillis();
        int writeTimeout = timeout != null ? timeout : chain.writeTimeoutMillis();

        Chain timedChain = chain
                .withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS);

        // rebuild the chain with the write timeout
        int writeTimeoutMillis = Util.checkDuration("timeout", writeTimeout, TimeUnit.MILLISECONDS);
        return timedChain.withWriteTimeout(writeTimeoutMillis, TimeUnit.MILLISECONDS)
                .proceed(request);
    }
}
