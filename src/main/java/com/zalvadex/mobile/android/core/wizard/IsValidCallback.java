package com.zalvadex.mobile.android.core.wizard;

/**
 * Told once when the step being validated turns out valid.
 */
public interface IsValidCallback {
    void isValid();
}
