// Stand-in for play-services-wallet (not served): a Google Pay readiness question, kept as its JSON text.
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {
    public final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest(json);
    }
}
