/*
 * Three card form factors, including NONE, as plain constants.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class FormFactor {
    WALLET_SIZE, KEY_RING, NONE
}
