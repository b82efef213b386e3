package com.zalvadex.mobile.core.client.http;

import com.zalvadex.mobile.core.client.BaseApi;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * Applies per-path timeouts from BaseApi.apiTimeouts, in milliseconds, to connect, read and write.
 * Paths without an entry keep the chain's current values.
 */
public class TimeoutInterceptor implements Interceptor {

    @Override
    public final Response a(RealInterceptorChain chain) throws IOException {
        Request request = chain.e;

        URI uri = request.a.q();
        String path = uri.getRawPath();
        Integer timeout = null;

        if (path != null && BaseApi.apiTimeouts.containsKey(path))
            timeout = (Integer) BaseApi.apiTimeouts.get(path);

        // For example, an entry of 30000 sets all three timeouts to 30 seconds.
        int connectTimeout = timeout != null ? timeout : chain.g;
        int readTimeout = timeout != null ? timeout : chain.h;
        int writeTimeout = timeout != null ? timeout : chain.i;

        RealInterceptorChain timedChain = chain
                .c(connectTimeout, TimeUnit.MILLISECONDS)
                .d(readTimeout, TimeUnit.MILLISECONDS);

        // rebuild the chain with the write timeout
        int writeTimeoutMillis = Util.b(writeTimeout, TimeUnit.MILLISECONDS);
        return new RealInterceptorChain(timedChain.a, timedChain.b, timedChain.c, timedChain.d, timedChain.e,
                timedChain.f, timedChain.g, timedChain.h, writeTimeoutMillis)
                .a(request);
    }
}
