/*
 * Token access works by callback: runWithToken hands the token to a listener, optionally with an
 * error listener, and getLocalToken reads it directly.
 */
package com.zalvadex.mobile.core.service;

public interface TokenService {

    interface OnTokenReceivedListener {
        void onReceived(String token);
    }

    interface OnTokenErrorListener {
        void onError(String error);
    }

    void runWithToken(OnTokenReceivedListener onReceived);

    void runWithToken(OnTokenReceivedListener onReceived, OnTokenErrorListener onError);

    String getLocalToken();

    void onNewToken(String newToken);
}
