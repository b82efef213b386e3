/*
 * Error callback bound to VehiclePageVM that sends a consent error to errorTypeEvent and any other
 * error type to a fixed message resource.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle

import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.error.ErrorType

internal class DeleteCustomerCarError(private val owner: VehiclePageVM) : Function2<ErrorType?, String?, Unit> {
    override fun invoke(type: ErrorType?, msg: String?) {
        with(owner) {
            // A null type fails this check and falls to the message branch.
            if (type == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                errorTypeEvent.value = type
            } else {
                errorMsgEvent.value = R.string.vehicle_delete_error
            }
        }
    }
}
