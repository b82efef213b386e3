package com.zalvadex.mobile.android.paymentMethods.paymentsos;

/**
 * The PaymentsOS settings of the clearing house: the public key and app id sent as headers, the
 * base URL of the API, test or live mode, the API version and the client timeout in seconds.
 */
public class PayOsConfiguration {
    public final String publicKey;
    public final String baseUrl;
    public final String appId;
    public final boolean testMode;
    public final String apiVersion;
    public final long timeoutSeconds;

    public PayOsConfiguration(String publicKey, String baseUrl, String appId, boolean testMode, String apiVersion, Integer timeoutSeconds) {
        this.publicKey = publicKey;
        this.baseUrl = baseUrl;
        this.appId = appId;
        this.testMode = testMode;
        this.apiVersion = apiVersion;
        this.timeoutSeconds = timeoutSeconds;
    }
}
