package com.zalvadex.mobile.driver.core.model;

/**
 * Events posted around the wallet calls: each call's begin, success or error, and end.
 */
public enum CustomerBillingAccountEventType {
    FIND_MEMBER_WALLETS_BEGIN,
    FIND_MEMBER_WALLETS_END,
    FIND_MEMBER_WALLETS_ERROR,
    FIND_MEMBER_WALLETS_SUCCESS,
    TOP_UP_BEGIN,
    TOP_UP_END,
    TOP_UP_ERROR,
    TOP_UP_SUCCESS,
    UPDATE_MEMBER_WALLET_BEGIN,
    UPDATE_MEMBER_WALLET_END,
    UPDATE_MEMBER_WALLET_ERROR,
    UPDATE_MEMBER_WALLET_SUCCESS,
    UPDATE_WALLET_BEGIN,
    UPDATE_WALLET_END,
    UPDATE_WALLET_ERROR,
    UPDATE_WALLET_SUCCESS
}
