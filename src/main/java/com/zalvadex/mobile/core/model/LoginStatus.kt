/*
 * Enumerates the outcomes of login, logout and device registration, from rejected credentials or
 * account states to network failure and success.
 */
package com.zalvadex.mobile.core.model

enum class LoginStatus {
    CREDENTIALS_INCORRECT,
    DRIVER_MUST_APPROVE_CONSENTS,
    USER_IS_NOT_ACTIVE,
    USER_IS_NOT_REGISTERED,
    USER_IS_DISABLED,
    USER_IS_SUSPENDED,
    USER_IS_BLOCKED,
    USER_CANNOT_LOGIN,
    PASSWORD_EXPIRES,
    NETWORK_ERROR,
    LOGOUT_SUCCESS,
    LOGIN_SUCCESS,
    DEVICE_REGISTERED,
    NO_LOGIN
}
