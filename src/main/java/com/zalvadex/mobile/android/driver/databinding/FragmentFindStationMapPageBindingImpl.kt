/*
 * Binds the find-station map fragment's views to an AbstractFindStationMapVM. Five of the view
 * model's LiveData properties set the visibility of the map container, both progress bars and the
 * station item, and the selected station fills that item. setVariable and the LiveData observers
 * only set bits in dirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the object's lock, then updates only the views whose masks match. The init block's
 * invalidateAll call makes the first pass read every property.
 */
package com.zalvadex.mobile.android.driver.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData

import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel.AbstractFindStationMapVM
import com.zalvadex.mobile.android.driver.view.stationitem.StationItemView
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.github.clans.fab.FloatingActionButton
import com.stripe.android.link.R

/**
 * bindings[0] is the root CoordinatorLayout. Slots 1 to 4, 7 and 8 become the superclass's typed
 * view fields, in the order its constructor lists them.
 */
class FragmentFindStationMapPageBindingImpl private constructor(
    component: DataBindingComponent?, view: View, bindings: Array<Any?>
) : FragmentFindStationMapPageBinding(
    component, view,
    bindings[2] as RelativeLayout,
    bindings[3] as ProgressBar,
    bindings[8] as FloatingActionButton,
    bindings[7] as FloatingActionButton,
    bindings[1] as ProgressBar,
    bindings[4] as StationItemView
) {

    /**
     * mapBindings fills nine slots, 0 to 8, placing the views found by id through sViewsWithIds,
     * and passes the array to the private constructor.
     */
    constructor(component: DataBindingComponent?, view: View) : this(
        component, view, ViewDataBinding.mapBindings(component, view, 9, null, sViewsWithIds)
    )

    companion object {

        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            // Slots 7 and 8 reach the superclass as the two FloatingActionButtons; slots 5 and 6
            // are located but not passed on.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.root, 5)
            sViewsWithIds.put(com.zalvadex.mobile.android.esb.driver.R.id.map_container, 6)
            sViewsWithIds.put(com.zalvadex.mobile.android.esb.driver.R.id.my_location_button, 7)
            sViewsWithIds.put(com.zalvadex.mobile.android.esb.driver.R.id.map_legend_button, 8)
        }
    }

    /**
     * Bits: 0x1 errorVisibility, 0x2 listVisibility, 0x4 selectedStation, 0x8 emptyVisibility,
     * 0x10 loadingVisibility, 0x20 new view model, 0x40 full rebind. It is declared above the init
     * block, so its -1 is set first and invalidateAll then replaces it.
     */
    @JvmField
    var dirtyFlags: Long = -1

    init {

        this.mapContainer.setTag(null)
        this.mapLoadingBar.setTag(null)
        (bindings[0] as CoordinatorLayout).setTag(null)
        this.progressBar.setTag(null)
        this.stationItem.setTag(null)
        view.setTag(com.zalvadex.mobile.android.esb.driver.R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * Assigns 0x40 instead of OR-ing. Every mask in executeBindings contains 0x40, so the next
     * pass reads all five properties and updates every view.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 64
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * variableId is not checked. The value is cast to the view model type, so a value of another
     * type throws ClassCastException, and null is accepted. Bit 0x20 is in every read mask, so all
     * of the new model's LiveData are re-read and re-registered.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        this.viewModel = variable as AbstractFindStationMapVM<*, *, *>?
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x20L
        }
        notifyPropertyChanged(4)
        requestRebind()
        return true
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration, so the slots follow
     * executeBindings rather than the handler names: 0 errorVisibility, 1 listVisibility, 2
     * selectedStation, 3 emptyVisibility, 4 loadingVisibility. Only fieldId 0 sets a bit; any
     * other id returns false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x1L
                    }
                    return true
                }
                return false
            }
            1 ->
                return onChangeViewModelProgressVisibility(fieldId)
            2 ->
                return onChangeViewModelSelectedStation(fieldId)
            3 ->
                return onChangeViewModelStationVisibility(fieldId)
            4 ->
                return onChangeViewModelListVisibility(fieldId)
        }
        return false
    }

    fun onChangeViewModelProgressVisibility(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    fun onChangeViewModelSelectedStation(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    fun onChangeViewModelStationVisibility(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x8L
                }
                return true
            }
        }
        return false
    }

    fun onChangeViewModelListVisibility(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x10L
                }
                return true
            }
        }
        return false
    }

    override fun executeBindings() {
        // Copying and zeroing the flags in one locked step means a change raised during this pass
        // sets a fresh bit and schedules another pass rather than being lost.
        val dirtyFlags: Long = synchronized(this) {
            val flags = this.dirtyFlags
            this.dirtyFlags = 0
            flags
        }
        var viewModelErrorVisibilityGetValue = 0
        var viewModelListVisibilityGetValue = 0
        var viewModelSelectedStationGetValue: StationDto? = null
        var viewModelStationVisibilityGetValue = 0
        var viewModelProgressVisibilityGetValue = 0
        var viewModelErrorVisibility: MutableLiveData<*>? = null
        var viewModelListVisibility: MutableLiveData<*>? = null
        var viewModelSelectedStation: MutableLiveData<*>? = null
        var viewModelStationVisibility: MutableLiveData<*>? = null
        var viewModelProgressVisibility: MutableLiveData<*>? = null
        val viewModel = this.viewModel

        // Each block reads one property when its own bit, 0x20 or 0x40 is set. With only 0x2 set,
        // 0x2 and 0x62 is nonzero, so listVisibility is read and mapContainer updated. Masks 0x61,
        // 0x64, 0x68 and 0x70 all give zero, so nothing else runs.
        if ((dirtyFlags and 0x7fL) != 0L) {

            if ((dirtyFlags and 0x61L) != 0L) {

                if (viewModel != null) {
                    // read viewModel.errorVisibility
                    viewModelErrorVisibility = viewModel.errorVisibility
                }
                // Re-registering slot 0 moves the observer to the current LiveData, or removes it
                // when the view model is null, so later changes come back through onFieldChange.
                updateLiveDataRegistration(0, viewModelErrorVisibility)

                // safeUnbox turns a null value into 0, which is View.VISIBLE, so with no view
                // model each of these views is shown.
                viewModelErrorVisibilityGetValue =
                    ViewDataBinding.safeUnbox(viewModelErrorVisibility?.value as Int?)
            }
            if ((dirtyFlags and 0x62L) != 0L) {

                if (viewModel != null) {
                    // read viewModel.listVisibility
                    viewModelListVisibility = viewModel.listVisibility
                }
                updateLiveDataRegistration(1, viewModelListVisibility)

                viewModelListVisibilityGetValue =
                    ViewDataBinding.safeUnbox(viewModelListVisibility?.value as Int?)
            }
            if ((dirtyFlags and 0x64L) != 0L) {

                if (viewModel != null) {
                    // read viewModel.selectedStation
                    viewModelSelectedStation = viewModel.selectedStation
                }
                updateLiveDataRegistration(2, viewModelSelectedStation)

                if (viewModelSelectedStation != null) {
                    // read viewModel.selectedStation.getValue()
                    viewModelSelectedStationGetValue = viewModelSelectedStation.value as StationDto?
                }
            }
            if ((dirtyFlags and 0x68L) != 0L) {

                if (viewModel != null) {
                    // read viewModel.emptyVisibility
                    viewModelStationVisibility = viewModel.emptyVisibility
                }
                updateLiveDataRegistration(3, viewModelStationVisibility)

                viewModelStationVisibilityGetValue =
                    ViewDataBinding.safeUnbox(viewModelStationVisibility?.value as Int?)
            }
            if ((dirtyFlags and 0x70L) != 0L) {

                if (viewModel != null) {
                    // read viewModel.loadingVisibility
                    viewModelProgressVisibility = viewModel.loadingVisibility
                }
                updateLiveDataRegistration(4, viewModelProgressVisibility)

                viewModelProgressVisibilityGetValue =
                    ViewDataBinding.safeUnbox(viewModelProgressVisibility?.value as Int?)
            }
        }
        if ((dirtyFlags and 0x62L) != 0L) {

            mapContainer.setVisibility(viewModelListVisibilityGetValue)

        }
        if ((dirtyFlags and 0x61L) != 0L) {

            // mapLoadingBar follows errorVisibility, which is read in the 0x61 block.
            mapLoadingBar.setVisibility(viewModelErrorVisibilityGetValue)
        }
        if ((dirtyFlags and 0x70L) != 0L) {

            progressBar.setVisibility(viewModelProgressVisibilityGetValue)
        }
        if ((dirtyFlags and 0x64L) != 0L) {

            // a missing station leaves the item as it is
            if (viewModelSelectedStationGetValue != null) {
                stationItem.setItem(viewModelSelectedStationGetValue)
            }
        }
        if ((dirtyFlags and 0x68L) != 0L) {

            // stationItem's visibility follows emptyVisibility, whether or not a station was set
            // on it.
            stationItem.setVisibility(viewModelStationVisibilityGetValue)
        }


    }
}
