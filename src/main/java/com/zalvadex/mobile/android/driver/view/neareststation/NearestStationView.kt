/*
 * A ripple view that picks one of two nearest-station display modes when it is built and hands
 * layout, inflation and lifecycle calls to that mode. Construction injects dependencies, chooses
 * the site mode or the standard mode from configuration, and inflates that mode's layout into
 * itself. onFinishInflate then lets the mode locate its item view. Callers must call init with the
 * view model, lifecycle owner and home page VM before onResume or onSocketReconnected, because
 * both read the mode's viewModel.
 */
package com.zalvadex.mobile.android.driver.view.neareststation

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM
import com.zalvadex.mobile.android.driver.view.neareststation.mode.AbstractNearestStationMode
import com.zalvadex.mobile.android.driver.view.neareststation.mode.NearestStationSiteMode
import com.zalvadex.mobile.android.driver.view.neareststation.mode.NearestStationStandardMode
import com.zalvadex.mobile.android.driver.widget.CustomRippleView
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import javax.inject.Inject

class NearestStationView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CustomRippleView(context, attrs, defStyleAttr) {

    lateinit var stationViewMode: AbstractNearestStationMode<*>

    @Inject
    lateinit var configurationManager: ConfigurationManager

    private val component: ZalvadexApplication.ApplicationComponent = ApplicationComponentHolder.getComponent()
    private var lastSaveInstanceState: Bundle? = null

    init {
        init()
    }

    private fun init() {
        if (!isInEditMode) {
            component.inject(this)
        }

        // In edit mode injection is skipped and configurationManager is never set, so the &&
        // short-circuits before reading it and the standard mode is used.
        stationViewMode = when (!isInEditMode && configurationManager.isMapDisplaySiteMode) {
            true -> NearestStationSiteMode(this)
            else -> NearestStationStandardMode(this)
        }
        View.inflate(context, stationViewMode.provideLayoutResource(), this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        stationViewMode.onFinishInflate(this)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true takes every touch event away from child views, so items inside the panel
        // never receive taps themselves.
        return true
    }

    fun onResume() {
        // Re-resolves the panel's starting state each time the host resumes.
        stationViewMode.viewModel.resolveInitialState()
    }

    fun onSocketReconnected() {
        stationViewMode.viewModel.resolveInitialState()
    }

    fun unInit() {
        stationViewMode.unInit()
    }

    /**
     * The three fields are assigned before stationViewMode.init because that call reads them to
     * register its observers.
     */
    fun init(lastSaveInstanceState: Bundle?, viewModel: NearestStationVM, viewLifecycleOwner: LifecycleOwner, homePageVM: HomePageVM) {
        this.lastSaveInstanceState = lastSaveInstanceState

        stationViewMode.viewModel = viewModel
        stationViewMode.viewLifecycleOwner = viewLifecycleOwner
        stationViewMode.homePageVM = homePageVM

        stationViewMode.init(this.lastSaveInstanceState)
    }
}
