/*
 * Binds a charging-preferences page: view model LiveData drives a battery icon and a boost switch,
 * and the switch writes its state back. The save button turns three time spinners and a battery
 * spinner into a call to the station service. Bits 0x1 (battery level), 0x2 (boost), 0x4 (view
 * model), 0x8 (fragment) and 0x10 (full invalidation) are ORed into dirtyFlags under the object
 * lock and consumed by executeBindings. Clicks do nothing until a fragment is set through variable
 * id 2. They read the fragment's own view model and binding rather than this binding's fields.
 */
package com.zalvadex.mobile.android.driver.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import com.zalvadex.mobile.android.core.view.ValidatedSpinner
import com.zalvadex.mobile.android.driver.generated.callback.OnClickListener
import com.zalvadex.mobile.android.driver.mvvm.base.binding.SwitchViewBinding
import com.zalvadex.mobile.android.driver.mvvm.base.binding.ViewBinding
import com.zalvadex.mobile.android.driver.mvvm.feature.charging.MyChargingPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.charging.MyChargingPageViewModel
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.service.SimpleApiCallback
import com.rey.material.widget.Switch
import app.charging.ChargingPageCallback
import java.util.Calendar
import java.util.Date

class MyChargingPageFragmentBindingImpl private constructor(
    component: DataBindingComponent?, view: View,
    os: Array<Any?>
) : MyChargingPageFragmentBinding(component, view,
                           os[3] as Button, // Button that saves the charging preferences
                           os[12] as ValidatedSpinner, // Battery level spinner
                           os[8] as ValidatedSpinner, // Hours spinner
                           os[9] as ValidatedSpinner, // Minutes spinner
                           os[10] as ValidatedSpinner, // AM/PM spinner
                           os[2] as com.rey.material.widget.Switch // Boost switch
), OnClickListener.Listener {

    constructor(component: DataBindingComponent?, view: View) : this(
        component, view,
        ViewDataBinding.mapBindings(component, view, 15, null, viewIdIndexes)
    )

    // region Fields
    /**
     * Writes the switch's checked state back to the view model.
     */
    val switchListener = object : InverseBindingListener {
        // The switch state is dropped when no view model or boostEnabled LiveData is present.
        override fun onChange() {

            val switchToggleEnabledObserverValue = toggleSwitch.isChecked
            val viewModel = viewModel
            if (viewModel != null) {
                val boostEnabled = viewModel.boostEnabled
                if (boostEnabled != null) {
                    boostEnabled.value = switchToggleEnabledObserverValue
                }
            }
        }
    }

    var dirtyFlags = -1L

    /**
     * The base class has no field for slot 1's image view, so it is kept here for executeBindings.
     */
    val batteryIcon: ImageView

    val clickListener: OnClickListener
    // endregion

    companion object {
        /**
         * Binding indexes of the views that have ids.
         */
        val viewIdIndexes: SparseIntArray = SparseIntArray().apply {
            put(R.id.charging_main_container, 4)
            put(R.id.charging_session_page_info_container, 5)
            put(R.id.charging_session_page_info, 6)
            put(R.id.departure_time_title, 7)
            put(R.id.departure_time_hours, 8)
            put(R.id.departure_time_minutes, 9)
            put(R.id.departure_time_times_of_day, 10)
            put(R.id.current_battery_level_title, 11)
            put(R.id.current_battery_level, 12)
            put(R.id.current_battery, 13)
            put(R.id.boost_charging, 14)
        }
    }

    init {
        actionButton.tag = null
        (os[0] as ScrollView).tag = null
        batteryIcon = os[1] as ImageView
        batteryIcon.tag = null
        toggleSwitch.tag = null

        view.setTag(R.id.dataBinding, this)
        // Created before invalidateAll so the first pass can attach it; clicks arrive at
        // onItemClicked with source id 1.
        clickListener = OnClickListener(this, 1)
        invalidateAll()
    }

    override fun onItemClicked(sourceId: Int) {
        fragment?.let { fragment ->

            val instance = Calendar.getInstance()

            // Calendar.HOUR is the 12-hour field, and AM_PM takes the spinner position (0 AM, 1
            // PM). Example: 8, "30" and position 1 give 20:30 today; at 21:00 that time has
            // passed, so a day is added. Seconds and milliseconds stay those of now.
            val selectedHours = (fragment.binding as MyChargingPageFragmentBinding).secondSpinner.selectedItem as Int
            instance.set(Calendar.HOUR, selectedHours)

            // The minutes items are Strings parsed with toInt, while the hours items must already
            // be Int, or the casts throw.
            val selectedMinutes = ((fragment.binding as MyChargingPageFragmentBinding).thirdSpinner.selectedItem as String).toInt()
            instance.set(Calendar.MINUTE, selectedMinutes)

            val selectedAmPm = (fragment.binding as MyChargingPageFragmentBinding).fourthSpinner.selectedItemPosition
            instance.set(Calendar.AM_PM, selectedAmPm)

            val now = Date()
            val selectedTime = instance.time

            // A time that has already passed today means the same time tomorrow
            selectedTime.before(now).let {

                if (it)
                    instance.add(Calendar.DAY_OF_MONTH, 1)
            }

            val selectedTimeInMillisWithOneDayDiff = instance.time.time

            val stationService = fragment.driverServiceLocator.stationService
            val token = fragment.token
            val endTime = selectedTimeInMillisWithOneDayDiff
            val boostEnabled = fragment.viewModel.boostEnabled.value

            val batteryLevelPosition = (fragment.binding as MyChargingPageFragmentBinding).firstSpinner.selectedItemPosition
            // The spinner position indexes batteryRanges, and the pair's first value, as an Int,
            // is the level sent.
            val batteryLevel = fragment.batteryRanges[batteryLevelPosition].first.toInt()

            // One ChargingPageCallback type serves both success and error.
            val apiCallback = SimpleApiCallback<Any?>(fragment.context)
                    .success(ChargingPageCallback(fragment))
                    .error(ChargingPageCallback(fragment))

            // endTime is epoch milliseconds; boostEnabled comes from the fragment's view model
            // LiveData and may be null.
            stationService.setChargingPreferences(token, endTime, boostEnabled, batteryLevel, apiCallback as com.zalvadex.mobile.core.service.ApiCallback<Void>)
        }
    }

    override fun setVariable(variableId: Int, variableValue: Any?): Boolean {
        // Id 4 sets the view model and bit 0x4; id 2 goes to setFragment; any other id returns
        // false.
        if (4 == variableId) {
            viewModel = variableValue as MyChargingPageViewModel?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x4L
            }
            notifyPropertyChanged(4)
            requestRebind()
        } else {
            if (2 != variableId) {
                return false
            }
            setFragment(variableValue as MyChargingPageFragment?)
        }
        return true
    }

    override fun executeBindings() {

        var viewModelToggleEnabledObserverValue = false
        val batteryIconResId: Int

        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val viewModel = viewModel

        // 0x17 is 0x10, 0x4, 0x2 and 0x1; 0x15 drops the boost bit and 0x16 drops the battery bit.
        // Example: a boostEnabled change sets 0x2, so only the 0x16 branches run and only the
        // switch's checked state is rewritten.
        if (dirtyFlags and 0x17L != 0L) {

            if (dirtyFlags and 0x15L != 0L) {
                val viewModelBatteryLevel = viewModel?.batteryLevel
                updateLiveDataRegistration(0, viewModelBatteryLevel)
                // The value is used as an image resource id; safeUnbox makes null into 0.
                batteryIconResId = ViewDataBinding.safeUnbox(viewModelBatteryLevel?.value)
            } else {
                batteryIconResId = 0
            }

            if (dirtyFlags and 0x16L != 0L) {
                val viewModelBoostEnabled = viewModel?.boostEnabled
                updateLiveDataRegistration(1, viewModelBoostEnabled)
                viewModelToggleEnabledObserverValue = ViewDataBinding.safeUnbox(viewModelBoostEnabled?.value)
            }
        } else {
            batteryIconResId = 0
        }

        // 0x10 comes only from invalidateAll, so the click and inverse listeners are attached on
        // the first pass and after full invalidations, not on view model changes.
        if (dirtyFlags and 0x10L != 0L) {
            this.actionButton.setOnClickListener(clickListener)
            SwitchViewBinding.bindChecked(this.toggleSwitch, switchListener)
        }
        if (dirtyFlags and 0x15L != 0L) {
            ViewBinding.setImageRes(this.batteryIcon, batteryIconResId)
        }

        if (dirtyFlags and 0x16L != 0L) {
            this.toggleSwitch.isChecked = viewModelToggleEnabledObserverValue
        }
    }

    /**
     * Sets the bound fragment and schedules a rebind.
     */
    fun setFragment(boundFragment: MyChargingPageFragment?) {

        // Bit 0x8 is in none of executeBindings' masks; the fragment is read only when the button
        // is clicked.
        fragment = boundFragment
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x8L
        }
        notifyPropertyChanged(2)
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces the mask with 0x10 alone, which every branch in executeBindings includes.
            dirtyFlags = 0x10L
        }
        requestRebind()
    }

    /**
     * Slot 0 (battery level) sets 0x1 here, and slot 1 (boost) goes to
     * onChangeViewModelBoostEnabled. Only fieldId 0 marks a change, and other slots return false.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        var changed = false
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false
            }
            return onChangeViewModelBoostEnabled(fieldId)
        }
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
                changed = true
            }
        }
        return changed
    }

    // region Binding
    fun onChangeViewModelBoostEnabled(fieldId: Int): Boolean {
        // Sets 0x2, so the next pass re-registers boostEnabled and rewrites the switch.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2L
            }
            return true
        }
        return false
    }
    // endregion

}
