/*
 * Three priority levels, declared in order LOW, MEDIUM, HIGH.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class PriorityType {
    LOW, MEDIUM, HIGH
}
