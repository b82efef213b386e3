/*
 * Routes a submitted home-page search to the next screen. onSearch looks at the first place and
 * the full place list in the search result, then opens a station page, the recent-searches page,
 * or a site or station selection page, or publishes a FindStationPageEvent on the injected
 * MBassador bus for other listeners to handle. init must run before onSearch so that
 * displayFactory and eventService are injected. locationService is assigned separately; when it is
 * null, an empty search ends in the GPS error message. The activity is held weakly, so each
 * navigation step is skipped silently once the activity is gone.
 */
package com.zalvadex.mobile.android.driver.fragment.home

import android.app.Activity
import android.content.Intent

import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.core.view.DisplayAutoCompleteTextView
import com.zalvadex.mobile.android.driver.mvvm.feature.recent.RecentPageActivity
import com.zalvadex.mobile.android.driver.activity.findStation.FindStationOrSiteSelectionPageActivity
import com.zalvadex.mobile.android.driver.service.NavigatorUtils
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.extention.isTrue
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.event.Event
import com.zalvadex.mobile.core.event.SearchEvent
import com.zalvadex.mobile.core.event.SearchHandler
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.core.model.api.geo.RecentSearchPlaceDto
import com.zalvadex.mobile.core.model.api.geo.SiteListDataPlaceDto
import com.zalvadex.mobile.core.model.api.geo.StationPlaceDto
import com.zalvadex.mobile.core.service.LocationService
import com.zalvadex.mobile.driver.core.event.page.FindStationPageEvent

import java.lang.ref.WeakReference

import javax.inject.Inject

import net.engio.mbassy.bus.MBassador

class HomeSearchViewHandler(private val searchView: DisplayAutoCompleteTextView,
                            private val activity: WeakReference<Activity>) : SearchHandler {

    /**
     * Set by the owner rather than injected, and read only in the empty-search branch to get the
     * current position.
     */
    var locationService: LocationService? = null


    fun init(component: ZalvadexApplication.ApplicationComponent) {
        component.inject(this)
    }

    @Inject
    lateinit var displayFactory: ApplicationDisplayFactory

    @Inject
    lateinit var eventService: MBassador<Event<*>>

    /**
     * Branches are tried in order: recent-search entry, multi-site list, multi-station list,
     * single site or station, and then everything else as a search by query or by the device
     * location.
     */
    override fun onSearch(event: SearchEvent) {
        AnalyticsUtil.get().log(DrAnalyticEvent.home_search_button_click)
        val result = event.result
        val firstOFEverySearchResult = result.placeDto
        val searchResult = result.placeDtos
        // Moves the cursor to the start and drops focus, so the field shows the beginning of the
        // chosen text once the search has been handled.
        searchView.setSelection(0)
        searchView.clearFocus()
        searchView.setSelection(0)

        // recent from home page
        if (firstOFEverySearchResult is RecentSearchPlaceDto) {
            // A recent entry that remembers a station jumps straight to that station's page.
            if (firstOFEverySearchResult.stationId != null) {
                activity.get()?.let {
                    NavigatorUtils.openStationByIdPage(firstOFEverySearchResult.stationId!!, it)
                }
            } else if (firstOFEverySearchResult.placeId == null && firstOFEverySearchResult.bounds == null) {
                activity.get()?.let { it.startActivity(Intent(it, RecentPageActivity::class.java)) }
            } else {
                // Otherwise the recent place is sent on the bus like a fresh query, with the whole
                // result attached.
                val eventSearch = FindStationPageEvent()
                eventSearch.searchResult = result
                eventService.publish(eventSearch)
            }
        } else if (searchResult != null && result.isMultiSiteSearch()) {
            val stations = ArrayList<Long>()
            for (s in searchResult) {
                // The list must hold only SiteListDataPlaceDto entries that have a siteId; the
                // cast and the !! throw on anything else.
                stations.add((s as SiteListDataPlaceDto).siteId!!)
            }
            activity.get()?.let { FindStationOrSiteSelectionPageActivity.openSiteSelection(it, stations) }
        } else if (searchResult != null && result.isMultiStationSearch()) {
            val stations = ArrayList<Long>()
            for (s in searchResult) {
                // Same rule as the site list: every entry must be a StationPlaceDto with a
                // non-null stationId.
                stations.add((s as StationPlaceDto).stationId!!)
            }
            activity.get()?.let { FindStationOrSiteSelectionPageActivity.openStationSelection(it, stations) }
        } else if (firstOFEverySearchResult != null && result.isStationSearch()
                && (firstOFEverySearchResult is SiteListDataPlaceDto || firstOFEverySearchResult is StationPlaceDto)) {
            if (firstOFEverySearchResult is SiteListDataPlaceDto) {
                activity.get()?.let {
                    FindStationOrSiteSelectionPageActivity.openSite(it, firstOFEverySearchResult.description,
                            firstOFEverySearchResult.siteId, firstOFEverySearchResult.siteHasGate, false)
                }
            } else if (firstOFEverySearchResult is StationPlaceDto) {
                activity.get()?.let { NavigatorUtils.openStationByIdPage(firstOFEverySearchResult.stationId!!, it) }
            }
        } else {
            // my location
            val findEvent = FindStationPageEvent()
            findEvent.searchResult = result
            // An empty result means the user searched around their own position, so the device
            // location is put into the result before it is published.
            if (result.isEmpty()) {
                val weakReference = activity.get()
                // The location is requested only while the activity is alive and a location
                // service is set; if either is missing, location stays null.
                val location = weakReference?.let { locationService?.getLocation(it, true) }
                // Publishing needs both a service that reports it can get a location and a
                // non-null position; otherwise the user sees the GPS error.
                if ((locationService?.canGetLocation()).isTrue() && location != null) {
                    result.location = location
                    eventService.publish(findEvent)
                } else {
                    displayFactory.showError(searchView.context.getString(R.string.home_gps_error))
                }
            } else {
                eventService.publish(findEvent)
            }
        }
    }
}
