/*
 * Says whether a customer at a service provider is currently charging; the flag is false unless it
 * is set.
 */
package com.zalvadex.mobile.core.model.api.message

import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "@c")
@JsonTypeName("CustomerDetailChargeEventDtoImp")
class CustomerDetailChargeEventDto {
    var customerDetailId: Long? = null
    var serviceProviderId: Long? = null
    var customerCurrentlyCharging = false
}
