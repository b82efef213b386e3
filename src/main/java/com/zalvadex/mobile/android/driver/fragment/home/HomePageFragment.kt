/*
 * Builds the driver home screen and ties its search box, nearest-station view, navigation buttons
 * and reservation display to HomePageVM and NearestStationVM. Dependencies are injected in
 * onCreate. onViewCreated wires the search adapter, the click listeners and the LiveData observers
 * that turn view-model events into navigation. onResume registers a location-provider receiver and
 * onPause unregisters it, so the two must stay paired. Event-bus handlers for login, fetched
 * application data and socket reservation messages push work onto the UI thread and refresh the
 * view model or reservations, while viewModel.stationEvent holds the current guest station that
 * several buttons branch on.
 */
package com.zalvadex.mobile.android.driver.fragment.home

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.viewModels
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.core.utils.KeyboardUtils
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.FragmentHomePageBinding
import com.zalvadex.mobile.android.driver.fragment.PageFragment
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.BindingFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM
import com.zalvadex.mobile.android.driver.service.NavigatorUtils
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.MultiLangUtil
import com.zalvadex.mobile.android.driver.view.neareststation.NearestStationVM
import com.zalvadex.mobile.android.driver.view.neareststation.mode.DisplayMode
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.event.ApplicationEvent
import com.zalvadex.mobile.core.event.LoginEvent
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.core.model.ApplicationEventType
import com.zalvadex.mobile.core.model.LoginStatus
import com.zalvadex.mobile.core.model.api.message.OfflineStationWithReservationMessage
import com.zalvadex.mobile.core.model.api.message.SocketReservationCanceledDtoMessage
import com.zalvadex.mobile.core.model.api.message.SocketReservationDtoMessage
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.model.api.station.StationReservationDto
import com.zalvadex.mobile.core.model.api.station.StationSocketDto
import com.zalvadex.mobile.core.service.SimpleApiCallback
import com.zalvadex.mobile.driver.core.event.page.FavoritePageEvent
import com.zalvadex.mobile.driver.core.event.page.FilterPageEvent
import com.zalvadex.mobile.driver.core.event.page.FindStationPageEvent
import com.zalvadex.mobile.driver.core.event.page.HomePageEvent
import com.zalvadex.mobile.driver.core.event.page.LoginPageEvent
import com.zalvadex.mobile.driver.core.event.page.PaymentMethodPageEvent
import com.zalvadex.mobile.driver.core.event.page.PaymentMethodsPageEvent
import com.zalvadex.mobile.driver.core.factory.SearchQueryFactory
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference
import javax.inject.Inject
import net.engio.mbassy.listener.Filter
import net.engio.mbassy.listener.Handler

/**
 * Acts as a page inside the driver navigation through PageFragment, with its layout and title
 * supplied by layoutId and getTitleResId.
 */
