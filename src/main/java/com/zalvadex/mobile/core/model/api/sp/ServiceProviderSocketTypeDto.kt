/*
 * Links a service provider to one socket type; both fields start null.
 */
package com.zalvadex.mobile.core.model.api.sp

import com.zalvadex.mobile.core.model.api.enums.SocketType

class ServiceProviderSocketTypeDto {
    var serviceProviderId: Long? = null
    var socketType: SocketType? = null
}
