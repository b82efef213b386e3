/*
 * Three member roles, as plain constants with no attached data.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class MemberRole {
    PRIMARY_MEMBER, MEMBER, FLEET_MANAGER
}
