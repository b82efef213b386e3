/*
 * Success callback that receives a CustomerCarDto but does not read it; it only sets a fixed
 * success message resource on the owner's messageResId.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle

import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.user.CustomerCarDto

internal class CreateCustomerCarSuccess(private val owner: VehiclePageVM) : Function1<CustomerCarDto, Unit> {
    override fun invoke(it: CustomerCarDto) {
        with(owner) {
            this.messageResId.value = R.string.vehicle_created
        }
    }
}
