/*
 * Routes Handler messages to one of three static AndroidLocationService handlers, chosen by the
 * callbackType fixed at construction. A callbackType of 0 goes to the primary handler, 1 to the
 * secondary, and any other value to the fallback.
 */
package com.zalvadex.mobile.android.core.service;

import android.os.Handler;
import android.os.Message;

public final class LocationMessageCallback implements Handler.Callback {
    public final int callbackType;
    public final AndroidLocationService service;

    public LocationMessageCallback(AndroidLocationService service, int callbackType) {
        this.callbackType = callbackType;
        this.service = service;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // The chosen handler's boolean is returned unchanged, and under Handler.Callback it tells
        // whether the message was handled.
        switch (this.callbackType) {
            case 0: {
                return AndroidLocationService.handlePrimaryMessage(this.service, message);
            }
            case 1: {
                return AndroidLocationService.handleSecondaryMessage(this.service, message);
            }
            default: {
                return AndroidLocationService.handleFallbackMessage(this.service, message);
            }
        }
    }
}
