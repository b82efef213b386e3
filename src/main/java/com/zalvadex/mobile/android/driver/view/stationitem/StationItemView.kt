/*
 * Shows one charging station as a list row: address, caption, a socket grid or a socket counter, a
 * rating, the distance and a direction arrow, an operator logo, a reservation ribbon and a price
 * description. Construction inflates the layout, binds the child views, injects the service
 * locators, subscribes to the event service and builds the socket adapter. After that, setItem
 * stores the station and renders it. Each location change event renders it again once a station is
 * set. Configuration flags are read once in init and decide, for the life of the view, whether the
 * logo and the price description can appear.
 */
package com.zalvadex.mobile.android.driver.view.stationitem

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator
import com.zalvadex.mobile.android.core.utils.DateUtil
import com.zalvadex.mobile.android.core.utils.LanguageUtil
import com.zalvadex.mobile.android.driver.factory.AndroidDriverImageFactory
import com.zalvadex.mobile.android.driver.factory.SocketViewDataFactory
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.android.driver.util.extention.roundToHalf
import com.zalvadex.mobile.android.driver.view.StationSocketCounterView
import com.zalvadex.mobile.android.driver.widget.ReservationRibbon
import com.zalvadex.mobile.android.driver.widget.adapter.ItemCellAdapter
import com.zalvadex.mobile.android.driver.widget.adapter.StationSocketGridAdapter
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.event.LocationChangeEvent
import com.zalvadex.mobile.core.model.LocationDto
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.model.api.station.StationReservationDto
import com.zalvadex.mobile.core.model.api.station.StationSocketDto
import com.zalvadex.mobile.core.util.AddressFormatter
import com.zalvadex.mobile.core.util.LocationUtil
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.core.util.resolveChargerHostLogo
import java.text.DecimalFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import net.engio.mbassy.listener.Handler

/**
 * Open so that subclasses can replace init, initSocketAdapter, renderName, setItem and
 * onLocationChange.
 */
open class StationItemView : LinearLayout
{
    @BindView(R.id.stationIcon)
    lateinit var stationIcon: ImageView

    @BindView(R.id.addressTextView)
    lateinit var addressTextView: TextView

    @BindView(R.id.captionTextView)
    lateinit var captionTextView: TextView

    @BindView(R.id.captionTextViewLine2)
    lateinit var captionTextViewLine2: TextView

    @BindView(R.id.distanceTextView)
    lateinit var distanceTextView: TextView

    @BindView(R.id.locationIMageView)
    lateinit var distanceDirectionImageView: ImageView

    @BindView(R.id.distanceUnitTextView)
    lateinit var distanceUnitTextView: TextView

    @BindView(R.id.averageRating)
    lateinit var averageRating: TextView
    @BindView(R.id.ratingBarCharger)
    lateinit var ratingBarCharger: MaterialRatingBar
    @BindView(R.id.chargerVoteCount)
    lateinit var chargerVoteCount: TextView

    @BindView(R.id.ratingContainer)
    lateinit var ratingContainer: ConstraintLayout

    @BindView(R.id.listViewContainer) lateinit var listViewContainer: LinearLayout
    @BindView(R.id.distanceContainer) lateinit var distanceContainer: LinearLayout
    @BindView(R.id.leftContainer) lateinit var leftContainer: LinearLayout

    @BindView(R.id.listView) lateinit var listView: RecyclerView
    // Not bound by ButterKnife; initSocketAdapter assigns it, and init needs it assigned before it
    // attaches the click listener.
    lateinit var itemAdapter: ItemCellAdapter<StationSocketDto, *>
    @BindView(R.id.stationDescription) lateinit var stationDescription: TextView

    @BindView(R.id.reservationRibbon)
    lateinit var reservationRibbon: ReservationRibbon

    @Inject lateinit var applicationServiceLocator: AndroidDriverApplicationServiceLocator
    @Inject lateinit var systemServiceLocator: AndroidSystemServiceLocator

    // Set from configuration in init; it is one of the conditions for showing the price
    // description.
    var showThirdPartyExtraData = false
    // Set from configuration in init; showPartyLogo requires it before any logo is loaded.
    var showOperatorLogo = false

    // With more sockets than this, the grid gives way to a counter: with the limit at 4, six
    // sockets show the counter and four show the grid.
    private var maxSocketsInView: Int = 4
    /** Counter that replaces the socket grid when there are more sockets than fit in the view */
    internal var counterView: StationSocketCounterView? = null

    //--------------------------------------------------------
    // region :: Typical Constructors...
    //--------------------------------------------------------

    constructor(context: Context) : super(context) {
        // Every constructor runs init, so inflation, injection and subscription all happen during
        // construction.
        init()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }
    // endregion --------------------------------------------------------

