/*
 * Drives a nearest-station card through a set of display states, handing control of the card to a
 * different state object whenever the view model's display mode changes. Subclasses supply the
 * item layout, analytics event, station name text, click handling and location-based fetching.
 * onFinishInflate binds the child views and the click handler, and init then wires the LiveData
 * observers and starts the view model, so onFinishInflate must run first. Login status changes set
 * the display mode, and the display mode observer calls changeState. viewModel, viewLifecycleOwner
 * and homePageVM are lateinit and must be assigned before they are first used.
 */
package com.zalvadex.mobile.android.driver.view.neareststation.mode

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.zalvadex.mobile.android.core.utils.DateUtil
import com.zalvadex.mobile.android.core.utils.EnumUtil
import com.zalvadex.mobile.android.core.utils.setVisible
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.extention.isTrue
import com.zalvadex.mobile.android.driver.view.neareststation.NearestStationVM
import com.zalvadex.mobile.android.driver.view.neareststation.state.AbstractNearestStationState
import com.zalvadex.mobile.android.driver.view.neareststation.state.ChargingSocketNearestStationState
import com.zalvadex.mobile.android.driver.view.neareststation.state.FindingLastSocketNearestStationState
import com.zalvadex.mobile.android.driver.view.neareststation.state.FindingLocationNearestStationState
import com.zalvadex.mobile.android.driver.view.neareststation.state.HasStationNearestStationState
import com.zalvadex.mobile.android.driver.view.neareststation.state.RetryNearestStationState
import com.zalvadex.mobile.android.driver.view.neareststation.state.RetryNoGpsStationState
import com.zalvadex.mobile.android.driver.view.neareststation.state.RetryNoStationNearestStationState
import com.zalvadex.mobile.android.driver.widget.CustomRippleView
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.LocationDto
import com.zalvadex.mobile.core.model.LoginStatus
import com.zalvadex.mobile.core.model.api.station.StationSocketDto
import com.rey.material.widget.ProgressView

/**
 * Nearest station mode will changed according to the app's state:
 * 1. Locating user's location
 * 2. Searching nearest station
 * 3. Displaying station details
 * 4. Charging socket view
 * 5. Error view timeout
 */
