/*
 * Success callback that takes Unit and only sets a fixed deleted message resource on the owner's
 * messageResId.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle

import com.zalvadex.mobile.android.esb.driver.R

internal class DeleteCustomerCarSuccess(private val owner: VehiclePageVM) : Function1<Unit, Unit> {
    override fun invoke(it: Unit) {
        with(owner) {
            this.messageResId.value = R.string.vehicle_deleted
        }
    }
}
