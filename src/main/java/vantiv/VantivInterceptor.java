package vantiv;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor of the Vantiv pay-page client. The page answers in JSON, so every request asks for
 * it; the rest of the request is sent as built.
 */
public final class VantivInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request().newBuilder().header("Accept", "application/json").build();
        return chain.proceed(request);
    }
}
