/*
 * Empty class with no fields, whose JSON type name is AutoChargeEnrollmentMessage rather than its
 * own name.
 */
package com.zalvadex.mobile.core.model.api.message

import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "@c")
@JsonTypeName("AutoChargeEnrollmentMessage")
class CardEnrollmentMessage
