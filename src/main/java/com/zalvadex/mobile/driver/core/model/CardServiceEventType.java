package com.zalvadex.mobile.driver.core.model;

/**
 * Events posted around the RFID card calls: each call's begin, end, success and error, in the order whose ordinals the
 * card page tests (2, 6, 10 and 14 are the successes).
 */
public enum CardServiceEventType {
    ORDER_BEGIN,
    ORDER_END,
    ORDER_SUCCESS,
    ORDER_ERROR,
    ACTIVATE_BEGIN,
    ACTIVATE_END,
    ACTIVATE_SUCCESS,
    ACTIVATE_ERROR,
    REASSIGN_BEGIN,
    REASSIGN_END,
    REASSIGN_SUCCESS,
    REASSIGN_ERROR,
    SUSPEND_BEGIN,
    SUSPEND_END,
    SUSPEND_SUCCESS,
    SUSPEND_ERROR,
    REPORT_BEGIN,
    REPORT_END,
    REPORT_SUCCESS,
    REPORT_ERROR
}
