/*
 * Sends each spinner selection to a handler chosen by the kind given at construction. Kinds 0, 1
 * and 4 and any other value forward to static handlers on register pages and OTP dialogs. Kind 2
 * tells a data-binding inverse listener to read the value back. Kind 3 posts the selected position
 * as the charging page's battery level. Each branch casts the owner, so a mismatched owner throws
 * ClassCastException.
 */
package com.zalvadex.mobile.android.driver.fragment.register

import android.view.View
import androidx.databinding.InverseBindingListener
import com.zalvadex.mobile.android.core.view.ValidatedSpinner
import com.zalvadex.mobile.android.driver.mvvm.feature.charging.MyChargingPageFragment
import com.zalvadex.mobile.android.driver.widget.otp.OTPPersonDialog
import com.zalvadex.mobile.android.driver.widget.otp.OtpAddressDialog

class SpinnerItemDispatcher(val owner: Any, val kind: Int) :
    ValidatedSpinner.OnItemSelectedListener {
    override fun onItemSelected(spinner: ValidatedSpinner, view: View, position: Int, id: Long) {
        when (kind) {
            0 -> RegisterCustomerPageFragment.onB2bCountrySelected(owner as RegisterCustomerPageFragment, spinner, view, position, id)
            1 -> RegisterVehiclePageFragment.onCarManufacturerItemSelected(owner as RegisterVehiclePageFragment, spinner, view, position, id)
            2 -> (owner as InverseBindingListener).onChange()
            3 -> {
                val myChargingPageFragment = owner as MyChargingPageFragment
                myChargingPageFragment.viewModel.batteryLevel.postValue(position)
            }
            4 -> OTPPersonDialog.onCountrySelected(owner as OTPPersonDialog, spinner, view, position, id)
            else -> OtpAddressDialog.onCountrySelected(owner as OtpAddressDialog, spinner, view, position, id)
        }
    }
}
