// Stand-in for the Worldpay SDK (not served): a request that could not be sent, with its message (b).
package com.worldpay;

public class WorldPayError {
    public final String b;

    public WorldPayError(String message) {
        b = message;
    }
}
