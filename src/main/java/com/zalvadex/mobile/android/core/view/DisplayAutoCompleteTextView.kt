/*
 * Place search field that debounces typing through a Handler into the parent's filtering, hides
 * the search icon while suggestions load, and turns a search action into a SearchResult for
 * searchHandler. setupAdapter must run first, because it creates the PlaceAutocompleteAdapter that
 * setHideSuggestions and the search listener read with !!. Focus listeners set from outside are
 * stored and reached through the forwarding listener that setupAdapter installs. lastSearchResult
 * keeps the last result sent for a picked item and is sent again when the field is blank.
 */
package com.zalvadex.mobile.android.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.widget.ProgressBar
import autocomplete.AutoCompleteListener
import autocomplete.AutoCompleteRunnable
import autocomplete.PlaceResultCallback
import com.zalvadex.mobile.android.driver.widget.adapter.PlaceAutocompleteAdapter
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.client.PlacesApi
import com.zalvadex.mobile.core.event.SearchEvent
import com.zalvadex.mobile.core.event.SearchHandler
import com.zalvadex.mobile.core.model.SearchResult
import com.zalvadex.mobile.core.model.api.geo.AbstractPlaceDto
import com.zalvadex.mobile.core.model.api.geo.LocationPlaceDto
import com.zalvadex.mobile.core.model.api.geo.RecentSearchPlaceDto
import com.zalvadex.mobile.core.model.api.geo.SiteListDataPlaceDto
import com.zalvadex.mobile.core.model.api.geo.StationPlaceDto
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.SwitchingCallback

/**
 * A custom AutoCompleteTextView that hosts a PlaceAutocompleteAdapter instance.
 */
class DisplayAutoCompleteTextView(context: Context?, attrs: AttributeSet?) : ClearableAutoCompleteTextView(context, attrs) {

    private var loadingIndicator: ProgressBar? = null

    var placeAdapter : PlaceAutocompleteAdapter? = null
    @JvmField
    var searchHandler: SearchHandler? = null

    /**
     * Holds the listener given to setOnFocusChangeListener; the listener on the parent, installed
     * by setupAdapter, forwards to it, so a later call changes the target without replacing that
     * forwarder.
     */
    private var focusListener: OnFocusChangeListener? = null

