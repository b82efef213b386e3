package com.zalvadex.mobile.driver.core.model;

/**
 * Events posted around fetching the car model manufacturers: begin, success or error, and end.
 */
public enum CarModelManufacturerServiceEventType {
    FETCH_BEGIN,
    FETCH_SUCCESS,
    FETCH_ERROR,
    FETCH_END
}
