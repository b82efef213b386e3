package com.zalvadex.mobile.driver.core.model;

/**
 * Events posted around the vehicle calls: each call's begin, end, success and error, in the order whose ordinals the
 * screens test (2, 6, 10 and 14 are the successes).
 */
public enum CustomerCarServiceEventType {
    FIND_BEGIN,
    FIND_END,
    FIND_SUCCESS,
    FIND_ERROR,
    CREATE_BEGIN,
    CREATE_END,
    CREATE_SUCCESS,
    CREATE_ERROR,
    UPDATE_BEGIN,
    UPDATE_END,
    UPDATE_SUCCESS,
    UPDATE_ERROR,
    DELETE_BEGIN,
    DELETE_END,
    DELETE_SUCCESS,
    DELETE_ERROR
}