    /**
     * Message codes: FILTER_PLACE is debounced on mHandler, RESTORE_ICON on showSearchIconHandler,
     * and removeMessages by code drops only pending messages of that kind.
     */
    private val FILTER_PLACE = 100
    private val RESTORE_ICON = 200

    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // The text arrives as obj; obtainMessage(what, obj) never sets arg1, so delay is
            // always 0 here.
            val text = msg.obj as CharSequence
            val delay = msg.arg1
            // Calls the parent's performFiltering, not this class's override, so the debounce is
            // not scheduled again.
            super@DisplayAutoCompleteTextView.performFiltering(text, delay)
        }
    }

    var isSamsungSmDevice = false

    @SuppressLint("HandlerLeak")
    private val showSearchIconHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Runs 300 ms after a filter completes, putting the search drawable back at the end
            // and keeping the clear drawable only while it is shown.
            searchEnabled = true
            setCompoundDrawablesRelativeWithIntrinsicBounds(if (clearShown) clearDrawable else null, null, searchDrawable, null)
        }
    }

    /**
     * Debounce window in milliseconds for filtering; changed by setAutoCompleteDelay.
     */
    private var autoCompleteDelay: Int = 350

    @JvmField
    var lastSearchResult: SearchResult? = SearchResult()

    fun setupAdapter(placesApi: PlacesApi?,
                     authService: AuthenticationService?,
                     siteMapDataQueryInfo: SiteMapDataQueryInfo?) {
        // For example, manufacturer "Samsung" with model "SM-X100" lowercases to "samsung" and
        // "sm-x100", so the flag is true.
        isSamsungSmDevice = Build.MANUFACTURER.lowercase().contains("samsung") && Build.MODEL.lowercase().contains("sm-")

        placeAdapter = PlaceAutocompleteAdapter(context, R.layout.autocomplete_list_item, R.id.autocomplete_list_item_text, placesApi, authService, siteMapDataQueryInfo)
        placeAdapter?.let {
            setAdapter(it)
        }

        // A zero threshold together with enoughToFilter returning true lets an empty field still
        // run filtering.
        threshold = 0
        setOnSearchListener(CustomOnSearchListener())
        setDropDownBackgroundResource(R.drawable.background_dropdown)

        setOnClearListener(AutoCompleteListener(this@DisplayAutoCompleteTextView))
        super.setOnFocusChangeListener { v, hasFocus -> focusListener?.onFocusChange(v, hasFocus) }
        placeAdapter!!.setResultsCallback (AutoCompleteListener(this@DisplayAutoCompleteTextView))
    }

    override fun dismissDropDown() {
        super.dismissDropDown()
    }

    //called whenever a text is changed
    override fun performFiltering(text: CharSequence, keyCode: Int) {
        //force the loading indicator to be shown if available
        if (loadingIndicator != null) {
            // While loading, searching is disabled and the end drawable removed until a
            // RESTORE_ICON message restores it.
            loadingIndicator!!.visibility = VISIBLE
            searchEnabled = false
            setCompoundDrawablesRelativeWithIntrinsicBounds(if (clearShown) clearDrawable else null, null, null, null)
        }
        //schedule a delayed runnable while the dropdown is not showing
        if (!isPopupShowing) {
            // Posted only while the dropdown is closed, 200 ms out, so it runs before a filter
            // scheduled with the default 350 ms delay.
            postDelayed(AutoCompleteRunnable(this, 0), 200)
        }
        //filter through the handler after the auto-complete delay
        mHandler.removeMessages(FILTER_PLACE)
        // Each keystroke cancels the pending filter and starts a new window: typing a, b, c 100 ms
        // apart filters only "abc", 350 ms after the c.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(FILTER_PLACE, text), autoCompleteDelay.toLong())
    }

    //called when the auto-complete request finished, so we can hide the loading indicator
    //then send a delayed message to bring back the search icon
    override fun onFilterComplete(count: Int) {
        if (loadingIndicator != null) {
            loadingIndicator!!.visibility = GONE
            // Cancelling first means back-to-back completions restore the icon once, 300 ms after
            // the last one.
            showSearchIconHandler.removeMessages(RESTORE_ICON)
            showSearchIconHandler.sendMessageDelayed(mHandler.obtainMessage(RESTORE_ICON, null), 300)
        }
        super.onFilterComplete(count)
    }

    //always allow auto-complete, regardless of the text length
    override fun enoughToFilter(): Boolean {
        return true
    }

    fun setLoadingIndicator(progressBar: ProgressBar?) {
        loadingIndicator = progressBar
    }

    fun setAutoCompleteDelay(millis: Int) {
        autoCompleteDelay = millis
    }

    fun setDropDownVisible(visible: Boolean) {
        //ignored
    }

    fun setHideSuggestions(hidden: Boolean) {
        placeAdapter!!.setHideSuggestions(hidden)
    }

    override fun setOnFocusChangeListener(l: OnFocusChangeListener) {
        this.focusListener = l
    }

    inner class CustomOnSearchListener : OnSearchListener {
        override fun onSearch(selectedIndex: Int) {
            Log.d("DEBUG", "selected Index $selectedIndex")
            // Sorts the adapter's current items by type so the fallback branch can pick the first
            // recent search, site or station.
            val recentSearches: MutableList<AbstractPlaceDto> = ArrayList()
            val sites: MutableList<AbstractPlaceDto> = ArrayList()
            val stations: MutableList<AbstractPlaceDto> = ArrayList()
            val adapter = placeAdapter!!
            val it = adapter.count
            for (i in 0 until it) {
                val place = adapter.getItem(i)
                if (place is RecentSearchPlaceDto) {
                    recentSearches.add(place)
                } else if (place is SiteListDataPlaceDto) {
                    sites.add(place)
                } else if (place is StationPlaceDto) {
                    stations.add(place)
                }
            }
            val searchEvent = SearchResult()
            // A blank field sends the previous result again instead of starting a new search.
            if (text.isBlank()) {
                searchHandler?.onSearch(SearchEvent(lastSearchResult))
            } else if (selectedIndex >= 0) {
                //when an item is selected from the list
                val selectedPlace = adapter.getItem(selectedIndex)
                searchEvent.setPlaceDto(selectedPlace)
                if (selectedPlace is RecentSearchPlaceDto) {
                    //recent searches skip the place details lookup and get results directly
                    searchHandler?.onSearch(SearchEvent(searchEvent))
                    // lastSearchResult changes only when an event is sent directly for a picked
                    // item; the address-matching branch and the placeId lookup do not set it here.
                    lastSearchResult = searchEvent
                } else {
                    // Location places are looked up by placeId through the adapter, and
                    // PlaceResultCallback receives the result; no event is sent from this branch.
                    if (selectedPlace is LocationPlaceDto) {
                        //get the place dto details by its place id
                        adapter.getItemWithReference(selectedPlace.placeId,
                                PlaceResultCallback(searchEvent, selectedPlace, this@DisplayAutoCompleteTextView, 0))
                    } else {
                        searchHandler?.onSearch(SearchEvent(searchEvent))
                        lastSearchResult = searchEvent

                    }
                }
            } else {
                // No item was picked; the item at index 0 only decides between the site and
                // station branches below.
                val selectedPlace = adapter.getItem(0)
                // If the text still equals the last result's description, that place is reused,
                // for example when searching again without editing the field.
                if (lastSearchResult != null && lastSearchResult!!.getPlaceDto() != null && lastSearchResult!!.getPlaceDto().description != null && lastSearchResult!!.getPlaceDto().description == text.toString()) {
                    searchEvent.setPlaceDto(lastSearchResult!!.getPlaceDto())
                    searchHandler?.onSearch(SearchEvent(searchEvent))
                } else {
                    // Any recent search in the list wins over the item at index 0, even when index
                    // 0 is a site.
                    if (!recentSearches.isEmpty()) {
                        searchEvent.setPlaceDto(recentSearches[DEFAULT_INDEX])
                        searchHandler?.onSearch(SearchEvent(searchEvent))
                    } else if (selectedPlace is SiteListDataPlaceDto) {
                        if (sites.size > DEFAULT_INDEX) {
                            searchEvent.setPlaceDto(sites[DEFAULT_INDEX])
                        }
                        searchHandler?.onSearch(SearchEvent(searchEvent))
                    } else if (selectedPlace is StationPlaceDto) {
                        if (stations.size > DEFAULT_INDEX) {
                            searchEvent.setPlaceDto(stations[DEFAULT_INDEX])
                        }
                        searchHandler?.onSearch(SearchEvent(searchEvent))
                    } else {
                        // When no type matches, the typed text is resolved as an address through
                        // the adapter and SwitchingCallback receives the result.
                        @Suppress("UNCHECKED_CAST")
                        adapter.getItemWithAddress(text.toString(), SwitchingCallback(3, this@DisplayAutoCompleteTextView, searchEvent) as PlaceAutocompleteAdapter.ResultCallback<AbstractPlaceDto>)
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
        const val DEFAULT_FLAG = 0
    }
}
