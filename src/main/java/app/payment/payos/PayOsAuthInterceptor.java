/*
 * Adds PayOS authentication headers to each request passing through this OkHttp interceptor. It
 * reads the app id, public key, test flag and API version from the service's configuration on
 * every call, so a changed configuration applies to the next request.
 */
package app.payment.payos;

import com.zalvadex.mobile.android.paymentMethods.paymentsos.PayOsConfiguration;
import com.zalvadex.mobile.android.paymentMethods.paymentsos.PayOsService;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class PayOsAuthInterceptor implements Interceptor {
    public final PayOsService payosService;

    public PayOsAuthInterceptor(PayOsService service) {
        this.payosService = service;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        // Requests are immutable, so the headers go onto a builder copy and the rebuilt request is
        // passed down the chain.
        Request.Builder newRequest = original.newBuilder();
        PayOsConfiguration config = payosService.configuration;
        String appId = config.appId;
        // A missing value is sent as an empty header rather than left out, since header() rejects
        // null.
        if (appId == null) {
            appId = "";
        }
        // header() replaces any existing header with this name instead of adding a second one.
        newRequest.header("app_id", appId);
        String publicKey = config.publicKey;
        if (publicKey == null) {
            publicKey = "";
        }
        newRequest.header("public_key", publicKey);
        // Only the boolean test flag picks the environment: true gives test, false gives live.
        String env = config.testMode ? "test" : "live";
        newRequest.header("x-payments-os-env", env);
        String apiVersion = config.apiVersion;
        if (apiVersion == null) {
            apiVersion = "";
        }
        newRequest.header("api-version", apiVersion);
        Request request = newRequest.build();
        return chain.proceed(request);
    }
}
