/*
 * Binds a smart-charging view model's four LiveData values to the page's views, redrawing only
 * what a bit mask marks as changed. setVariable and the onFieldChange handlers OR bits into
 * dirtyFlags under the object lock and request a rebind. executeBindings then snapshots and clears
 * the mask, re-registers observers for the LiveData its bits cover, and pushes the values into the
 * views. Observer slots 0 to 3 (battery icon, boost info, smart charging enabled, boost enabled)
 * own bits 0x1, 0x2, 0x4 and 0x8. Bit 0x10 marks a new view model and 0x40 a full invalidation, so
 * either one refreshes every view.
 */
package com.zalvadex.mobile.android.driver.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.zalvadex.mobile.android.driver.mvvm.base.binding.ViewBinding
import com.zalvadex.mobile.android.driver.mvvm.feature.charging.smartCharging.SmartChargingDefaultPageViewModel
import com.zalvadex.mobile.android.esb.driver.R
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

/**
 * Smart Charging default page data binding layout.
 */
class FragmentSmartChargingDefaultPageBindingImpl private constructor(
    component: DataBindingComponent?, view: View,
    os: Array<Any?>
) : FragmentSmartChargingDefaultPageBinding(
    component, view,
    os[0] as ConstraintLayout, // Root container
    os[5] as TextInputLayout,
    os[3] as ConstraintLayout,
    os[17] as MaterialTextView, // Departure time value
    os[4] as AppCompatImageView,
    os[8] as com.google.android.material.button.MaterialButtonToggleGroup, // Smart Charging mode options
    os[1] as MaterialTextView,
    os[21] as MaterialTextView, // Smart Charging info
    os[2] as ConstraintLayout,
    os[13] as TextInputLayout // Vehicle spinner
) {

    /**
     * mapBindings walks the inflated tree into 22 slots, placing id'd views by viewIdIndexes; the
     * private constructor's casts rely on that slot order matching the layout.
     */
    constructor(component: DataBindingComponent?, view: View) : this(
        component, view,
        ViewDataBinding.mapBindings(component, view, 22, null, viewIdIndexes)
    )

    companion object {

        /**
         * Binding indexes of the views that have ids.
         */
        val viewIdIndexes: SparseIntArray = SparseIntArray().apply {
            put(R.id.smart_charging_subtitle, 6)
            put(R.id.mode_title, 7)
            put(R.id.mode_button_toggle, 8)
            put(R.id.mode_savings, 9)
            put(R.id.mode_max_power, 10)
            put(R.id.space, 11)
            put(R.id.ic_vehicle, 12)
            put(R.id.vehicle_spinner, 13)
            put(R.id.departure_time_container, 14)
            put(R.id.ic_departure_time, 15)
            put(R.id.departure_time_title, 16)
            put(R.id.departure_time, 17)
            put(R.id.ic_battery_level, 18)
            put(R.id.current_battery_level_title, 19)
            put(R.id.current_battery, 20)
            put(R.id.smart_charging_info, 21)
        }
    }

    /**
     * Read and written only inside synchronized(this); it starts all-ones until init's
     * invalidateAll narrows it to 0x40.
     */
    var dirtyFlags = -1L

    init {
        // These six views were found by their binding tags, which are cleared here; tagging the
        // root with R.id.dataBinding lets the library find this binding from the view.
        rootLayout.tag = null
        inputLayout.tag = null
        chargingContainer.tag = null
        iconView.tag = null
        descriptionText.tag = null
        contentLayout.tag = null

        view.setTag(R.id.dataBinding, this)

        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // 4 is the view model's variable id, the same id passed to notifyPropertyChanged below.
        if (variableId != 4) return false
        // Any other id returns false; a new or null view model sets 0x10, which every mask in
        // executeBindings includes.
        viewModel = value as SmartChargingDefaultPageViewModel?
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x10L
        }
        notifyPropertyChanged(4)
        requestRebind()
        return true
    }

    /**
     * Binds the view model's live data to the views whose dirty flags are set.
     */
    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            // Taking and zeroing the mask in one locked step keeps any bit set during the pass for
            // the next one.
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val viewModel = viewModel

        val statusIconResId: Int
        val descriptionResId: Int
        val viewModelEnabledValue: Boolean?
        val viewModelToggleEnabledValue: Boolean

        // 0x5f is 0x40, 0x10 and all four LiveData bits; each inner mask is one LiveData bit plus
        // those two. Example: if only boostInfoResId changed, the mask is 0x2, so just the 0x52
        // branches run and the other defaults are never applied.
        if (dirtyFlags and 0x5fL != 0L) {
            if (dirtyFlags and 0x51L != 0L) {
                val it = viewModel?.batteryIconResId
                // Moves observer slot 0 to the current LiveData, or drops it when the view model
                // is null; its changes return through onFieldChange with localFieldId 0.
                updateLiveDataRegistration(0, it)
                statusIconResId = ViewDataBinding.safeUnbox(it?.value)
            } else {
                statusIconResId = 0
            }
            if (dirtyFlags and 0x52L != 0L) {
                val it = viewModel?.boostInfoResId
                updateLiveDataRegistration(1, it)
                descriptionResId = ViewDataBinding.safeUnbox(it?.value)
            } else {
                descriptionResId = 0
            }
            if (dirtyFlags and 0x54L != 0L) {
                val it = viewModel?.smartChargingEnabled
                updateLiveDataRegistration(2, it)
                viewModelEnabledValue = it?.value
            } else {
                viewModelEnabledValue = null
            }
            if (dirtyFlags and 0x58L != 0L) {
                val it = viewModel?.boostEnabled
                updateLiveDataRegistration(3, it)
                // The fields are enabled while boost is off: true gives false, and null or false
                // gives true, because safeUnbox turns null into false before the negation.
                viewModelToggleEnabledValue = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(it?.value))
            } else {
                viewModelToggleEnabledValue = false
            }
        } else {
            descriptionResId = 0
            statusIconResId = 0
            viewModelToggleEnabledValue = false
            viewModelEnabledValue = null
        }

        if (dirtyFlags and 0x58L != 0L) {
            this.inputLayout.isEnabled = viewModelToggleEnabledValue
            this.chargingContainer.isEnabled = viewModelToggleEnabledValue
        }

        if (dirtyFlags and 0x54L != 0L) {
            ViewBinding.setVisible(chargingContainer, viewModelEnabledValue)
            ViewBinding.setVisible(contentLayout, viewModelEnabledValue)
        }
        if (dirtyFlags and 0x51L != 0L) {
            ViewBinding.setImageRes(iconView, statusIconResId)
        }

        if (dirtyFlags and 0x52L != 0L) {
            // A zero resource id leaves the current text in place
            if (descriptionResId != 0) {
                descriptionText.setText(descriptionResId)
            }
        }
    }

    /**
     * Any set bit, including init's 0x40, means a rebind is still owed.
     */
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
            dirtyFlags = 64L
        }
        requestRebind()
    }

    /**
     * Only fieldId 0 marks anything. Slot 0 sets 0x1 here, slots 1 to 3 go to the helpers below,
     * and any other slot returns false, so no rebind follows.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        var changed = false
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        return false
                    }
                    return onChangeViewModelSmartChargingToggleEnabled(fieldId)
                }
                return onChangeViewModelSmartChargingEnabled(fieldId)
            }
            return onChangeViewModelSmartChargingModeDescriptionResId(fieldId)
        }
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
                changed = true
            }
        }
        return changed
    }

    /**
     * Sets 0x8, the boostEnabled slot, which drives the enabled state of inputLayout and
     * chargingContainer.
     */
    fun onChangeViewModelSmartChargingToggleEnabled(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    /**
     * Sets 0x4, so the visibility of chargingContainer and contentLayout is recomputed.
     */
    fun onChangeViewModelSmartChargingEnabled(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    /**
     * Sets 0x2, so descriptionText gets the new boost info string.
     */
    fun onChangeViewModelSmartChargingModeDescriptionResId(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

}
