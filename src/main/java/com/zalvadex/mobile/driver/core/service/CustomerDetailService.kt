/*
 * Declares one lookup returning a list of CustomerDetailDto members through an ApiCallback.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto
import com.zalvadex.mobile.core.service.ApiCallback

interface CustomerDetailService {

    fun findCustomerDetailMembers(apiCallback: ApiCallback<MutableList<CustomerDetailDto>>)
}
