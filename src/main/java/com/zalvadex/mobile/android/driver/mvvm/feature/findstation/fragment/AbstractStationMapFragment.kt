/*
 * Hosts a child Google map of stations and keeps its markers in sync with a view model of type VM.
 * When the map is ready, `onMapReady` sets up the map and builds a `ClusterManager` and renderer.
 * Each camera move is filtered by size and time in `onCameraChange`, then sent to the view model
 * as a bounds request. The view model's `items` LiveData feeds back only items not yet in
 * `itemsById`, which are then clustered. Marker and cluster clicks meet in
 * `onMarkerOrClusterClick`, which calls the subclass hooks. `googleMap` stays null until
 * `onMapReady`, and `itemsById` must always be cleared together with the cluster manager's items.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.zalvadex.mobile.android.driver.databinding.FragmentFindStationMapPageBinding
import com.zalvadex.mobile.android.driver.fragment.IconPageFragment
import com.zalvadex.mobile.android.driver.fragment.RefreshableFragment
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.BindingFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel.AbstractFindStationMapVM
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.GoogleMapUtil
import com.zalvadex.mobile.android.driver.util.extention.isTrue
import com.zalvadex.mobile.android.driver.view.map.MapClusterItem
import com.zalvadex.mobile.android.driver.view.map.MarkerClickType
import com.zalvadex.mobile.android.driver.view.map.StationMarkerClusterRenderer
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.kotlinservice.Result
import com.zalvadex.mobile.core.model.LocationDto
import com.zalvadex.mobile.core.model.SearchResult
import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.material.snackbar.Snackbar
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.station.LegendClickListener
import app.station.StationMapClickListener
import app.station.StationMapListener

/**
 * Subclasses supply the two click hooks. T wraps an entity V as a cluster item, and VM must be the
 * matching find-station view model for V, T and S.
 */
