package com.zalvadex.mobile.android.core.model;

/**
 * Outcome of comparing the app's version with the version the server requires.
 */
public enum VersionStatus {
    VERSION_OK,
    VERSION_HEAD,
    VERSION_INVALID,
    VERSION_NOT_SUPPORTED,
    VERSION_DEPRECATED,
    VERSION_MISSMATCH,
    VERSION_FETCH_ERROR
}
