/*
 * Receives the results of the smart charging page's API calls and dispatches on callbackId to the
 * matching fragment method. A successful car-list load (6 or 8) fills the list and then starts a
 * second request. That request's callbacks are new instances with ids 12/13 or 15/16, so
 * preferences are requested only after the cars have loaded. onConfirm takes the user back to the
 * previous screen.
 */
package app.charging.ui

import com.zalvadex.mobile.android.core.utils.EnumUtil
import com.zalvadex.mobile.android.driver.mvvm.feature.charging.smartCharging.SmartChargingDefaultPageFragment
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.core.model.api.station.ChargingPreferencesDto
import com.zalvadex.mobile.core.model.api.user.CustomerCarDto
import com.zalvadex.mobile.core.service.SimpleApiCallback

/**
 * Shared callback of [SmartChargingDefaultPageFragment]; [callbackId] selects
 * which request's result is being handled.
 */
class ChargingApiCallback(
    val fragment: SmartChargingDefaultPageFragment,
    val callbackId: Int
) : SimpleApiCallback.OnSuccess<Any?>, SimpleApiCallback.OnError, ApplicationDisplayFactory.OnConfirmListener {

    /**
     * Each cast relies on the id being paired with the request whose body type it expects. Because
     * of type erasure, the List cast does not check the elements.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(body: Any?) {
        when (callbackId) {
            0 -> fragment.onSaveSuccess()
            2 -> fragment.onSaveSuccess()
            4 -> fragment.onSaveSuccess()
            6 -> {
                fragment.populateCarList(body as List<CustomerCarDto>)
                fragment.stationService.findDefaultChargingPreferences(
                    SimpleApiCallback<ChargingPreferencesDto>(fragment.context)
                        .success(ChargingApiCallback(fragment, 12) as SimpleApiCallback.OnSuccess<ChargingPreferencesDto>)
                        .error(ChargingApiCallback(fragment, 13))
                )
            }
            // Unlike case 6, this asks for the preferences of the active session identified by
            // fragment.socketId.
            8 -> {
                fragment.populateCarList(body as List<CustomerCarDto>)
                val socketsApi = fragment.apiService.socketsApi
                val sessionId = fragment.socketId
                val callback = SimpleApiCallback<ChargingPreferencesDto>(fragment.context)
                    .success(ChargingApiCallback(fragment, 15) as SimpleApiCallback.OnSuccess<ChargingPreferencesDto>)
                    .error(ChargingApiCallback(fragment, 16))
                socketsApi.findChargingPreferencesForActiveSession(sessionId, callback)
            }
            // Ids 10 and 12 land here, and so does any unlisted id such as 15. They all apply the
            // received preferences, which may be null.
            10 -> fragment.applyChargingPreferences(body as ChargingPreferencesDto?)
            12 -> fragment.applyChargingPreferences(body as ChargingPreferencesDto?)
            else -> fragment.applyChargingPreferences(body as ChargingPreferencesDto?)
        }
    }

    override fun onError(errorType: ErrorType?, msg: String?) {
        when (callbackId) {
            1 -> fragment.showSavingErrorDialog()
            3 -> fragment.showActiveErrorDialog()
            5 -> fragment.showSavingErrorDialog()
            // Failures of the car-list requests 6 and 8 arrive here and close the page after the
            // toast.
            7, 9 -> {
                fragment.displayFactory.showToastRes(R.string.smart_charging_vehicle_error)
                fragment.activity?.onBackPressed()
            }
            // If the default preferences fail to load, the page carries on with no preferences
            // instead of closing.
            13 -> fragment.applyChargingPreferences(null)
            else -> {
                var message = msg
                // Prefer the localized text of the error type when one exists
                val localized = EnumUtil.getLocalizedName(fragment.context, errorType)
                // Example: if the lookup returns the enum's own name, msg is kept, while a
                // different result replaces it. If the final message is null, nothing is shown,
                // but the page still closes.
                if (errorType != null && errorType.name != localized) {
                    message = localized
                }
                if (message != null) {
                    fragment.displayFactory.showError(message)
                }
                fragment.activity?.onBackPressed()
            }
        }
    }

    override fun onConfirm() {
        fragment.activity?.onBackPressed()
    }
}
