package com.zalvadex.mobile.core.client.http;

import java.io.IOException;

/**
 * Reported to Crashlytics for a failed API request: what was received (or that nothing was) and
 * the I/O error, if any.
 */
public class ZalvadexNetworkException extends Exception {

    public String description;
    public IOException ioException;

    @Override
    public String getMessage() {
        return description;
    }

    @Override
    public synchronized Throwable getCause() {
        return ioException;
    }
}