abstract class AbstractStationMapFragment<V : PersistentEntityDto, T : MapClusterItem<V>, S, VM: AbstractFindStationMapVM<V, T, S>>
    : BindingFragment<FragmentFindStationMapPageBinding, VM>(),
        OnMapReadyCallback,
        IconPageFragment,
        RefreshableFragment,
        ClusterManager.OnClusterClickListener<MapClusterItem<*>>,
        ClusterManager.OnClusterItemClickListener<MapClusterItem<*>>,
        GoogleMap.OnCameraChangeListener {

    /**
     * Read once from the arguments. It is null when the argument is missing or is not a
     * `LocationDto`. When present, `onMapReady` animates to it at zoom 18.
     */
    private val initialLocation by lazy {
        (arguments?.getSerializable("initial_location") as? LocationDto)
    }
    /**
     * Assigned in `onViewCreated`; reading it before then throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var mapFragment: SupportMapFragment
    /**
     * Called at the end of `onMapReady`, so it receives a map whose UI settings and listeners are
     * already set.
     */
    var mapReadyCallback: OnMapReadyCallback? = null
    var mapClickListener: GoogleMap.OnMapClickListener? = null
    /**
     * Set by `refresh` when it cannot run yet, and consumed and reset in `onResume`.
     */
    private var refreshPending: Boolean = false
    var findStationController: FindStationController? = null
    /**
     * Null until `onMapReady`; most handlers return early or do nothing while it is null.
     */
    var googleMap: GoogleMap? = null
    /**
     * Created once, in the first `onMapReady` call, and reused by any later call.
     */
    private var clusterManager: ClusterManager<MapClusterItem<*>>? = null
    var clusterRenderer: StationMarkerClusterRenderer? = null
    /**
     * Starting at `Long.MIN_VALUE` cannot overflow here: `MIN_VALUE + 500` is still far below any
     * real time, so the first camera change passes the 500 ms check.
     */
    private var lastCameraUpdateTime = Long.MIN_VALUE

    /**
     * Bounds last sent to the view model. While null, the unchanged-bounds check yields null and
     * does not return.
     */
    private var lastBounds: LatLngBounds? = null

    /**
     * Registered in `onStart` and unregistered in `onStop`. Turning location providers on or off
     * retries the current-location marker, which helps when no location was available when the map
     * became ready.
     */
    private val locationSwitchStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (LocationManager.PROVIDERS_CHANGED_ACTION == intent.action) {
                addCurrentLocationMarker()
            }
        }
    }

    /**
     * Keeps `addCurrentLocationMarker` from adding more than one marker. It stays false while no
     * location is available, so later calls can still add it.
     */
    private var currentLocationMarkerAdded = false

    /**
     * Non-null only while the filter snackbar exists. The `onDismissed` callback sets it back to
     * null so a later empty result can show it again.
     */
    var filterSnackbar: Snackbar? = null

    /**
     * Installed directly on the map in `onMapReady`. It returns true in every path, which consumes
     * the click so the map's default marker handling does not run. It then passes the marker to
     * `clusterManager.onMarkerClick`.
     */
    private val markerClickListener: GoogleMap.OnMarkerClickListener  by lazy {
        GoogleMap.OnMarkerClickListener { marker ->
            val currentClusterRenderer = this.clusterRenderer
            if (currentClusterRenderer != null && this.googleMap != null) {
                // Null when the marker is not a single item from the renderer, for example a
                // cluster marker or the current-location marker.
                val item = currentClusterRenderer.getClusterItem(marker) as MapClusterItem<*>?
                if (item != null) {
                    try {
                        marker.showInfoWindow()
                    } catch (e: RemoteException) {
                        // Wraps the checked `RemoteException` in the unchecked
                        // `RuntimeRemoteException`, as every map call in this class does.
                        throw RuntimeRemoteException(e)
                    }

                    onMarkerOrClusterClick(item as T)
                } else {
                    hideEmptyViews()
                }
                val m: ClusterManager<MapClusterItem<*>>? = this.clusterManager
                if (m != null) m.onMarkerClick(marker)
            }
            true
        }
    }

    /**
     * Items already handed to `clusterManager`, keyed by `itemId`. It is used to skip repeats in
     * the `items` observer and to find the item to update in `resultEvent`. `onCameraChange` in
     * cluster mode, `refresh` and `clusterResetEvent` clear it together with the cluster manager.
     */
    private val itemsById = hashMapOf<Long, MapClusterItem<*>>()

    abstract fun onSingleStationClick(item: T)
    /**
     * Receives the centre of the visible region and the ids of stations that share one position.
     */
    abstract fun onBoundsSelected(center: LatLng, stationIds: List<Long>)


    /**
     * Dispatches on the item's `markerClickType`. `UNKNOWN` does nothing.
     */
    @Suppress("UNCHECKED_CAST")
    private fun onMarkerOrClusterClick(item: T) {
        when (item.markerClickType) {
            MarkerClickType.SINGLE_STATION -> {
                onSingleStationClick(item)
            }

            MarkerClickType.MANY_STATIONS -> {
                // Uses the centre of the visible map, not the item's position. The `!!` on the
                // next line throws unless the `items` observer set `samePlaceStationIds`, which it
                // does only for two or more items at one exact position.
                val center = googleMap!!.projection.visibleRegion.latLngBounds.center
                val ids = item.samePlaceStationIds!!
                onBoundsSelected(center, ids)
            }

            MarkerClickType.UNKNOWN -> {}

            // Zooms in by the configured step, truncated to a whole number. Example: zoom 10 and
            // `zoomLevelOnClusterClick` 2.7 give 10 + 2 = 12.
            MarkerClickType.SERVER_CLUSTER -> {
                googleMap?.let {
                    it.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                    item.position,
                                    googleMap!!.cameraPosition.zoom + viewModel.configManager.zoomLevelOnClusterClick.toInt()
                            ),
                            object : GoogleMap.CancelableCallback {
                                override fun onFinish() {}

                                // If the animation is interrupted, it retries after 100 ms and
                                // keeps the tilt and bearing. The target zoom is worked out again
                                // from the zoom at retry time. Example: cancelled at 11 with a
                                // step of 2, the retry targets 13.
                                override fun onCancel() {
                                    lifecycleScope.launch {
                                        delay(100)
                                        googleMap?.let {
                                            it.animateCamera(
                                                    CameraUpdateFactory.newCameraPosition(
                                                            CameraPosition(item.position,
                                                                    googleMap!!.cameraPosition.zoom + viewModel.configManager.zoomLevelOnClusterClick.toInt(), googleMap!!.cameraPosition.tilt, googleMap!!.cameraPosition.bearing))
                                            )
                                        }
                                    }

                                }
                            }
                    )
                }
            }
        }
    }

    /**
     * Sets the view model's list and empty-state visibility to `GONE`. The marker listener calls
     * it for markers that are not items, and `moveToSearchResult` calls it after moving.
     */
    fun hideEmptyViews() {
        with(viewModel) {
            listVisibility.value = View.GONE
            emptyVisibility.value = View.GONE
        }
    }

    /**
     * Collects the ids of members whose position exactly equals the cluster position, and builds
     * bounds over all members. If more than one member exists and every member sits at that point,
     * the click goes to `onBoundsSelected`; otherwise the camera fits the bounds. Example: a
     * cluster of 3 with all 3 at the point calls the hook, while 2 of 3 fits the bounds instead.
     */
    override fun onClusterClick(cluster: Cluster<MapClusterItem<*>>): Boolean {
        val clusterCenter = cluster.position
        if (cluster.size > 1) {
            val ids: MutableList<Long> = mutableListOf()
            var latLngBounds = LatLngBounds.Builder()
            val iterator: Iterator<*> = cluster.items.iterator()
            while (iterator.hasNext()) {
                val item = (iterator.next() as MapClusterItem<*>)
                val itemPosition = item.position
                latLngBounds = latLngBounds.include(itemPosition)
                if (itemPosition.latitude == clusterCenter.latitude && itemPosition.longitude == clusterCenter.longitude) {
                    ids.add(item.itemId)
                }
            }

            if (ids.size > 1 && ids.size == cluster.size)
                // Uses `!!` on `googleMap`, so it requires the map to be ready.
                onBoundsSelected(googleMap!!.projection.visibleRegion.latLngBounds.center, ids)
            else {
                val bounds = latLngBounds.build()
                val mapFragmentMap = mapFragment
                val googleMap = this.googleMap
                if (googleMap != null) {
                    // Padding comes from `GoogleMapUtil.getMapPadding`, based on the map
                    // fragment's size and resources.
                    val padding = GoogleMapUtil.getMapPadding(mapFragmentMap, resources)
                    val update = CameraUpdateFactory.newLatLngBounds(bounds, padding)

                    googleMap.animateCamera(update)
                }
            }


        } else if (cluster.size == 1) {
            // A one-item cluster just zooms to level 12 at its position.
            googleMap?.let {
                it.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(clusterCenter, 12f)
                )
            }
        }
        
        // Returning true tells the cluster manager the click was handled.
        return true
    }


    /**
     * Unchecked cast: every item added to `clusterManager` is assumed to be a T.
     */
    override fun onClusterItemClick(item: MapClusterItem<*>): Boolean {
        onMarkerOrClusterClick(item as T)
        return true
    }


    override fun onAttach(context: Context) {
        // Injects before `super.onAttach`, so injected members exist by the time the base
        // fragment's attach logic runs.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * The map's camera listener is this fragment rather than the cluster manager. That is why
     * `onCameraChange` first forwards to `clusterManager.onCameraIdle` to re-cluster for the new
     * zoom. It then filters out small and rapid moves before asking for items.
     */
    override fun onCameraChange(cameraPosition: CameraPosition) {
        if (this.googleMap == null) {
            return
        }

        clusterManager?.onCameraIdle()
        val newBounds = googleMap!!.projection.visibleRegion.latLngBounds
        // Bounds count as unchanged while every corner coordinate moved by at most 1e-5 degrees
        val boundsNotChanged: Boolean? = lastBounds?.let {
            val epsilon = 1.0 / Math.pow(10.0, 5.0)
            !(Math.abs(newBounds.northeast.latitude - it.northeast.latitude) > epsilon) &&
                    !(Math.abs(newBounds.northeast.longitude - it.northeast.longitude) > epsilon) &&
                    !(Math.abs(newBounds.southwest.latitude - it.southwest.latitude) > epsilon) &&
                    !(Math.abs(newBounds.southwest.longitude - it.southwest.longitude) > epsilon)
        }
        // Only a real comparison that found no change returns here; a null result, when there are
        // no earlier bounds, carries on.
        if (boundsNotChanged == true) {
            return
        }
        val currentTime = System.currentTimeMillis()
        // A change within 500 ms of the last recorded time is dropped, and that time moves
        // forward. Example: last 1000, change at 1300 is dropped and last becomes 1300, then a
        // change at 1900 passes because 1800 is not greater than 1900. A dropped change leaves
        // `lastBounds` as it was.
        if (lastCameraUpdateTime + 500 > currentTime) {
            lastCameraUpdateTime = currentTime
            return
        }
        // While a fetch job is active, moves are ignored and `lastBounds` is not updated, so the
        // next move is compared against the older bounds.
        if (viewModel.itemsJob?.isActive.isTrue()) {
            return
        }

        // In site-map cluster mode, items are not kept across moves: the map, `itemsById` and the
        // stored visible bounds are all cleared before the new request.
        if (viewModel.configManager.isSiteMapDataClusterMode) {
            itemsById.clear()
            clusterManager?.clearItems()
            viewModel.visibleBounds = null
        }
        lastBounds = newBounds
        // The request covers the visible bounds as changed by `GoogleMapUtil.expandBounds`.
        // `topLeft` receives the northeast corner and `bottomRight` the southwest corner, the same
        // ordering used in `onResume` and `refresh`.
        val bounds = GoogleMapUtil.expandBounds(newBounds)
        val topLeft = LocationDto(bounds.northeast.latitude, bounds.northeast.longitude)
        val bottomRight = LocationDto(bounds.southwest.latitude, bounds.southwest.longitude)
        viewModel.updateBoundsFromLocations(topLeft, bottomRight)
        lastCameraUpdateTime = currentTime
    }

    override fun getIconResId(): Int {
        return R.drawable.ic_map_white_24dp
    }

    override val layoutId: Int
        get() = R.layout.fragment_find_station_map_page

    override fun getTitleResId(): Int {
        return R.string.menu_item_find_stations_map
    }

    override fun onPageSelection(isSelected: Boolean) {

    }

    /**
     * Logs a page-show event. If a refresh was deferred or the fragment is visible to the user, it
     * asks again for items in the last stored visible bounds. `refreshPending` is reset even when
     * no bounds are stored.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsUtil.get().log(DrAnalyticEvent.find_charger_map_page_show)
        if (refreshPending || userVisibleHint) {
            viewModel.visibleBounds?.let { bounds ->
                val topLeft = LocationDto(bounds.northeast.latitude, bounds.northeast.longitude)
                val bottomRight = LocationDto(bounds.southwest.latitude, bounds.southwest.longitude)
                viewModel.updateItemsInBounds(
                        com.zalvadex.mobile.core.model.api.geo.LatLngBounds(topLeft.latitude, topLeft.longitude,
                                bottomRight.latitude, bottomRight.longitude),
                        500L)
            }
            refreshPending = false
        }
        // Applies the stored traffic preference to the map on every resume.
        googleMap?.let {
            val isChecked = viewModel.driverPreferencesService.getShowTraffic()
            try {
                it.isTrafficEnabled = isChecked
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
    }

    override fun onSocketReconnected() {

    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in `onStop`, so the receiver is registered only between start
        // and stop.
        requireActivity().registerReceiver(locationSwitchStateReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
    }

    override fun onStop() {
        super.onStop()
        requireActivity().unregisterReceiver(locationSwitchStateReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults to false when the "zalvadex.no_filter" argument is absent.
        viewModel.inboundsService.initialized = arguments?.getBoolean("zalvadex.no_filter") ?: false

        viewModel.loadCompleteEvent.observe(viewLifecycleOwner, Observer {
            // Load start and end from the view model are passed to `findStationController` as
            // `fetchBegin` and `fetchEnded`.
            findStationController?.fetchEnded() 
        })

        viewModel.itemsRefreshEvent.observe(viewLifecycleOwner, Observer {
            findStationController?.fetchBegin()
        })

        viewModel.items.observe(viewLifecycleOwner, Observer { dataItems ->
            if (dataItems.isNotEmpty()) {
                findStationController?.addToRecentsIfNeeded()
            }
            // The snackbar appears only when the result is empty, the filters are not the
            // defaults, no snackbar is open and the preference allows it. The preference is then
            // turned off, so it shows once. A non-empty result, or default filters, dismisses an
            // open snackbar.
            if (dataItems.isEmpty() && !viewModel.driverPreferencesService.hasDefaultFilters()) {
                if (filterSnackbar == null && viewModel.driverPreferencesService.canShowFilterCheckDialog()) {
                    val view: View = this.requireView()
                    val snackbar: Snackbar = Snackbar.make(view, view.getResources().getText(R.string.filter_check_diaolg_title),  Snackbar.LENGTH_INDEFINITE)
                    snackbar.setAction(this.getString(R.string.filter_check_diaolg_action), StationMapClickListener(this, 1))

                    // Changing action text color
                    snackbar.setActionTextColor(this.getResources().getColor(R.color.yellow))
                    filterSnackbar = snackbar
                    snackbar.addCallback(object : Snackbar.Callback() {
                        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                            filterSnackbar = null
                        }
                    })
                    filterSnackbar?.show()
                    viewModel.driverPreferencesService.setCanShowFilterCheckDialog(false)
                }
            } else if (filterSnackbar?.isShown.isTrue()) {
                filterSnackbar?.dismiss()
            }

            // Only items whose id is not yet in `itemsById` are added, so overlapping fetches do
            // not duplicate markers. Items already present are not replaced here.
            val newItems = mutableListOf<MapClusterItem<*>>()
            dataItems.forEach {
                if (!itemsById.containsKey(it.itemId)) {
                    newItems.add(it)
                }
            }

            // Groups only this batch's new items by exact `LatLng` equality. Example: new items 7
            // and 9 at the same point both get `samePlaceStationIds` [7, 9]. An older item at that
            // point is not included.
            val samePositionMarkers = hashMapOf<LatLng, ArrayList<MapClusterItem<*>>>()
            newItems.forEach { item ->
                clusterManager?.addItem(item)
                if (samePositionMarkers.containsKey(item.position)) {
                    samePositionMarkers.get(item.position)?.add(item)
                } else {
                    samePositionMarkers.put(item.position, arrayListOf(item))
                }
                // A null `itemId` throws here.
                itemsById.put(item.itemId!!, item)
            }

            samePositionMarkers.values.forEach { sameSitesMarkers ->
                if (sameSitesMarkers.size > 1) {
                    val sameSitesIds = sameSitesMarkers.map { marker -> marker.itemId!! }
                    sameSitesMarkers.forEach { marker -> marker.samePlaceStationIds = sameSitesIds }
                }
            }

            // Re-clusters and redraws once, after the whole batch is added.
            clusterManager?.cluster()
        })


        // A successful result whose entity id matches a stored item updates that item's data and
        // its marker icon in place. A null id is looked up as -1. Errors are ignored.
        viewModel.resultEvent.observe(viewLifecycleOwner, Observer {
            when (it) {
                is Result.Error -> {

                }
                is Result.Success<*> -> {
                    val data: PersistentEntityDto? = it.data as PersistentEntityDto?
                    data?.let { d ->
                        itemsById[d.id ?: -1L]?.let { item ->
                            @Suppress("UNCHECKED_CAST")
                            (item as T).updateData(d as V)
                            // No marker is returned while the item is not drawn as its own marker;
                            // then only the item's data changes here.
                            clusterRenderer?.getMarker(item)?.let { currentMarker ->
                                val icon = item.icon
                                currentMarker.setIcon(icon)
                            }
                        }

                    }
                }
            }
        })

        viewModel.clusterResetEvent.observe(viewLifecycleOwner, Observer {
            clusterManager?.clearItems()
            itemsById.clear()
        })

        // The map fragment is created only when no child fragment is tagged MAP_FRAGMENT;
        // otherwise the existing one is reused. The map callback is requested in both cases.
        val existingMapFragment = childFragmentManager.findFragmentByTag("MAP_FRAGMENT") as? SupportMapFragment
        if (existingMapFragment == null) {
            mapFragment = SupportMapFragment()
            val ft = childFragmentManager.beginTransaction()
            ft.replace(R.id.map_container, mapFragment, "MAP_FRAGMENT")
            // The commit is allowed even after state is saved. `getMapAsync` is requested right
            // away, and `onMapReady` arrives later.
            ft.commitAllowingStateLoss()
            mapFragment.getMapAsync(this)
        } else {
            mapFragment = existingMapFragment
            mapFragment.getMapAsync(this)
        }
        
        binding.zoomOutButton.setOnClickListener(StationMapClickListener(this, 0))

        // The same `StationMapListener` class is also set in `onMapReady` as the map-click and
        // info-window-click listener.
        viewModel.locationService.setLocationReadyCallback(StationMapListener(this))

        // Checks location settings only on a fresh creation, not when restoring from saved state.
        if (savedInstanceState == null) {
            systemServiceLocator.getLocationService().let {
                if (!it.canGetLocation()) {
                    it.checkLocationSettings(true)
                }
            }
        }
        binding.zoomInButton.setOnClickListener(LegendClickListener())

    }

    /**
     * When resumed with a map ready, it clears every item and requests the current visible bounds
     * without `expandBounds`, passing true as the third argument. Otherwise it sets
     * `refreshPending` so `onResume` does the request.
     */
    override fun refresh() {
        if (isResumed && googleMap != null) {
            googleMap?.let {
                val newBounds = it.projection.visibleRegion.latLngBounds
                val topLeft = LocationDto(newBounds.northeast.latitude, newBounds.northeast.longitude)
                val bottomRight = LocationDto(newBounds.southwest.latitude, newBounds.southwest.longitude)
                itemsById.clear()
                clusterManager?.clearItems()
                viewModel.updateBoundsFromLocations(topLeft, bottomRight, true)
            }
        } else {
            refreshPending = true
        }
    }

    override fun updateViewWithApiServiceStatus(enabled: Boolean) {

    }

    /**
     * Does nothing while the map is null. It clears the stored visible bounds, then moves the
     * camera at once. The resulting camera change goes through `onCameraChange`.
     */
    fun moveToSearchResult(searchResult: SearchResult) {
        if (googleMap != null) {
            val location = searchResult.location
            viewModel.visibleBounds = null
            // Only `northEastLat` is checked; the other three corners are asserted non-null with
            // `!!`.
            if (location.bounds?.northEastLat != null) {
                val locationBounds = location.bounds!!
                val builder = LatLngBounds.Builder()
                builder.include(LatLng(locationBounds.northEastLat!!.toDouble(), locationBounds.northEastLng!!.toDouble()))
                builder.include(LatLng(locationBounds.southWestLat!!.toDouble(), locationBounds.southWestLng!!.toDouble()))
                val bounds = builder.build()
                val mapFragmentMap = mapFragment
                googleMap?.let {
                    val padding = GoogleMapUtil.getMapPadding(mapFragmentMap, resources)
                    it.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding))
                }
            } else {
                val latLng = LatLng(location.latitude, location.longitude)
                googleMap?.let {
                    // The configured zoom is truncated. Example: 14.8 becomes 14.0.
                    it.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,
                            viewModel.configManager.currentLocationMapZoomFactor.toInt().toFloat()))
                }
            }
            hideEmptyViews()
        }
    }

    /**
     * Runs each time the map becomes available. It clears the map, turns off zoom controls, the
     * my-location button, the toolbar, the compass and rotate gestures, and applies the traffic
     * preference. Cluster wiring happens only on the first call. The initial-location move and the
     * external callback run on every call.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        try {
            googleMap.clear()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        try {
            googleMap.uiSettings.isZoomControlsEnabled = false
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            googleMap.uiSettings.isMyLocationButtonEnabled = false
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            googleMap.uiSettings.isMapToolbarEnabled = false
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            googleMap.uiSettings.isCompassEnabled = false
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            googleMap.uiSettings.isRotateGesturesEnabled = false
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        val isChecked = viewModel.driverPreferencesService.getShowTraffic()
        try {
            googleMap.isTrafficEnabled = isChecked
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        if (clusterManager == null) {
            clusterManager = ClusterManager(activity, googleMap)
            clusterRenderer = StationMarkerClusterRenderer(activity, googleMap, clusterManager)
            // Client-side clustering is on only when the config enables it and site-map cluster
            // mode is off.
            clusterRenderer?.setClusteringEnabled(viewModel.configManager.isMapMarkerClusteringEnabledDriverPortal
                    && !viewModel.configManager.isSiteMapDataClusterMode)
            clusterManager?.setRenderer(clusterRenderer)
            val algorithm = NonHierarchicalDistanceBasedAlgorithm<MapClusterItem<*>>()
            algorithm.maxDistanceBetweenClusteredItems = 50
            // Items within 50 units of the algorithm's distance are grouped into one cluster.
            clusterManager?.setAlgorithm(algorithm)
            googleMap.setOnCameraChangeListener(this)
            // This fragment's own listener replaces the cluster manager as the marker listener and
            // forwards to it; see `markerClickListener`.
            googleMap.setOnMarkerClickListener(markerClickListener)
            googleMap.setOnMapClickListener(StationMapListener(this))
            googleMap.setOnInfoWindowClickListener(StationMapListener(this))
            clusterManager?.setOnClusterClickListener(this)
            clusterManager?.setOnClusterItemClickListener(this)
            addCurrentLocationMarker()
        }
        initialLocation?.let {
            val update = CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude, it.longitude), 18f)
            googleMap.animateCamera(update)
        }
        mapReadyCallback?.onMapReady(googleMap)
    }


    /**
     * Needs both a location from the location service and a ready map. Callers are `onMapReady`,
     * the provider-change receiver and possibly the listeners. It adds a default pin titled with
     * the current-location string, at most once.
     */
    fun addCurrentLocationMarker() {
        // Add a marker for the current location
        viewModel.locationService.getLocation(activity, true)?.let {
            if (googleMap != null && !currentLocationMarkerAdded) {
                val currentLocationMarker = BitmapDescriptorFactory.defaultMarker()

                googleMap?.addMarker(
                        MarkerOptions()
                                .position(LatLng(it.latitude, it.longitude))
                                .title(getString(R.string.map_marker_current_location))
                                .icon(currentLocationMarker)
                )
                currentLocationMarkerAdded = true
            }
        }
    }
}
