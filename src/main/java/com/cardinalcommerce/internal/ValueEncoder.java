package com.cardinalcommerce.internal;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes an entered value for the request: UTF-8 bytes as URL-safe Base64 without padding. */
public final class ValueEncoder {
    private ValueEncoder() {
    }

    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
