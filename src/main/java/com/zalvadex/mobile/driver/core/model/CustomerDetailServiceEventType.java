package com.zalvadex.mobile.driver.core.model;

/**
 * Events posted around the customer detail and member calls.
 */
public enum CustomerDetailServiceEventType {
    DELETE_MEMBER_BEGIN,
    FIND_MEMBERS_BEGIN,
    FIND_MEMBERS_END,
    FIND_MEMBERS_ERROR,
    FIND_MEMBERS_SUCCESS,
    INVITE_MEMBER_BEGIN,
    UPDATE_SUCCESS
}
