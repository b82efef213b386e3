/*
 * Binds the home page views to a HomePageVM. Twenty-four observed LiveData slots drive view
 * visibility, three texts, a text resource and an icon resource, the search box is two-way bound
 * to searchQuery, and five click listeners call view-model actions. Changes are tracked in one
 * Long bitmask, dirtyFlags: slot n sets bit 1 shl n through onFieldChange, setVariable sets bit 24
 * (0x1000000) and invalidateAll sets bit 25 (0x2000000). executeBindings takes and clears the mask
 * under the lock, re-reads only the slots whose own bit or a global bit is set, and then writes
 * the results into the views. Clicks come back through onItemClicked, keyed by the id each
 * OnClickListener received in init.
 */
package com.zalvadex.mobile.android.driver.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.zalvadex.mobile.android.driver.generated.callback.OnClickListener
import com.zalvadex.mobile.android.driver.mvvm.base.binding.ViewBinding
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.station.StationReservationDto
import com.zalvadex.mobile.driver.core.event.page.QRCodeScanPageEvent
import com.zalvadex.mobile.driver.core.event.page.ReservationsPageEvent

/**
 * The base constructor takes its views from os by fixed index, so each index must match the slot
 * that mapBindings fills for that view in the layout.
 */
class FragmentHomePageBindingImpl private constructor(bindingComponent: androidx.databinding.DataBindingComponent?, root: android.view.View, os: Array<Any?>)
    : FragmentHomePageBinding(bindingComponent, root, os[12] as android.widget.TextView, os[32] as android.widget.Button, os[5] as android.widget.ImageView, os[4] as android.widget.ImageView, os[3] as android.widget.LinearLayout, os[15] as android.widget.ImageView, os[13] as android.widget.ImageView, os[9] as androidx.constraintlayout.widget.ConstraintLayout, os[11] as androidx.constraintlayout.widget.ConstraintLayout, os[14] as android.widget.EditText, os[16] as android.widget.ProgressBar, os[10] as android.widget.FrameLayout, os[7] as android.widget.LinearLayout, os[39] as androidx.constraintlayout.widget.ConstraintLayout, os[18] as android.widget.TextView, os[26] as android.widget.ImageView, os[24] as com.zalvadex.mobile.android.driver.view.neareststation.NearestStationView, os[2] as android.widget.TextView, os[17] as androidx.constraintlayout.widget.ConstraintLayout, os[6] as android.widget.ImageView, os[19] as androidx.constraintlayout.widget.ConstraintLayout, os[21] as android.widget.LinearLayout, os[23] as android.widget.Button, os[22] as android.widget.TextView, os[28] as com.zalvadex.mobile.android.core.view.DisplayAutoCompleteTextView, os[8] as androidx.constraintlayout.widget.ConstraintLayout, os[34] as android.widget.TextView, os[44] as android.widget.TextView, os[20] as androidx.constraintlayout.widget.ConstraintLayout, os[1] as android.widget.RelativeLayout, os[31] as android.widget.ProgressBar), OnClickListener.Listener {
    // This is the view-to-model half of the search box: text typed into searchInput is copied into
    // viewModel.searchQuery. With no view model, or a null searchText, the typed text is not stored
    // anywhere.
    val searchTextInverseListener = object : androidx.databinding.InverseBindingListener {
        override fun onChange() {
            // Reads the field's current text as a String, so the value passed on is the whole text
            // and not the edit that triggered the change.
            val searchTextValue = TextViewBindingAdapter.getTextString(this@FragmentHomePageBindingImpl.searchInput)
            val linkedHomePageVM = viewModel
            // Writing searchQuery marks slot 10 dirty, so the next pass writes the same text back
            // to searchInput. The standard setText adapter leaves the field alone when the text is
            // unchanged, which keeps this round trip from looping.
            if ((linkedHomePageVM) != (null)) {
                val searchQuery = linkedHomePageVM.searchQuery
                if ((searchQuery) != (null)) {
                        searchQuery.setValue(searchTextValue)
                }
            }
        }
    }
    // Bits 0..23 are the LiveData slots, bit 24 means the view model was replaced and bit 25 means
    // a full rebind. The initial -1 is replaced in init, because invalidateAll sets the value to
    // 0x2000000 instead of OR-ing into it.
    var dirtyFlags: Long = -1L
    // Each listener wraps this binding with a small id, from 1 to 5, that onItemClicked switches
    // on. Which view gets which listener is decided in executeBindings.
    val reservationsClickListener: com.zalvadex.mobile.android.driver.generated.callback.OnClickListener
    val closestReservationClickListener: com.zalvadex.mobile.android.driver.generated.callback.OnClickListener
    val refreshClickListener: com.zalvadex.mobile.android.driver.generated.callback.OnClickListener
    val clearSearchClickListener: com.zalvadex.mobile.android.driver.generated.callback.OnClickListener
    val qrScanClickListener: com.zalvadex.mobile.android.driver.generated.callback.OnClickListener

    init {
        // Clears the layout tags that mapBindings used to find these views, so the tags are not
        // read again as binding markers.
        this.titleText.setTag(null)
        this.leftIcon.setTag(null)
        this.rightIcon.setTag(null)
        this.topLayout.setTag(null)
        this.searchIcon.setTag(null)
        this.clearIcon.setTag(null)
        this.suggestionsLayout.setTag(null)
        this.searchContainer.setTag(null)
        this.searchInput.setTag(null)
        this.searchProgressBar.setTag(null)
        this.mapFrame.setTag(null)
        this.nearestLayout.setTag(null)
        this.stationsTitle.setTag(null)
        this.nearestStationView.setTag(null)
        this.nearestTitle.setTag(null)
        this.bannerContainer.setTag(null)
        this.nearestContainer.setTag(null)
        this.bottomLayout.setTag(null)
        this.nearestIcon.setTag(null)
        this.recentButton.setTag(null)
        this.recentTitle.setTag(null)
        this.recentLayout.setTag(null)
        this.recentContainer.setTag(null)
        (os[0] as RelativeLayout).setTag(null)
        this.bannerLayout.setTag(null)
        // Tagging the root with R.id.dataBinding lets the data binding library find this binding
        // again from the root view.
        root.setTag(R.id.dataBinding, this)
        // listeners
        reservationsClickListener = OnClickListener(this, 5)
        closestReservationClickListener = OnClickListener(this, 4)
        refreshClickListener = OnClickListener(this, 3)
        clearSearchClickListener = OnClickListener(this, 2)
        qrScanClickListener = OnClickListener(this, 1)
        // Must run after the listeners are created: the full-rebind pass it schedules attaches
        // them to the views.
        invalidateAll()
    }

    // mapBindings fills a 45-slot array from the root. Views with binding tags land in their
    // tagged slots, and views listed in sViewsWithIds land in slots 25..44.
    constructor(bindingComponent: androidx.databinding.DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 45, null, sViewsWithIds))

    // Slot 18 observes filterVisibility, which drives searchIcon's visibility; 0x40000 is 1 shl
    // 18.
    fun onRightSlotChanged(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x40000L
                }
                return true
            }
        }
        return false
    }
    // Slot 6 observes workplaceExtraVisibility, which drives clearIcon; 0x40 is 1 shl 6.
    fun onLeftPanelChanged(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x40L
                }
                return true
            }
        }
        return false
    }
    // Slot 23 observes guestVisibility, which drives suggestionsLayout; 0x800000 is 1 shl 23.
    fun onSearchQueryChanged(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x800000L
                }
                return true
            }
        }
        return false
    }
    // Slot 7 observes guestChargingTextRes, the string resource shown in titleText; 0x80 is 1 shl
    // 7.
    fun onTitleTextChanged(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x80L
                }
                return true
            }
        }
        return false
    }
    // Slot 1 observes workplaceVisibility, which drives searchContainer; 0x2 is 1 shl 1.
    fun onBadgeVisibilityChanged(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }
    // Slot 10 observes searchQuery, whose text is shown in searchInput; 0x400 is 1 shl 10.
    fun onStationTextChanged(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x400L
                }
                return true
            }
        }
        return false
    }
    // Slot 11 observes mapLinkButtonVisibility, which drives searchProgressBar; 0x800 is 1 shl 11.
    fun onFavoriteChanged(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x800L
                }
                return true
            }
        }
        return false
    }
    // Slot 3 observes mapLinkVisibility, which drives mapFrame; 0x8 is 1 shl 3.
    fun onSearchHintChanged(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x8L
                }
                return true
            }
        }
        return false
    }
    // Slot 21 observes chargingVisibility, which drives nearestLayout; 0x200000 is 1 shl 21.
    fun onSecondaryPanelChanged(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x200000L
                }
                return true
            }
        }
        return false
    }
    // Slot 5 observes workplaceSessionVisibility, which drives recentLayout; 0x20 is 1 shl 5.
    fun onPrimaryLabelChanged(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x20L
                }
                return true
            }
        }
        return false
    }
    // Slot 8 observes loginButtonText, shown in stationsTitle; 0x100 is 1 shl 8.
    fun onSearchTextChanged(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x100L
                }
                return true
            }
        }
        return false
    }
    // Slot 15 observes reservationsVisibility, which drives recentContainer; 0x8000 is 1 shl 15.
    fun onLoggedInChanged(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x8000L
                }
                return true
            }
        }
        return false
    }
    // Slot 12 observes filterIconRes, the image resource for rightIcon; 0x1000 is 1 shl 12.
    fun onHeaderChanged(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x1000L
                }
                return true
            }
        }
        return false
    }
    // Slot 9 observes anonymousSessionVisibility, which drives nearestStationView; 0x200 is 1 shl
    // 9.
    fun onCounterChanged(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x200L
                }
                return true
            }
        }
        return false
    }
    // Slot 17 observes signUpInfoVisibility, which drives nearestTitle; 0x20000 is 1 shl 17.
    fun onBannerChanged(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x20000L
                }
                return true
            }
        }
        return false
    }
    // Slot 2 observes progressVisibility, which drives bannerContainer; 0x4 is 1 shl 2.
    fun onMapButtonChanged(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }
    // Slot 16 observes signUpVisibility, which drives bannerLayout; 0x10000 is 1 shl 16.
    fun onIconChanged(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x10000L
                }
                return true
            }
        }
        return false
    }
    // Slot 4 observes qrCodeVisibility, which drives nearestContainer; 0x10 is 1 shl 4.
    fun onStatusChanged(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x10L
                }
                return true
            }
        }
        return false
    }
    // Slot 13 observes loggedOutVisibility, which drives bottomLayout; 0x2000 is 1 shl 13.
    fun onNearestChanged(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x2000L
                }
                return true
            }
        }
        return false
    }
    // Slot 14 observes loggedInVisibility, which drives topLayout; 0x4000 is 1 shl 14.
    fun onSubtitleChanged(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x4000L
                }
                return true
            }
        }
        return false
    }
    // Slot 22 observes filterOffVisibility, which drives leftIcon; 0x400000 is 1 shl 22.
    fun onGuestPanelChanged(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x400000L
                }
                return true
            }
        }
        return false
    }
    // Slot 19 observes reservationText, shown in recentTitle; 0x80000 is 1 shl 19.
    fun onCarLabelChanged(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x80000L
                }
                return true
            }
        }
        return false
    }
    // Slot 20 observes reservationsVisibility a second time, here driving nearestIcon; 0x100000 is
    // 1 shl 20.
    fun onMapStatusChanged(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x100000L
                }
                return true
            }
        }
        return false
    }
    public override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int
    ): Boolean {
        // localFieldId is the slot given to updateLiveDataRegistration, and only fieldId 0 (a
        // change of the whole value) marks that slot dirty. Returning true asks the base class for
        // a rebind; unknown slots or other field ids return false and leave the views untouched.
        when (localFieldId) {
        // Slot 0 is extraReservationsVisibility, handled inline with the same rule as the helpers:
        // fieldId 0 sets bit 0x1.
        0 -> {
            var changed = false
            if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x1L
                    changed = true
                }
            }
            return changed
        }
        1 -> {
            return onBadgeVisibilityChanged(fieldId)
        }
        2 -> {
            return onMapButtonChanged(fieldId)
        }
        3 -> {
            return onSearchHintChanged(fieldId)
        }
        4 -> {
            return onStatusChanged(fieldId)
        }
        5 -> {
            return onPrimaryLabelChanged(fieldId)
        }
        6 -> {
            return onLeftPanelChanged(fieldId)
        }
        7 -> {
            return onTitleTextChanged(fieldId)
        }
        8 -> {
            return onSearchTextChanged(fieldId)
        }
        9 -> {
            return onCounterChanged(fieldId)
        }
        10 -> {
            return onStationTextChanged(fieldId)
        }
        11 -> {
            return onFavoriteChanged(fieldId)
        }
        12 -> {
            return onHeaderChanged(fieldId)
        }
        13 -> {
            return onNearestChanged(fieldId)
        }
        14 -> {
            return onSubtitleChanged(fieldId)
        }
        15 -> {
            return onLoggedInChanged(fieldId)
        }
        16 -> {
            return onIconChanged(fieldId)
        }
        17 -> {
            return onBannerChanged(fieldId)
        }
        18 -> {
            return onRightSlotChanged(fieldId)
        }
        19 -> {
            return onCarLabelChanged(fieldId)
        }
        20 -> {
            return onMapStatusChanged(fieldId)
        }
        21 -> {
            return onSecondaryPanelChanged(fieldId)
        }
        22 -> {
            return onGuestPanelChanged(fieldId)
        }
        23 -> {
            return onSearchQueryChanged(fieldId)
        }
        }
        return false
    }
    // The view model is read at click time, so replacing it with setVariable needs no re-attaching
    // of listeners. Every case does nothing while no view model is set.
    override fun onItemClicked(sourceView: Int) {
            val viewmodel = viewModel

            when(sourceView) {
                1->{
                        if(viewmodel != null){
                            // The analytics event is logged before the scan page event is
                            // published, and only when a view model exists.
                            AnalyticsUtil.get().log(DrAnalyticEvent.home_qr_code_button_click)
                            val event = QRCodeScanPageEvent()
                            viewmodel.eventBus.publish(event)
                        }
                }
                2->{
                        if(viewmodel != null){
                            // Clearing searchQuery marks slot 10 dirty, so the next pass empties
                            // searchInput as well.
                            viewmodel.searchQuery.setValue("")
                        }
                }
                3->{
                        if(viewmodel != null){
                            viewmodel.refresh()
                        }
                }
                4->{
                        if(viewmodel != null){
                            // The reservation opens only when both stationId and stationSocketId
                            // are non-null; otherwise the click is ignored. The values are copied
                            // into locals before the call.
                            val closestReservation: StationReservationDto = viewmodel.reservationService.closestReservation
                            if (closestReservation.stationId != null && closestReservation.stationSocketId != null) {
                                val stationId: Long = closestReservation.stationId!!
                                val stationSocketId = closestReservation.stationSocketId!!
                                viewmodel.openStationSocket(stationId, stationSocketId)
                            }
                        }
                }
                5->{
                        if(viewmodel != null){
                            val event = ReservationsPageEvent()
                            viewmodel.eventBus.publish(event)
                        }
                }
            }
    }

    public override fun executeBindings() {
        // dirty flag
        val dirtyFlags: Long = synchronized(this) {
            val flags = this.dirtyFlags
            this.dirtyFlags = 0L
            flags
        }
        // One read of viewModel, so every block in this pass uses the same instance even if
        // setVariable runs meanwhile.
        val viewModel = this.viewModel

        // The defaults of 0 equal View.VISIBLE. A block that is skipped leaves its value at 0, but
        // the setter that would use it has the same mask and is skipped as well.
        var reservationsButtonVisibility = 0
        var searchContainerVisibility = 0
        var loadingVisibility = 0
        var mapFrameVisibility = 0
        var mapButtonVisibility = 0
        var titleBarVisibility = 0
        var clearIconVisibility = 0
        var primaryLabelTextRes = 0
        var stationsTitleText: String? = null
        var nearestStationVisibility = 0
        var searchText: String? = null
        var stationsTitleProgressVisibility = 0
        var rightIconImage = 0
        var bottomLayoutVisibility = 0
        var topLayoutVisibility = 0
        var reservationsLayoutVisibility = 0
        var bannerVisibility = 0
        var titleVisibility = 0
        var searchIconVisibility = 0
        var reservationLabelText: String? = null
        var closestReservationVisibility = 0
        var nearestVisibility = 0
        var leftIconVisibility = 0
        var suggestionsLayoutVisibility = 0

        // Each live data is observed under the local field id matching its dirty bit
        if ((dirtyFlags and 0x3ffffffL) != 0L) {
            // Each mask is 0x3000000 plus the slot's own bit, so a slot is re-read when it
            // changed, when the view model was replaced or on a full rebind. Example: if only
            // reservationText changed, the mask is 0x80000, only the 0x3080000 block runs, and
            // only recentTitle's text is set.
            if ((dirtyFlags and 0x3000001L) != 0L) {
                val data = viewModel?.extraReservationsVisibility
                // Re-registering on every re-read moves the observer to the current view model's
                // LiveData; with a null view model, data is null and the slot's observer is
                // dropped.
                updateLiveDataRegistration(0, data)
                // safeUnbox turns a missing view model or a null value into 0, so every such view
                // becomes visible.
                reservationsButtonVisibility = ViewDataBinding.safeUnbox(data?.value)
            }
            if ((dirtyFlags and 0x3000002L) != 0L) {
                val data = viewModel?.workplaceVisibility
                updateLiveDataRegistration(1, data)
                searchContainerVisibility = ViewDataBinding.safeUnbox(data?.value)
            }
            if ((dirtyFlags and 0x3000004L) != 0L) {
                val data = viewModel?.progressVisibility
                updateLiveDataRegistration(2, data)
                loadingVisibility = ViewDataBinding.safeUnbox(data?.value)
            }
            if ((dirtyFlags and 0x3000008L) != 0L) {
                val data = viewModel?.mapLinkVisibility
                updateLiveDataRegistration(3, data)
                mapFrameVisibility = ViewDataBinding.safeUnbox(data?.value)
            }
            if ((dirtyFlags and 0x3000010L) != 0L) {
                val data = viewModel?.qrCodeVisibility
                updateLiveDataRegistration(4, data)
                mapButtonVisibility = ViewDataBinding.safeUnbox(data?.value)
            }
            if ((dirtyFlags and 0x3000020L) != 0L) {
                val data = viewModel?.workplaceSessionVisibility
                updateLiveDataRegistration(5, data)
                titleBarVisibility = ViewDataBinding.safeUnbox(data?.value)
            }
            if ((dirtyFlags and 0x3000040L) != 0L) {
                val data = viewModel?.workplaceExtraVisibility
                updateLiveDataRegistration(6, data)
                clearIconVisibility = ViewDataBinding.safeUnbox(data?.value)
            }
            if ((dirtyFlags and 0x3000080L) != 0L) {
                val data = viewModel?.guestChargingTextRes
                updateLiveDataRegistration(7, data)
                primaryLabelTextRes = ViewDataBinding.safeUnbox(data?.value)
            }
            if ((dirtyFlags and 0x3000100L) != 0L) {
                val data = viewModel?.loginButtonText
                updateLiveDataRegistration(8, data)
                // Text slots keep null when there is no view model or no value, and the setText
                // adapter receives that null.
                stationsTitleText = data?.value
            }
            if ((dirtyFlags and 0x3000200L) != 0L) {
                val data = viewModel?.anonymousSessionVisibility
                updateLiveDataRegistration(9, data)
                nearestStationVisibility = ViewDataBinding.safeUnbox(data?.value)
            }
            if ((dirtyFlags and 0x3000400L) != 0L) {
                val data = viewModel?.searchQuery
                updateLiveDataRegistration(10, data)
                searchText = data?.value
            }
            if ((dirtyFlags and 0x3000800L) != 0L) {
                val data = viewModel?.mapLinkButtonVisibility
                updateLiveDataRegistration(11, data)
                stationsTitleProgressVisibility = ViewDataBinding.safeUnbox(data?.value)
            }
            if ((dirtyFlags and 0x3001000L) != 0L) {
                val data = viewModel?.filterIconRes
                updateLiveDataRegistration(12, data)
                rightIconImage = ViewDataBinding.safeUnbox(data?.value)
            }
            if ((dirtyFlags and 0x3002000L) != 0L) {
                val data = viewModel?.loggedOutVisibility
                updateLiveDataRegistration(13, data)
                bottomLayoutVisibility = ViewDataBinding.safeUnbox(data?.value)
            }
            if ((dirtyFlags and 0x3004000L) != 0L) {
                val data = viewModel?.loggedInVisibility
                updateLiveDataRegistration(14, data)
                topLayoutVisibility = ViewDataBinding.safeUnbox(data?.value)
            }
            if ((dirtyFlags and 0x3008000L) != 0L) {
                val data = viewModel?.reservationsVisibility
                updateLiveDataRegistration(15, data)
                reservationsLayoutVisibility = ViewDataBinding.safeUnbox(data?.value)
            }
            if ((dirtyFlags and 0x3010000L) != 0L) {
                val data = viewModel?.signUpVisibility
                updateLiveDataRegistration(16, data)
                bannerVisibility = ViewDataBinding.safeUnbox(data?.value)
            }
            if ((dirtyFlags and 0x3020000L) != 0L) {
                val data = viewModel?.signUpInfoVisibility
                updateLiveDataRegistration(17, data)
                titleVisibility = ViewDataBinding.safeUnbox(data?.value)
            }
            if ((dirtyFlags and 0x3040000L) != 0L) {
                val data = viewModel?.filterVisibility
                updateLiveDataRegistration(18, data)
                searchIconVisibility = ViewDataBinding.safeUnbox(data?.value)
            }
            if ((dirtyFlags and 0x3080000L) != 0L) {
                val data = viewModel?.reservationText
                updateLiveDataRegistration(19, data)
                reservationLabelText = data?.value
            }
            if ((dirtyFlags and 0x3100000L) != 0L) {
                // Reads the same property as slot 15 but under its own slot, so it can drive
                // nearestIcon separately from recentContainer.
                val data = viewModel?.reservationsVisibility
                updateLiveDataRegistration(20, data)
                closestReservationVisibility = ViewDataBinding.safeUnbox(data?.value)
            }
            if ((dirtyFlags and 0x3200000L) != 0L) {
                val data = viewModel?.chargingVisibility
                updateLiveDataRegistration(21, data)
                nearestVisibility = ViewDataBinding.safeUnbox(data?.value)
            }
            if ((dirtyFlags and 0x3400000L) != 0L) {
                val data = viewModel?.filterOffVisibility
                updateLiveDataRegistration(22, data)
                leftIconVisibility = ViewDataBinding.safeUnbox(data?.value)
            }
            if ((dirtyFlags and 0x3800000L) != 0L) {
                val data = viewModel?.guestVisibility
                updateLiveDataRegistration(23, data)
                suggestionsLayoutVisibility = ViewDataBinding.safeUnbox(data?.value)
            }
        }
        // batch finished
        if ((dirtyFlags and 0x3000080L) != 0L) {
            // 0 means no resource, so titleText keeps its current text instead of being set to
            // resource id 0.
            if (primaryLabelTextRes != 0) {
                this.titleText.setText(primaryLabelTextRes)
            }
        }
        if ((dirtyFlags and 0x3400000L) != 0L) {
            this.leftIcon.setVisibility(leftIconVisibility)
        }
        if ((dirtyFlags and 0x3001000L) != 0L) {
            ViewBinding.setImageRes(this.rightIcon, rightIconImage)
        }
        if ((dirtyFlags and 0x3004000L) != 0L) {
            this.topLayout.setVisibility(topLayoutVisibility)
        }
        if ((dirtyFlags and 0x3040000L) != 0L) {
            this.searchIcon.setVisibility(searchIconVisibility)
        }
        // Listeners are attached only on a full rebind
        if ((dirtyFlags and 0x2000000L) != 0L) {
            // Bit 0x2000000 is set only by invalidateAll, so the listeners and the text watcher
            // are attached once per full rebind and not on each value change. searchIcon
            // refreshes, clearIcon clears the query, nearestContainer opens QR scan, nearestIcon
            // opens the closest reservation and recentButton opens reservations.
            this.searchIcon.setOnClickListener(this.refreshClickListener)
            this.clearIcon.setOnClickListener(this.clearSearchClickListener)
            // Only the inverse listener is passed, so the watcher just reports text changes back
            // to searchQuery.
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, this.searchTextInverseListener)
            this.nearestContainer.setOnClickListener(this.qrScanClickListener)
            this.nearestIcon.setOnClickListener(this.closestReservationClickListener)
            this.recentButton.setOnClickListener(this.reservationsClickListener)
        }
        if ((dirtyFlags and 0x3000040L) != 0L) {
            this.clearIcon.setVisibility(clearIconVisibility)
        }
        if ((dirtyFlags and 0x3800000L) != 0L) {
            this.suggestionsLayout.setVisibility(suggestionsLayoutVisibility)
        }
        if ((dirtyFlags and 0x3000002L) != 0L) {
            this.searchContainer.setVisibility(searchContainerVisibility)
        }
        if ((dirtyFlags and 0x3000400L) != 0L) {
            // This is the model-to-view half of the two-way search binding.
            TextViewBindingAdapter.setText(this.searchInput, searchText)
        }
        if ((dirtyFlags and 0x3000800L) != 0L) {
            this.searchProgressBar.setVisibility(stationsTitleProgressVisibility)
        }
        if ((dirtyFlags and 0x3000008L) != 0L) {
            this.mapFrame.setVisibility(mapFrameVisibility)
        }
        if ((dirtyFlags and 0x3200000L) != 0L) {
            this.nearestLayout.setVisibility(nearestVisibility)
        }
        if ((dirtyFlags and 0x3000100L) != 0L) {
            TextViewBindingAdapter.setText(this.stationsTitle, stationsTitleText)
        }
        if ((dirtyFlags and 0x3000200L) != 0L) {
            this.nearestStationView.setVisibility(nearestStationVisibility)
        }
        if ((dirtyFlags and 0x3020000L) != 0L) {
            this.nearestTitle.setVisibility(titleVisibility)
        }
        if ((dirtyFlags and 0x3000004L) != 0L) {
            this.bannerContainer.setVisibility(loadingVisibility)
        }
        if ((dirtyFlags and 0x3000010L) != 0L) {
            this.nearestContainer.setVisibility(mapButtonVisibility)
        }
        if ((dirtyFlags and 0x3002000L) != 0L) {
            this.bottomLayout.setVisibility(bottomLayoutVisibility)
        }
        if ((dirtyFlags and 0x3100000L) != 0L) {
            this.nearestIcon.setVisibility(closestReservationVisibility)
        }
        if ((dirtyFlags and 0x3000001L) != 0L) {
            this.recentButton.setVisibility(reservationsButtonVisibility)
        }
        if ((dirtyFlags and 0x3080000L) != 0L) {
            TextViewBindingAdapter.setText(this.recentTitle, reservationLabelText)
        }
        if ((dirtyFlags and 0x3000020L) != 0L) {
            this.recentLayout.setVisibility(titleBarVisibility)
        }
        if ((dirtyFlags and 0x3008000L) != 0L) {
            this.recentContainer.setVisibility(reservationsLayoutVisibility)
        }
        if ((dirtyFlags and 0x3010000L) != 0L) {
            this.bannerLayout.setVisibility(bannerVisibility)
        }
    }
    // True while any bit is set, including the full-rebind bit left by invalidateAll before its
    // pass has run.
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
            // Assigns instead of OR-ing: bit 25 is part of every mask, so any pending slot bits
            // are covered anyway.
            dirtyFlags = 0x2000000L
        }
        requestRebind()
    }
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        // Any variable id is accepted and treated as the view model, and the method always returns
        // true.
        viewModel = variable as HomePageVM?
        synchronized(this) {
            // Bit 24 forces every slot to be re-read and re-registered against the new view model,
            // but it does not re-attach listeners.
            dirtyFlags = dirtyFlags or 0x1000000L
        }
        notifyPropertyChanged(4)
        requestRebind()
        return true
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.carBackground, 25)
            sViewsWithIds.put(R.id.home_logo, 26)
            sViewsWithIds.put(R.id.home_filter_action1, 27)
            sViewsWithIds.put(R.id.home_search_view, 28)
            sViewsWithIds.put(R.id.homr_search_actions_bar, 29)
            sViewsWithIds.put(R.id.filter_menu_button, 30)
            sViewsWithIds.put(R.id.searchViewProgress, 31)
            sViewsWithIds.put(R.id.home_favorite_button, 32)
            sViewsWithIds.put(R.id.map_btn_loggedin_img, 33)
            sViewsWithIds.put(R.id.map_btn_loggedin_text, 34)
            sViewsWithIds.put(R.id.guest_enable_btn_img, 35)
            sViewsWithIds.put(R.id.home_guest_search_container, 36)
            sViewsWithIds.put(R.id.home_guest_separator, 37)
            sViewsWithIds.put(R.id.home_guest_or_login, 38)
            sViewsWithIds.put(R.id.home_login_button, 39)
            sViewsWithIds.put(R.id.login_btn_img, 40)
            sViewsWithIds.put(R.id.register_btn_img, 41)
            sViewsWithIds.put(R.id.register_btn_text, 42)
            sViewsWithIds.put(R.id.map_btn_img, 43)
            sViewsWithIds.put(R.id.map_btn_text, 44)
        }
    }
}
