/*
 * Shows one charging station as a tabbed page and keeps its action-bar menu in step with the
 * StationPageVM data. onCreate injects dependencies, registers the LiveData observers and then
 * calls viewModel.init. onStart and every web-socket event refetch the station by the "stationId"
 * intent extra, using -1 when it is absent. Each station that arrives goes to postInit, which
 * builds the tabs only once, and to the menu helpers. Menu items stay null until
 * onCreateOptionsMenu runs, so every menu update is null-safe, and onCreateOptionsMenu reapplies
 * the state if the station loaded first.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station

import kotlinx.coroutines.launch
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.zalvadex.mobile.android.core.utils.LocaleUtils
import com.zalvadex.mobile.android.core.utils.NavigationUtils
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.ActivityStationPageBinding
import com.zalvadex.mobile.android.driver.fragment.IconPageFragment
import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.fragment.FindSiteMapFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.fragment.FindStationMapFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.station.fragment.StationDetailsPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.station.fragment.StationPeakTimePageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.station.fragment.StationSocketsPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationPageVM
import com.zalvadex.mobile.android.driver.service.NavigatorUtils
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.extention.isTrue
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.event.service.WebSocketEvent
import com.zalvadex.mobile.core.model.LocationDto
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.android.AndroidInjection
import javax.inject.Inject
import net.engio.mbassy.listener.Handler

class StationPageActivity : BindingActivity<ActivityStationPageBinding, StationPageVM>() {

    @Inject
    lateinit var authenticationService: AuthenticationService

    @Inject
    lateinit var configurationManager: ConfigurationManager

    @Inject
    override lateinit var viewModelFactory: ViewModelFactory

    /**
     * The view model is created on first access, and the factory lambda reads viewModelFactory
     * only at that moment. Injection must therefore finish before anything touches viewModel.
     */
    private val viewModelLazy = ViewModelLazy(
        StationPageVM::class,
        { this.viewModelStore },
        { viewModelFactory },
        { this.defaultViewModelCreationExtras }
    )

    override val viewModel: StationPageVM
        get() = viewModelLazy.value

    /**
     * Holds the page list that postInit fills. onPageChangeCallback and the tab mediator index
     * into this same list.
     */
    val pagerAdapter: TabFragmentStateAdapter by lazy {
        TabFragmentStateAdapter(this)
    }

    /**
     * stationDto emits on every fetch, so this flag makes postInit build the tabs only for the
     * first station.
     */
    private var tabsInitialized = false

    private val onPageChangeCallback by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            /**
             * The cast depends on postInit adding only IconPageFragment pages. Only the newly
             * selected page is notified, with true.
             */
            override fun onPageSelected(position: Int) {
                (pagerAdapter.fragments[position] as IconPageFragment).onPageSelection(true)
            }
        }

    }

    /**
     * These are set in onCreateOptionsMenu and stay null until the menu exists.
     */
    var reportMenuItem: MenuItem? = null
    var navigateMenuItem: MenuItem? = null
    var notifyMenuItem: MenuItem? = null
    var stopNotifyMenuItem: MenuItem? = null
    var favoriteMenuItem: MenuItem? = null
    var siteQrMenuItem: MenuItem? = null

    override val layoutId: Int
        get() = R.layout.activity_station_page

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are ready before any
        // base-class setup or view-model access.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // When this returns true, no observers are registered and viewModel.init is not called.
        if (shouldAbortCreation()) {
            return
        }

        title = ""

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Null stations are ignored. After the first station, postInit returns at once and only
        // the menu state is refreshed.
        viewModel.stationDto.observe(this) { stationDto: StationDto? ->
            stationDto?.let {
                postInit(it)

                updateMenu()
                updateNotifyStationAvailableButton(it)
                updateFavoriteButton(it)
            }
        }

        // The emitted value is ignored. The current station is reread to recompute the star.
        viewModel.favStatusChanged.observe(this) {
            // refresh status of favorites star
            viewModel.stationDto.value?.let { updateFavoriteButton(it) }
        }

        viewModel.stationUpdatedEvent.observe(this) {
            viewModel.stationDto.value?.let {
                updateNotifyStationAvailableButton(it)
            }
        }

        viewModel.init(savedInstanceState, intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is cleared so that building it again does not duplicate the items.
        menu.clear()

        menuInflater.inflate(R.menu.activity_station_menu, menu)

        reportMenuItem = menu.findItem(R.id.activity_station_menu_report)
        navigateMenuItem = menu.findItem(R.id.activity_station_menu_navigate)
        notifyMenuItem = menu.findItem(R.id.activity_station_menu_notify)
        stopNotifyMenuItem = menu.findItem(R.id.activity_station_menu_stop_notify)
        favoriteMenuItem = menu.findItem(R.id.activity_station_menu_favorite)

        // A station that arrived before the menu existed found null items in the observers, so its
        // state is applied here.
        viewModel.stationDto.value?.let {
            updateMenu()
            updateNotifyStationAvailableButton(it)
            updateFavoriteButton(it)
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Returns true for every item, including unmatched ones, and discards the result of super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.activity_station_menu_report -> {
                AnalyticsUtil.get().log(DrAnalyticEvent.charger_report_button_click);

                // Nothing opens when the station or its id is null. The id is widened to Long for
                // the report screen.
                viewModel.stationDto.value?.id?.let { NavigatorUtils.openReportIssueActivity(this, it.toLong()) }
            }

            R.id.activity_station_menu_navigate -> {
                AnalyticsUtil.get().log(DrAnalyticEvent.charger_direction_button_click);

                viewModel.stationDto.value?.let {
                    NavigationUtils.openNavigation(this, it.latitude, it.longitude, it.caption)
                }
            }

            R.id.activity_station_menu_notify -> {
                // The trailing lambda is the action given to the confirm dialog, and it starts the
                // subscription in the view model.
                applicationDisplayFactory.createConfirmDialog(
                    this,
                    getString(R.string.dialog_confirm_alert_title),
                    getString(R.string.dialog_confirm_notify_station_available_message)
                ) { viewModel.notifyMeWhenStationIsAvailable() }.show()
            }

            R.id.activity_station_menu_stop_notify -> {
                applicationDisplayFactory.createConfirmDialog(
                    this,
                    getString(R.string.dialog_confirm_alert_title),
                    getString(R.string.dialog_confirm_stop_notify_station_available_message)
                ) { viewModel.unSubscribeFromNotifyMeWhenStationIsAvailable() }.show()
            }

            R.id.activity_station_menu_favorite -> {
                viewModel.addOrRemoveFromFavourites()
            }

            android.R.id.home -> {
                onBackPressed()
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        // Refetches each time the activity becomes visible. A missing extra or a null intent
        // yields -1.
        viewModel.fetchStationData(intent?.getLongExtra("stationId", -1) ?: -1)
    }

    @Handler
    override fun onWebSocketEvent(webSocketEvent: WebSocketEvent) {
        lifecycleScope.launch {
            viewModel.fetchStationData(intent?.getLongExtra("stationId", -1) ?: -1)
        }
    }

    /**
     * reverseOrder defaults to true in right-to-left layouts.
     */
    fun postInit(stationDto: StationDto, reverseOrder: Boolean = LocaleUtils.isRtlLayout(this)) {
        if (tabsInitialized) {
            return
        }

        tabsInitialized = true

        // set caption
        title = stationDto.caption

        // set tabs
        var fragments = mutableListOf<Fragment>(
            StationSocketsPageFragment(),
            StationDetailsPageFragment()
        )
        // The map tab type depends on the configuration. Both map types get "initial_location",
        // and a null latitude or longitude becomes 0.0.
        fragments.add(
            if (configurationManager.isMapDisplaySiteMode()) FindSiteMapFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(
                        "initial_location",
                        LocationDto(
                            stationDto.latitude?.toDouble() ?: 0.0,
                            stationDto.longitude?.toDouble() ?: 0.0
                        )
                    )
                }
            } else FindStationMapFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(
                        "initial_location",
                        LocationDto(
                            stationDto.latitude?.toDouble() ?: 0.0,
                            stationDto.longitude?.toDouble() ?: 0.0
                        )
                    )
                }
            }
        )
        // Only managed stations get the peak-time tab, so there are three or four pages.
        if (stationDto.isManaged.isTrue()) {
            fragments.add(StationPeakTimePageFragment())
        }

        if (reverseOrder) {
            // asReversed gives a reversed view. For example, [sockets, details, map, peak] becomes
            // [peak, map, details, sockets]. The mediator lambda reads this same list, so the tab
            // icons match the adapter order.
            fragments = fragments.asReversed()
        }

        // Each page is cast to IconPageFragment, and a page of any other type would throw here.
        pagerAdapter.fragments.addAll(fragments.map { it as IconPageFragment })

        binding.run {
            // Each tab takes its icon and its text from the page at the same position.
            val tabLayoutMediator = TabLayoutMediator(binding.stationTabs, binding.stationViewPager) { tab: TabLayout.Tab, position: Int ->
                tab.icon = getDrawable((fragments[position] as IconPageFragment).getIconResId())
                val iconDescription = getString((fragments[position] as IconPageFragment).getTitleResId())
                tab.text = iconDescription
            }
            // Up to three pages on each side stay alive, so with at most four tabs all pages
            // remain created. Swiping is disabled, so pages change only through the tabs.
            stationViewPager.offscreenPageLimit = 3
            stationViewPager.isUserInputEnabled = false
            stationViewPager.registerOnPageChangeCallback(onPageChangeCallback)
            // The adapter is set before attach because TabLayoutMediator.attach fails when the
            // ViewPager2 has no adapter.
            stationViewPager.adapter = pagerAdapter
            tabLayoutMediator.attach()
            if (reverseOrder) {
                // In right-to-left layouts the sockets page is last, so it is selected. With four
                // tabs, the current item is 3.
                stationViewPager.currentItem = pagerAdapter.itemCount - 1
            }
        }
    }

    /**
     * The page opens without a login. The favourite and notify items are hidden for signed-out
     * users.
     */
    override fun requiresLoggedInAuthentication(): Boolean {
        return false
    }

    /**
     * Only favourite, report and navigate follow the service status. The notify items are left as
     * they are.
     */
    override fun updateViewWithApiServiceStatus(isApiServiceOnline: Boolean) {
        favoriteMenuItem?.isEnabled = isApiServiceOnline
        reportMenuItem?.isEnabled = isApiServiceOnline
        navigateMenuItem?.isEnabled = isApiServiceOnline
    }

    /**
     * Returns early when the menu does not exist yet. A station found among the favourites shows a
     * filled star and the remove title, otherwise an outline star and the add title.
     */
    private fun updateFavoriteButton(stationDto: StationDto) {
        favoriteMenuItem ?: return

        val stationEntity = stationDto.id?.let { viewModel.getFavStationById(it.toLong()) }

        favoriteMenuItem?.setIcon(if (stationEntity != null) R.drawable.ic_favorite else R.drawable.ic_favorite_border)
        favoriteMenuItem?.setTitle(
            if (stationEntity != null) R.string.remove_charger_from_favorites else R.string.add_charger_to_favorites
        )
        favoriteMenuItem?.isVisible = authenticationService.isLoggedIn()
    }

    private fun updateMenu() {
        // Forces every station item into the action bar rather than the overflow menu.
        reportMenuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        navigateMenuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        notifyMenuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        stopNotifyMenuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        favoriteMenuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    private fun updateNotifyStationAvailableButton(stationDto: StationDto) {
        // Both notify items are hidden unless the user is logged in and the station can be
        // subscribed under the configured status mapping. Otherwise exactly one shows, chosen by
        // the subscription flag.
        if (authenticationService.isLoggedIn() && stationDto.canSubscribe(
                configurationManager.getStationStatusDriverSideShowsPreparingAndFinishingAs()
            )
        ) {
            if (stationDto.subscribedForNotifyWhenAvailable.isTrue()) {
                notifyMenuItem?.isVisible = false
                stopNotifyMenuItem?.isVisible = true
            } else {
                notifyMenuItem?.isVisible = true
                stopNotifyMenuItem?.isVisible = false
            }
        } else {
            notifyMenuItem?.isVisible = false
            stopNotifyMenuItem?.isVisible = false
        }
    }
}
