/*
 * Three invitation states, as plain constants with no data.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class InvitationType {
    NOT_INVITED,
    WAITING_FOR_APPROVAL,
    APPROVAL
}
