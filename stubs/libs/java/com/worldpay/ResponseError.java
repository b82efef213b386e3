// Stand-in for the Worldpay SDK (not served): the payment service's refusal, with its message (a).
package com.worldpay;

public class ResponseError {
    public final String a;

    public ResponseError(String message) {
        a = message;
    }
}
