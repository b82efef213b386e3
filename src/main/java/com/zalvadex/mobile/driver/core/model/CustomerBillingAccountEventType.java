package com.zalvadex.mobile.driver.core.model;

/**
 * Events posted around the wallet calls: each call's begin, success or error, and end.
 */
public enum CustomerBillingAccountEventType {
    // The screens switch on ordinal(): each call's BEGIN, END, SUCCESS, ERROR in a row of four
    // (member wallets 4-7, member wallet update 12-15).
    EVENT_TYPE_WALLET_GET_BEGIN,
    EVENT_TYPE_WALLET_GET_END,
    EVENT_TYPE_WALLET_GET_SUCCESS,
    EVENT_TYPE_WALLET_GET_ERROR,
    FIND_MEMBER_WALLETS_BEGIN,
    FIND_MEMBER_WALLETS_END,
    FIND_MEMBER_WALLETS_SUCCESS,
    FIND_MEMBER_WALLETS_ERROR,
    TOP_UP_BEGIN,
    TOP_UP_END,
    TOP_UP_SUCCESS,
    TOP_UP_ERROR,
    UPDATE_MEMBER_WALLET_BEGIN,
    UPDATE_MEMBER_WALLET_END,
    UPDATE_MEMBER_WALLET_SUCCESS,
    UPDATE_MEMBER_WALLET_ERROR,
    UPDATE_WALLET_BEGIN,
    UPDATE_WALLET_END,
    UPDATE_WALLET_SUCCESS,
    UPDATE_WALLET_ERROR,
    EVENT_TYPE_CHARGE_SUCCESS
}
