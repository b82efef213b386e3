/*
 * Deletes the activity's current car through the view model's car service once the user confirms,
 * with progress, success, error and completion each handled by a separate class built on the same
 * view model.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle

import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.core.service.VMApiCallback

class DeleteCarConfirmListener(private val activity: VehiclePageActivity) :
    ApplicationDisplayFactory.OnConfirmListener {
    override fun onConfirm() {
        // With no id, confirming sends no request at all; otherwise the id is passed on as a Long.
        activity.viewModel.customerCar.id?.let {
            activity.viewModel.customerCarService.deleteCustomerCar(
                it.toLong(),
                VMApiCallback<Unit>()
                    .progress(DeleteCustomerCarProgress(activity.viewModel))
                    .success(DeleteCustomerCarSuccess(activity.viewModel))
                    .error(DeleteCustomerCarError(activity.viewModel))
                    .complete(DeleteCustomerCarComplete(activity.viewModel))
            )
        }
    }
}
