package com.zalvadex.mobile.driver.core.model;

/**
 * Events posted around the customer detail and member calls.
 */
public enum CustomerDetailServiceEventType {
    // The screens switch on ordinal(): 0 the details saved, 1-4 finding the members (BEGIN, END,
    // SUCCESS, ERROR).
    UPDATE_SUCCESS,
    FIND_MEMBERS_BEGIN,
    FIND_MEMBERS_END,
    FIND_MEMBERS_SUCCESS,
    FIND_MEMBERS_ERROR,
    DELETE_MEMBER_BEGIN,
    INVITE_MEMBER_BEGIN
}
