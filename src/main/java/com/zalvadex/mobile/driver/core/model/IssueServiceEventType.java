/*
 * Lifecycle labels for a save: begin, end, success and error.
 */
package com.zalvadex.mobile.driver.core.model;

public enum IssueServiceEventType {
    SAVE_BEGIN,
    SAVE_END,
    SAVE_SUCCESS,
    SAVE_ERROR
}
