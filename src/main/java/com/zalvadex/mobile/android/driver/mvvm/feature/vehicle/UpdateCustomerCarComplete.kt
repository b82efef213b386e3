/*
 * Turns the owning VehiclePageVM's simpleProgressEvent off when invoked as a no-argument callback.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle

internal class UpdateCustomerCarComplete(private val owner: VehiclePageVM) : Function0<Unit> {
    override fun invoke() {
        with(owner) {
            this.simpleProgressEvent.value = false
        }
    }
}