class HomePageFragment : BindingFragment<FragmentHomePageBinding, HomePageVM>(),
    PageFragment {

    /**
     * Fragment-scoped and created lazily with the injected factory, so it must not be read before
     * the injection in onCreate has run.
     */
    override val viewModel: HomePageVM by viewModels { viewModelFactory }

    /**
     * Shares the same factory, is handed to nearestStationView in onViewCreated and supplies the
     * location service for the search handler.
     */
    val nearestStationVm: NearestStationVM by viewModels { viewModelFactory }

    @Inject
    lateinit var applicationDisplayFactory: ApplicationDisplayFactory

    @Inject
    override lateinit var viewModelFactory: ViewModelFactory

    /**
     * Acts only when location providers change while the nearest-station view is stuck in
     * RETRY_NO_GPS, switching it back to FINDING_LOCATION so a location search starts again; every
     * other display mode is left alone.
     */
    private val locationSwitchStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            //If the broadcast is for switch state change
            if (
                LocationManager.PROVIDERS_CHANGED_ACTION == intent.action
                && nearestStationVm.currentDisplayMode.value == DisplayMode.RETRY_NO_GPS
            ) {
                nearestStationVm.currentDisplayMode.value = DisplayMode.FINDING_LOCATION
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Pan mode shifts the whole activity window when the search keyboard opens instead of
        // resizing it, and the setting stays on the activity after this fragment leaves.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory and the other @Inject fields
        // are set before anything can touch the viewModels delegates.
        ZalvadexApplication.getComponent().inject(this)
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing drops items already placed in the menu, so the FAQ entry is at most the only
        // item shown; for example, FAQ enabled with a blank URL gives an empty menu.
        menu.clear()
        if (viewModel.configurationManager.isExternalFAQShowed() &&
            !viewModel.configurationManager.externalFaqUrl.isNullOrBlank()
        ) {
            inflater.inflate(R.menu.faq_menu, menu)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases what nearestStationView.init set up in onViewCreated.
        binding.nearestStationView.unInit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.btn_faq_menu) {
            try {
                AnalyticsUtil.get().log(DrAnalyticEvent.home_info_button_click)
                // The FAQ URL is localized through MultiLangUtil using the auth and pricing
                // services before it is opened in an external viewer.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            MultiLangUtil.resolveLocalizedText(
                                viewModel.configurationManager.externalFaqUrl,
                                viewModel.authService,
                                viewModel.globalPricesService
                            )
                        )
                    )
                )
            } catch (e: ActivityNotFoundException) {
                // With no app able to open the URL the error is only logged, and the item still
                // counts as handled.
                e.printStackTrace()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Balances the registration in onResume; unregistering a receiver that was never
        // registered throws, so both calls must keep their lifecycle pairing.
        requireActivity().unregisterReceiver(locationSwitchStateReceiver)
    }

    override val layoutId: Int
        get() = R.layout.fragment_home_page

    override fun getTitleResId(): Int = R.string.menu_item_home

    override fun onResume() {
        super.onResume()
        binding.nearestStationView.onResume()
        requireActivity().registerReceiver(
            locationSwitchStateReceiver,
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        )
        // Called with its default arguments, so the current by-date setting and login state decide
        // whether reservations are fetched.
        checkReservations()
        systemServiceLocator.serviceProviderManager.serviceProviderConnectors
        // The query info is rebuilt on every resume so autocomplete uses the current filters.
        // The adapter may be null, and then nothing is set.
        val queryInfo = SearchQueryFactory.buildSiteMapDataQueryInfo(viewModel.driverPreferencesService)
        binding.searchAutoComplete.placeAdapter?.setQueryInfo(queryInfo)
    }

    /**
     * Enables or disables the search, favorite, stations, recent and filter controls together,
     * following whether the API service is available.
     */
    override fun updateViewWithApiServiceStatus(active: Boolean) {
        binding.searchAutoComplete.isEnabled = active
        binding.actionButton.isEnabled = active
        binding.stationsLayout.isEnabled = active
        binding.recentLayout.isEnabled = active
        binding.rightIcon.isEnabled = active
    }

    override fun onSocketReconnected() {
        binding.nearestStationView.onSocketReconnected()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the keyboard when a view gains focus and hides it when focus is lost, which keeps
        // the keyboard in step with the search field.
        val focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                KeyboardUtils.showKeyboard(v.context, v)
            } else {
                KeyboardUtils.hideKeyboard(v.context, v)
            }
        }
        systemServiceLocator.serviceProviderManager.serviceProviderConnectors
        val queryInfo = SearchQueryFactory.buildSiteMapDataQueryInfo(viewModel.driverPreferencesService)
        binding.searchAutoComplete.run {
            // The adapter takes the places API, the authentication service and the initial query
            // info; onResume later replaces only the query info.
            setupAdapter(
                systemServiceLocator.apiService.placesApi,
                systemServiceLocator.authenticationService,
                queryInfo
            )
            onFocusChangeListener = focusChangeListener
            setLoadingIndicator(binding.bannerProgressBar)
            val searchHandler = HomeSearchViewHandler(
                binding.searchAutoComplete,
                WeakReference(requireActivity())
            )
            // The location service is assigned before init is called on the handler.
            searchHandler.locationService = nearestStationVm.locationService
            searchHandler.init(ApplicationComponentHolder.getComponent())
            this.searchHandler = searchHandler
        }
        // Views and handlers map as follows: bannerLayout opens the map, suggestionsLayout finds
        // stations, stationsLayout goes to host registration or login, and recentLayout starts
        // sign-up.
        binding.actionButton.setOnClickListener(::onFavoriteButtonClick)
        binding.bannerLayout.setOnClickListener(::onMapButtonClick)
        binding.suggestionsLayout.setOnClickListener(::onFindStationButtonClick)
        binding.stationsLayout.setOnClickListener(::onHostOrLoginButtonClick)
        binding.rightIcon.setOnClickListener(::onFilterButtonClick)
        binding.recentLayout.setOnClickListener(::onSignUpButtonClick)
        binding.searchInput.setOnKeyListener { _: View, eventType: Int, _: KeyEvent? ->
            val searchText = viewModel.searchQuery.value
            // A guest station search starts only for non-blank text, when no load is running and
            // the key code is SEARCH or ENTER; returning false leaves the key for the field's
            // normal handling.
            if (!searchText.isNullOrBlank() && (!viewModel.loading.value!!) && (eventType == KeyEvent.KEYCODE_SEARCH || eventType == KeyEvent.KEYCODE_ENTER)) {
                viewModel.findStationAsGuest(viewModel)
            }
            false
        }
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Extra workplace content is visible only while the field holds text, so clearing
                // it in onHomePage also hides that content.
                viewModel.workplaceExtraVisibility.value =
                    if (s.isNotEmpty()) View.VISIBLE else View.GONE
            }
        })
        // The view model is initialized with the application context and the saved state before
        // the nearest-station view and the observers are attached.
        viewModel.initialize(requireContext().applicationContext, savedInstanceState)
        checkReservations()
        binding.nearestStationView.init(
            savedInstanceState,
            nearestStationVm,
            viewLifecycleOwner,
            viewModel
        )
        // Every display mode change, whatever the new mode, leads to a view-model refresh in
        // onDisplayModeChanged.
        nearestStationVm.currentDisplayMode.observe(
            viewLifecycleOwner,
            ::onDisplayModeChanged
        )
        // Title and subtitle visibility is decided once, from the text they hold when the view is
        // created.
        binding.suggestionsSubtitle.visibility = if (binding.suggestionsSubtitle.text.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.suggestionsTitle.visibility = if (binding.suggestionsTitle.text.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.bottomLayout.setOnClickListener(::onGuestStationClick)
        // Each observer uses viewLifecycleOwner, so the callbacks stop when the view is destroyed
        // and are attached again with the next view.
        viewModel.planLogoUrl.observe(viewLifecycleOwner, ::loadStationImage)
        viewModel.refreshEvent.observe(viewLifecycleOwner, ::onNearestLayoutEvent)
        viewModel.stationEvent.observe(viewLifecycleOwner, ::onGuestStationEvent)
        viewModel.billingPlanSelectedEvent.observe(viewLifecycleOwner, ::onRegisterEvent)
        viewModel.chargerIdEvent.observe(viewLifecycleOwner, ::onOpenStationIdEvent)
        viewModel.socketEvent.observe(viewLifecycleOwner, ::onReservationEvent)
    }

    /**
     * MBassador calls this for each published ApplicationEvent that passes the alive filter.
     */
    @Handler(filters = [Filter(AliveObjectFilter::class)])
    fun onApplicationEvent(event: ApplicationEvent) {
        if (!isAlive) return
        // Posting to the main looper runs the processing on the UI thread, whichever thread
        // published the event.
        android.os.Handler(Looper.getMainLooper()).post { processApplicationEvent(event) }
    }

    fun processApplicationEvent(event: ApplicationEvent) {
        // Only APPLICATION_DATA_FETCHED triggers the login or logout refresh; identity comparison
        // is enough for enum constants.
        if (event.type === ApplicationEventType.APPLICATION_DATA_FETCHED)
            refreshOnLogoutOrLogin()
    }

    private fun loadStationImage(imageUrl: String?) {
        // Each new plan logo URL replaces the image in stationsIcon, with no callback attached.
        Picasso.get().load(imageUrl).into(binding.stationsIcon, null)
    }

    private fun onNearestLayoutEvent(dummy: Unit) = binding.nearestStationView.requestLayout()
    /**
     * A null station, such as the one set by onHomePage, opens nothing.
     */
    private fun onGuestStationEvent(guestStation: StationDto?) {
        if (guestStation != null) openStationForGuest(guestStation)
    }

    private fun onRegisterEvent(dummy: Unit) =
        NavigatorUtils.startRegisterIntent(requireActivity())

    private fun onOpenStationIdEvent(stationId: Long?) {
        if (stationId != null) {
            NavigatorUtils.openStationByIdPage(stationId, requireActivity())
        }
    }

    private fun onReservationEvent(
        it: StationSocketDto
    ) {
        // The socket page opens for the socket's own station and id with false as the last
        // argument, while the guest path passes true.
        val intent = StationSocketPageActivity.makeIntent(
            context,
            it.stationId,
            it.id,
            false
        )
        requireActivity().startActivity(intent)
    }

    @Handler(filters = [Filter(AliveObjectFilter::class)])
    fun onLogin(event: LoginEvent) {
        if (!isAlive) {
            return
        }
        // Only successful login or logout refreshes the view model; any other status is ignored.
        if (LoginStatus.LOGIN_SUCCESS == event.status || LoginStatus.LOGOUT_SUCCESS == event.status) {
            viewModel.refresh()
        }
    }

    @Handler(filters = [Filter(AliveObjectFilter::class)])
    fun onHomePage(event: HomePageEvent) {
        // Clearing the text fires afterTextChanged, which hides the workplace extras, and the null
        // station switches the guest-dependent buttons back to their login and hide paths.
        binding.searchInput.setText("")
        viewModel.stationEvent.value = null
    }

    fun refreshOnLogoutOrLogin() {
        // Reservations are refreshed first, then the view model, then the customer reservations
        // are fetched when by-date reservations are enabled.
        viewModel.updateReservations(viewModel, requireContext())
        viewModel.refresh()
        checkReservations()
        // A logged-in driver without a required payment method gets an error and a payment page
        // event: drop-in setups open the methods list with selected set to true, and other setups
        // open the single-method page with selected set to the external-payment flag.
        if (systemServiceLocator.authenticationService.isLoggedIn() && viewModel.paymentMethodService.isRequiredPaymentMethodOnLogin()) {
            systemServiceLocator.applicationDisplayFactory
                    .showError(getString(R.string.home_eroor_no_payment_method))
            if(viewModel.paymentMethodService.isDropIn()) {
                systemServiceLocator.getEventService<Any>().publish(PaymentMethodsPageEvent().apply { selected = true })
            } else {
                systemServiceLocator.getEventService<Any>().publish(PaymentMethodPageEvent().apply { selected = viewModel.paymentMethodService.isExternalPayment })
            }
        }
        // Invalidating the menu runs onCreateOptionsMenu again so the FAQ item reflects the
        // current configuration; the safe call does nothing when the fragment is detached.
        activity?.invalidateOptionsMenu()
    }

    /**
     * The default arguments are read again on each call; the fetch happens only when both are
     * true, and only success is handled here by updating reservation visibility.
     */
    private fun checkReservations(
        byDate: Boolean = viewModel.configurationManager.isEnableReservationByDate,
        loggedIn: Boolean = viewModel.authService.isLoggedIn()
    ) {
        if (loggedIn && byDate) {
            viewModel.reservationService.fetchCustomerReservations(
                SimpleApiCallback<List<StationReservationDto>>(context)
                    .noProgress()
                    .success {
                        updateReservationVisibility()
                    }
            )
        }
    }

    private fun openStationForGuest(guestStation: StationDto) {
        // More than one socket opens the station page, exactly one opens that socket's page
        // directly, and zero does nothing; for example, 3 sockets open the station by id, while 1
        // socket opens stationSockets[0].
        if (guestStation.stationSockets!!.size > 1) {
            NavigatorUtils.openStationByIdPage(guestStation.id!!, requireActivity())
        } else if (guestStation.stationSockets!!.isNotEmpty()) {
            startActivity(
                StationSocketPageActivity.makeIntent(
                    context,
                    guestStation.id,
                    guestStation.stationSockets!![0].id,
                    true
                )
            )
        }
    }

    private fun onDisplayModeChanged(
        displayMode: DisplayMode?
    ) {
        // The new mode is ignored here; any change simply refreshes the view model.
        viewModel.refresh()
    }

    fun onFilterButtonClick(view: View) {
        AnalyticsUtil.get().log(DrAnalyticEvent.home_filter_button_click)
        viewModel.eventBus.publish(FilterPageEvent())
    }

    fun onGuestStationClick(view: View) {
        // When a guest station is set it is opened and then cleared, so a second tap goes to the
        // else branch and hides the anonymous-session and logged-out sections.
        val guestStation = viewModel.stationEvent.value
        if (guestStation != null) {
            openStationForGuest(guestStation)
            viewModel.stationEvent.value = null
        } else {
            viewModel.anonymousSessionVisibility.value = View.GONE
            viewModel.loggedOutVisibility.value = View.GONE
        }
    }

    fun onFindStationButtonClick(view: View) {
        viewModel.eventBus.publish(FindStationPageEvent())
    }

    /**
     * Publishes the same event as the find-station button, with an analytics log added first.
     */
    fun onMapButtonClick(view: View) {
        AnalyticsUtil.get().log(DrAnalyticEvent.home_map_button_click)
        viewModel.eventBus.publish(FindStationPageEvent())
    }

    fun onHostOrLoginButtonClick(view: View) {
        // A set guest station leads to host registration for that station; otherwise the login
        // page event is published.
        val guestStation = viewModel.stationEvent.value
        if (guestStation != null) {
            AnalyticsUtil.get().log(DrAnalyticEvent.home_signup_host_button_click)
            viewModel.startRegisterByHost(guestStation)
        } else {
            AnalyticsUtil.get().log(DrAnalyticEvent.home_login_button_click)
            viewModel.eventBus.publish(LoginPageEvent())
        }
    }

    fun onFavoriteButtonClick(view: View) {
        AnalyticsUtil.get().log(DrAnalyticEvent.home_favorite_button_click)
        viewModel.eventBus.publish(FavoritePageEvent())
    }

    fun onSignUpButtonClick(view: View) {
        AnalyticsUtil.get().log(DrAnalyticEvent.home_signup_button_click)
        NavigatorUtils.startRegisterIntent(requireActivity())
    }

    /**
     * The message content, which may be null, is not read; posting to recentContainer moves the
     * reservation update onto the UI thread.
     */
    @Handler(filters = [Filter(AliveObjectFilter::class)])
    fun handleMessage(message: SocketReservationDtoMessage?) {
        binding.recentContainer.post(Runnable { updateReservationVisibility() })
    }

    @Handler(filters = [Filter(AliveObjectFilter::class)])
    fun handleMessage(message: SocketReservationCanceledDtoMessage?) {
        binding.recentContainer.post(Runnable { updateReservationVisibility() })
    }

    @Handler(filters = [Filter(AliveObjectFilter::class)])
    fun handleMessage(message: OfflineStationWithReservationMessage?) {
        binding.recentContainer.post(Runnable { updateReservationVisibility() })
    }

    /**
     * Uses the application context, so the update does not hold on to the activity.
     */
    fun updateReservationVisibility() {
        viewModel.updateReservations(viewModel, requireContext().applicationContext)
    }

}