abstract class AbstractNearestStationMode<T : View>(
    val view: CustomRippleView
) {

    /**
     * Stays null until the first changeState, so onResume and unInit do nothing before a mode has
     * been applied.
     */
    var currentState: AbstractNearestStationState<T>? = null
    lateinit var stationItemView: T
    lateinit var viewModel: NearestStationVM
    lateinit var viewLifecycleOwner: LifecycleOwner
    lateinit var counterText: TextView
    lateinit var chargingProgress: ProgressView
    lateinit var counterContainer: LinearLayout
    lateinit var batteryLevelTv: TextView
    lateinit var batteryContainer: View
    lateinit var stationNameText: TextView
    lateinit var stationAddressText: TextView
    lateinit var messageText: TextView
    lateinit var stateInfoContainer: View
    /**
     * Read only by chargingSocketClicked, so it must be assigned before the card is clicked in
     * CHARGING_SOCKET mode.
     */
    lateinit var homePageVM: HomePageVM

    /*Smart charging*/
    lateinit var smartChargingButton: ConstraintLayout
    lateinit var smartChargingIcon: AppCompatImageView
    lateinit var smartChargingModeText: AppCompatTextView
    lateinit var smartChargingDepatureTime: AppCompatTextView


    /**
     * Built on first access, which needs viewModel already assigned. Each mode maps to one state
     * instance that is reused on every switch, so a state keeps its own fields between
     * activations. A mode missing from this map makes changeState throw.
     */
    private val availableStates: Map<DisplayMode, AbstractNearestStationState<T>> by lazy {
        mapOf(
            DisplayMode.FINDING_LOCATION to FindingLocationNearestStationState(this, viewModel),
            DisplayMode.FINDING_LAST_SOCKET to FindingLastSocketNearestStationState(
                this,
                viewModel
            ),
            DisplayMode.RETRY_NO_STATION to RetryNoStationNearestStationState(this, viewModel),
            DisplayMode.RETRY to RetryNearestStationState(this, viewModel),
            DisplayMode.RETRY_NO_GPS to RetryNoGpsStationState(this, viewModel),
            DisplayMode.CHARGING_SOCKET to ChargingSocketNearestStationState(this, viewModel),
            DisplayMode.HAS_STATION to HasStationNearestStationState(this, viewModel)
        )
    }

    /**
     * Reads counterText, batteryContainer and other views bound in onFinishInflate. All observers
     * are attached first, and viewModel.init(bundle) runs last.
     */
    open fun init(bundle: Bundle?) {
        viewModel.loginStatus.observe(viewLifecycleOwner, Observer {
            // Any other login status leaves the display mode as it is.
            when (it) {
                LoginStatus.LOGIN_SUCCESS -> {
                    viewModel.currentDisplayMode.value =
                        DisplayMode.FINDING_LAST_SOCKET
                }
                LoginStatus.LOGOUT_SUCCESS -> {
                    viewModel.currentDisplayMode.value =
                        DisplayMode.FINDING_LOCATION
                }
                else -> {
                }
            }
        })
        viewModel.currentDisplayMode.observe(viewLifecycleOwner, Observer {
            // A null mode posted to currentDisplayMode throws here.
            changeState(it!!)
        })
        viewModel.showMessageErrorEvent.observe(viewLifecycleOwner, Observer {
            viewModel.applicationDisplayFactory.showError(
                EnumUtil.getLocalizedName(
                    getContext(),
                    it
                )
            )
        })
        viewModel.showSuccessMessageEvent.observe(viewLifecycleOwner, Observer {
            viewModel.applicationDisplayFactory.showMessage(getContext()?.getString(it))
        })
        viewModel.counterText.observe(viewLifecycleOwner, Observer {
            counterText.text = it
            // The smart charging button is refreshed on every counter update, reading whatever
            // socketChargingState holds at that moment.
            configSmartChargingButton()
        })
        // Hidden until a battery level arrives.
        batteryContainer.setVisible(false)
        viewModel.batteryLevel.observe(viewLifecycleOwner, Observer {
            // With isHideSoc set, the container always stays hidden. Otherwise a level of 57 shows
            // the container with "57%", while 120 hides it even though the text is still updated.
            batteryContainer.setVisible(if (viewModel.configManager.isHideSoc) false else (it in 0..100))
            batteryLevelTv.text = String.format("%s%s", it, '%')
        })

        viewModel.init(bundle)
    }

    fun configSmartChargingButton() {
        // When there is no charging state, the smart charging views are left unchanged.
        viewModel.socketChargingState.value?.let {
            // Enabled only when the transaction has a charge time, boost charging is enabled in
            // the config, and the socket state allows boost.
            smartChargingButton.isEnabled = it.hasChargeTransactionTime().isTrue() &&
                    viewModel.configManager.enableBoostCharging() &&
                    viewModel.socketChargingState.value?.isBoostEnabled.isTrue()
            // Visibility follows the enabled flag, so a disabled button is removed from the layout
            // (GONE) instead of being greyed out.
            smartChargingButton.visibility =
                if (smartChargingButton.isEnabled) View.VISIBLE else View.GONE
            // Chooses between the max-power and savings icon and label, and shows the planned
            // departure time built from the preferences' hour and minute.
            val isBoostCharging = viewModel.socketChargingState.value?.chargingPreferences?.boostCharging.isTrue()
            smartChargingIcon.setImageResource(if (isBoostCharging) R.drawable.ic_smart_charging_max_power_mode else R.drawable.ic_smart_charging)
            smartChargingModeText.setText(if (isBoostCharging) R.string.smart_charging_mode_max_power else R.string.smart_charging_mode_savings)
            smartChargingDepatureTime.text = getContext()!!.getString(
                R.string.smart_charging_planned_departure, DateUtil.formatTime(
                    getContext(),
                    it.chargingPreferences.departureHour,
                    it.chargingPreferences.departureMinute
                )
            )
        }
    }

    /**
     * Each lookup uses !!, so a layout missing any of these ids fails here, during inflation, and
     * not later inside a state.
     */
    open fun onFinishInflate(view: View) {
        chargingProgress = view.findViewById<ProgressView>(R.id.socket_status_loader)!!
        counterContainer = view.findViewById<LinearLayout>(R.id.socket_charge_counter_container)!!
        smartChargingButton = view.findViewById<ConstraintLayout>(R.id.smart_charging_container)!!
        smartChargingIcon = view.findViewById<AppCompatImageView>(R.id.ic_smart_charging_mode)!!
        smartChargingModeText = view.findViewById<AppCompatTextView>(R.id.smart_charging_mode_text)!!
        smartChargingDepatureTime = view.findViewById<AppCompatTextView>(R.id.smart_charging_departure_time)!!
        counterText = view.findViewById<TextView>(R.id.socket_charge_counter_text)!!
        stationNameText = view.findViewById<TextView>(R.id.socket_charge_station_name_text)!!
        stationAddressText = view.findViewById<TextView>(R.id.socket_charge_station_address_text)!!
        messageText = view.findViewById<TextView>(R.id.view_nearest_station_message_text)!!
        stateInfoContainer = view.findViewById<View>(R.id.station_state_info_container)!!
        batteryLevelTv = view.findViewById<TextView>(R.id.battery_level_tv)!!
        batteryContainer = view.findViewById<View>(R.id.batteryContainer)!!
        view.setOnClickListener {
            // The subclass's analytics event is logged on every click, before the click is routed
            // by mode.
            AnalyticsUtil.get().log(provideAnalyticsEvent())
            when (viewModel.currentDisplayMode.value) {
                DisplayMode.HAS_STATION -> {
                    stationClicked(it)
                }
                DisplayMode.CHARGING_SOCKET -> {
                    chargingSocketClicked()
                }
                else -> {
                    // In every other mode a click restarts the flow. Setting FINDING_LOCATION
                    // reaches changeState through the display mode observer.
                    viewModel.currentDisplayMode.value =
                        DisplayMode.FINDING_LOCATION
                }
            }
        }
    }

    fun getContext(): Context? = view.context

    /**
     * Forwards the host's resume to whichever state is active.
     */
    fun onResume() {
        currentState?.onResume()
    }

    /**
     * Deactivates the active state but keeps the reference, so a later onResume still reaches that
     * state.
     */
    fun unInit() {
        currentState?.onStateDeactivated()
    }

    private fun chargingSocketClicked() {
        // Both the station id and the socket id are required. If either is missing, the click does
        // nothing beyond the analytics log.
        if (viewModel.chargingSocketDto.value?.stationId != null && viewModel.chargingSocketDto.value?.id != null) {
            homePageVM.openStationSocket(viewModel.chargingSocketDto.value!!.stationId!!, viewModel.chargingSocketDto.value!!.id!!)
        }
    }

    /**
     * The old state is deactivated before the new one is activated. Posting the mode that is
     * already current deactivates and then reactivates the same instance.
     */
    fun changeState(displayMode: DisplayMode) {
        currentState?.onStateDeactivated()
        currentState = availableStates[displayMode]!!
        currentState!!.onStateActivated()
    }

    /**
     * Event logged on every click of the card.
     */
    abstract fun provideAnalyticsEvent(): DrAnalyticEvent

    /**
     * Provide station name text
     */
    abstract fun provideStationNameText(stationSocket: StationSocketDto): String

    /**
     * Called only for clicks while the mode is HAS_STATION. It receives the clicked card view.
     */
    abstract fun stationClicked(view: View)

    /**
     * The layout that represent station item
     */
    abstract fun provideLayoutResource(): Int

    /**
     * Subclass hook for loading station data for a given location.
     */
    abstract fun fetchByLocation(location: LocationDto)

}
