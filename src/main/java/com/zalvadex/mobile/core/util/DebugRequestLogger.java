package com.zalvadex.mobile.core.util;

import android.util.Log;

/**
 * Logs HTTP stuff to LogCat under the "HTTP" tag.
 */
public class DebugRequestLogger {

    public static DebugRequestLogger instance;

    public DebugRequestLogger() {

    }

    /**
     * Creates the shared instance on first call. log itself is static and needs no instance.
     */
    public static DebugRequestLogger getInstance() {

        if (instance == null)
            instance = new DebugRequestLogger();

        return instance;
    }

    /**
     * Prints the specified text in LogCat under the http logger category.
     *
     * @param message The message to log.
     */
    public static void log(String message) {

        // Logs at debug level under the fixed tag "HTTP", so LogCat can be filtered on that tag.
        Log.d("HTTP", message);
    }
}
