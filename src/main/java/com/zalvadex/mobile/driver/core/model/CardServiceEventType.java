package com.zalvadex.mobile.driver.core.model;

/**
 * Events posted around the RFID card calls: each call's begin, success or error, and end.
 */
public enum CardServiceEventType {
    ACTIVATE_BEGIN,
    ACTIVATE_SUCCESS,
    ACTIVATE_ERROR,
    ACTIVATE_END,
    ORDER_BEGIN,
    ORDER_SUCCESS,
    ORDER_ERROR,
    ORDER_END,
    REASSIGN_BEGIN,
    REASSIGN_SUCCESS,
    REASSIGN_ERROR,
    REASSIGN_END,
    REPORT_BEGIN,
    REPORT_SUCCESS,
    REPORT_ERROR,
    REPORT_END,
    SUSPEND_BEGIN,
    SUSPEND_SUCCESS,
    SUSPEND_ERROR,
    SUSPEND_END
}