    //region :: Init
    open fun initSocketAdapter() {
        // The adapter receives three configuration values read once here; later configuration
        // changes do not reach an existing adapter.
        itemAdapter = StationSocketGridAdapter(
                applicationServiceLocator.configurationManager.showStatusFor3rdPartyStations,
                applicationServiceLocator.configurationManager.showPricesForUpperLevel(),
                applicationServiceLocator.configurationManager.stationStatusDriverSideShowsPreparingAndFinishingAs
        )

        // Two columns, so sockets are laid out in pairs.
        val gridLayoutManager = GridLayoutManager(listView.context, 2)

        // the last socket of an odd count takes the whole row
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With 5 sockets, position 4 gets span 2 and fills its row; with 4 sockets every
                // cell gets span 1.
                return if (itemAdapter.itemCount % 2 != 0 && itemAdapter.itemCount - 1 == position) {
                    2
                } else {
                    1
                }
            }
        }

        listView.layoutManager = gridLayoutManager
        listView.adapter = itemAdapter
    }

    open fun init() {
        // Binding looks up the inflated children, so the layout must be inflated into this view
        // first.
        View.inflate(context, R.layout.station_item, this)
        ButterKnife.bind(this, this)

        // In the layout editor this returns before injection, so the locators, the adapter and the
        // ribbon format stay unset.
        if (isInEditMode) {
            return
        }

        // Fills the @Inject fields; every step below reads them.
        ApplicationComponentHolder.getComponent().inject(this)

        showThirdPartyExtraData = applicationServiceLocator.configurationManager.showThirdPartyPriceExtraData()
        showOperatorLogo = applicationServiceLocator.configurationManager.showOperatorLogoWithChargers()

        // Registers this object so that the event service delivers LocationChangeEvent to the
        // @Handler method.
        systemServiceLocator.getEventService<Any>().subscribe(this)

        var use24HourFormat = applicationServiceLocator.getConfigurationManager().getPeakTime24h()
        // Hebrew forces the 24-hour format whatever the peak time setting says.
        if (LanguageUtil.instance.isHebrew) {
            use24HourFormat = true
        }
        reservationRibbon.set24Hours(use24HourFormat)
        // Creates itemAdapter, which the next line needs.
        initSocketAdapter()

        // Taps on socket cells and on their container are forwarded as a click on the whole row.
        itemAdapter.setOnClickListener(View.OnClickListener { performClick() })
        listViewContainer.setOnClickListener { v -> performClick() }
    }
    //endregion

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Intercepting every event sends all touches to this view's own handling, so children such
        // as the socket list never receive them.
        return true
    }

    private fun renderItem() {
        // The left column is hidden only when neither the distance nor the logo would show.
        leftContainer.visibility = if (showDistance() || showPartyLogo()) View.VISIBLE else View.GONE

        renderStationRating()
        renderDistance()
        renderPartyLogo()
        renderStationDescription()
    }

    private fun showDistance(): Boolean {
        // The location lookup needs the current activity from ZalvadexApplication; without it no
        // distance is shown.
        if (context.applicationContext !is ZalvadexApplication) {
            return false
        }

        val locationService = systemServiceLocator.locationService
        if (context.applicationContext is ZalvadexApplication) {
            val userLocation = locationService.getLocation((context.applicationContext as ZalvadexApplication).currentActivity)

            // Needs both a location fix for the user and station coordinates; a missing item also
            // returns false.
            if (userLocation == null || item == null || item!!.latitude == null || item!!.longitude == null) {
                return false
            }

            return true
        }

        return false
    }

    private fun showPartyLogo(): Boolean {
        // Dereferences item, so it may only run after setItem.
        return showOperatorLogo && ObjUtil.isNotEmpty(item!!.resolveChargerHostLogo(systemServiceLocator))
    }

    private fun renderDistance() {
        val locationService = systemServiceLocator.locationService

        var userLocation: LocationDto? = null

        if (context.applicationContext is ZalvadexApplication) {
            userLocation = locationService.getLocation((context.applicationContext as ZalvadexApplication).currentActivity)
        }

        // Calls showDistance, which looks up the location again; both lookups must succeed before
        // the distance is shown.
        if (showDistance() && userLocation != null) {
            distanceContainer.visibility = View.VISIBLE
            renderDistance(distanceTextView, distanceUnitTextView, userLocation)

            // The direction from the user to the station picks which arrow image is shown.
            val cardinalDirection = LocationUtil.getCardinalDirection(userLocation,
                    com.zalvadex.mobile.core.model.LocationDto(item!!.latitude!!.toDouble(), item!!.longitude!!.toDouble()))

            distanceDirectionImageView.setImageResource(AndroidDriverImageFactory.getArrowImage(cardinalDirection))
        } else {
            distanceContainer.visibility = View.GONE
        }
    }

    private fun renderStationRating() {
        if (showRating()) {
            ratingContainer.visibility = View.VISIBLE
            // A missing average is treated as 0, and missing votes are treated as 0.
            val rating = if (item!!.chargerAverageRating == null) 0f else item!!.chargerAverageRating!!
            val votesCount = if (item!!.chargerVoteCount == null) 0 else item!!.chargerVoteCount!!

            // Always one fraction digit: 4 shows as "4.0" and 3.76 as "3.8".
            averageRating.text =
                DecimalFormat("#.#").apply {
                    maximumFractionDigits = 1
                    minimumFractionDigits = 1
                }.format(rating)

            if (rating > 0) {
                ratingBarCharger.rating = rating.roundToHalf()
                ratingBarCharger.visibility = View.VISIBLE
            } else {
                ratingBarCharger.visibility = View.GONE
            }
            // The vote count is inserted into a string resource.
            chargerVoteCount.text = context.getString(R.string.site_item_view_vote, votesCount)
        } else {
            ratingContainer.visibility = View.GONE
        }
    }

    private fun showRating(): Boolean {
        val rating = if (item!!.chargerAverageRating == null) 0f else item!!.chargerAverageRating!!.toFloat()
        val votesCount = if (item!!.chargerVoteCount == null) 0 else item!!.chargerVoteCount!!

        // The rating is shown only for a nonzero average with at least two votes: 4.5 with one
        // vote stays hidden.
        return !(rating == 0f || votesCount < 2)
    }

    private fun renderPartyLogo() {
        val showLogo = showPartyLogo()
        stationIcon.visibility = if (showLogo) View.VISIBLE else View.GONE
        if (showLogo && applicationServiceLocator != null) {
            val logoUrl = item!!.resolveChargerHostLogo(systemServiceLocator)
            // Picasso loads the logo URL into the icon without blocking rendering.
            applicationServiceLocator.picasso.load(logoUrl).into(stationIcon, null)
        }

        // With a logo the left column aligns to the top; otherwise the distance alone is centered.
        leftContainer.gravity = if (showLogo) Gravity.TOP else Gravity.CENTER
    }

    private fun renderStationDescription() {
        // The cast throws if no station has been set.
        val stationAddressText = AddressFormatter.formatAddress(item as StationDto)
        addressTextView.text = stationAddressText

        renderName()

        // A station without a socket list throws here; an empty list takes the grid branch with no
        // cells.
        val sockets = item!!.stationSockets!!
        if (sockets.size > maxSocketsInView) {
            listView.visibility = View.GONE

            // The counter is created once, added to the container and reused on later renders.
            if (counterView == null) {
                counterView = StationSocketCounterView(context)

                counterView!!.setShowStatusFor3rdPartyStations(applicationServiceLocator.configurationManager.showStatusFor3rdPartyStations)
                counterView!!.setPreparingAndFinishingAs(applicationServiceLocator.configurationManager.stationStatusDriverSideShowsPreparingAndFinishingAs)
                listViewContainer.addView(counterView)
            }

            // The counter receives the first socket and the total count, for example six.
            counterView!!.setItem(sockets[0], sockets.size)
        } else {
            listView.visibility = View.VISIBLE

            // Removing the counter lets a row that now has fewer sockets show only the grid.
            if (counterView != null) {
                listViewContainer.removeView(counterView)
                counterView = null
            }

            itemAdapter.setItems(sockets)
        }

        // The ribbon needs a logged-in user, reservation by date enabled in configuration, and at
        // least one reservation starting today.
        val hasReservationsToday = hasReservationsToday(item!!.stationReservations)

        reservationRibbon.visibility =
                if (systemServiceLocator.authenticationService.isLoggedIn
                        && applicationServiceLocator.configurationManager.isEnableReservationByDate
                        && hasReservationsToday) View.VISIBLE else View.GONE

        // The binding runs whenever there is a reservation today, even when the ribbon is hidden;
        // a missing customer passes a null id.
        if (hasReservationsToday) {
            var customerId: Long? = null
            customerId = if (systemServiceLocator.authenticationService.loggedInCustomer == null) null else systemServiceLocator.authenticationService.loggedInCustomer.id

            reservationRibbon.bindReservations(customerId, item!!.stationReservations, sockets.size)
        }

        var description: String? = null

        // The description comes from the first price of the first socket, and only when price
        // visibility allows it for this station's managed flag, the authentication state and the
        // configuration.
        if (!sockets.isNullOrEmpty()) {
            val allow = SocketViewDataFactory.isPriceVisible(
                    ObjUtil.isTrue(item!!.isManaged),
                    systemServiceLocator.authenticationService,
                    applicationServiceLocator.configurationManager
            )
            if (allow) {
                val prices = sockets[0].socketPrices
                if (!prices.isNullOrEmpty()) {
                    description = prices[0].displayDescription
                }
            }
        }

        // Even a non-empty description stays hidden unless third-party extra data is enabled.
        val showStationDescription = showThirdPartyExtraData && ObjUtil.isNotEmpty(description)

        stationDescription.visibility = if (showStationDescription) View.VISIBLE else View.GONE
        if (showStationDescription) {
            stationDescription.text = description
        }
    }

    open fun renderName() {
        // Open so that subclasses can build the caption differently.
        captionTextView.text = item!!.caption
    }

    private fun renderDistance(textView: TextView, kmTextView: TextView, userLocation: LocationDto) {
        // Straight-line meters between the user and the station.
        val itemLocation = LocationDto(item!!.latitude!!.toDouble(), item!!.longitude!!.toDouble())
        var distanceInMeters = LocationUtil.distanceMeters(userLocation, itemLocation)

        val locale = LanguageUtil.getSystemLocale()

        var km = resources.getString(R.string.km)
        var m = resources.getString(R.string.m)

        // Units are chosen by ISO3 country code, not by language; US, UK and Myanmar get miles and
        // feet.
        var smallDistance = distanceInMeters
        // The comparison uses ISO3 codes from the system locale, so the language setting alone
        // does not switch units.
        if (locale.isO3Country.equals(Locale.US.isO3Country, ignoreCase = true) ||
                locale.isO3Country.equals(Locale.UK.isO3Country, ignoreCase = true) ||
                locale.isO3Country.equals("mmr", ignoreCase = true) // Myanmar
        ) {
            km = resources.getString(R.string.mi)
            m = resources.getString(R.string.ft)
            // Under a mile the small unit shows feet: 1021 m shows "3349" ft.
            smallDistance = distanceInMeters * 3.28084

            // The value stays in meters multiplied by the mile factor, so the later division by
            // 1000 gives miles: 5000 m becomes 3107 and shows "3" mi.
            distanceInMeters = (Math.round(distanceInMeters * 0.621371)).toDouble()
        }

        // Tiers: above 999999 whole millions with a "k" suffix (2500000 gives "2k"), above 999
        // whole thousands truncated (1800 gives "1"), then the small unit: above 99 whole units,
        // otherwise one fraction digit (42.37 gives "42.4").
        if (distanceInMeters > 999999) {
            val kmValueInt: Int = (distanceInMeters / 1000000).toInt()
            textView.text = kmValueInt.toString() + "k"
            kmTextView.text = km
        } else if (distanceInMeters > 999) {
            val kmValueInt: Int = (distanceInMeters / 1000).toInt()
            textView.text = kmValueInt.toString()
            kmTextView.text = km
        } else if (smallDistance > 99) {
            val kmValueInt = smallDistance.toInt()
            textView.text = kmValueInt.toString()
            kmTextView.text = m
        } else {
            val kmValueFloat = DecimalFormat()
            kmValueFloat.maximumFractionDigits = 1
            textView.text = kmValueFloat.format(smallDistance)
            kmTextView.text = m
        }
    }

    @Handler
    open fun onLocationChange(event: LocationChangeEvent) {
        // Events that arrive before setItem are ignored, because rendering needs a station.
        if (item != null) {
            renderItem()
        }
    }

    // JvmField and protected, so subclasses read the station directly; it is null until setItem.
    @JvmField
    protected var item: StationDto? = null

    open fun setItem(item: StationDto) {
        // Rendering reads this field, so it must be assigned before renderItem runs.
        this.item = item
        this.renderItem()
    }

    @Deprecated("")
    fun setMapBoundsCenter(dto: LocationDto?) {

    }

    /**
     * @return true if station has at least one reservation today
     */
    fun hasReservationsToday(reservationList: List<StationReservationDto>?): Boolean {
        // "Today" follows the device clock; reservations without a start are skipped, and a null
        // or empty list gives false.
        val nowDate = Date()
        if (reservationList != null) {
            for (stationReservationDto in reservationList) {
                if (stationReservationDto.startOn != null
                        && DateUtil.isSameDay(stationReservationDto.startOn, nowDate)) {
                    return true
                }
            }
        }
        return false
    }

    fun setMaxSocketsInView(maxSocketsInView: Int) {
        // Nothing is rendered here; the new limit applies on the next setItem or location event.
        this.maxSocketsInView = maxSocketsInView
    }
}
