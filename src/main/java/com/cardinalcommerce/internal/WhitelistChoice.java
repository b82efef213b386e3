package com.cardinalcommerce.internal;

/** The user's answer to the whitelisting question. */
public enum WhitelistChoice {
    DEFAULT,
    ALTERNATE
}
