/*
 * Renders one site row: setItem stores the site data and fills the caption, the joined address,
 * the safety rating, a two-column socket grid and the distance to the site. The distance block
 * appears only when a current location is known and the site has both coordinates. It is
 * recomputed on each LocationChangeEvent, which reaches this view because init subscribes it to
 * the event service. The view intercepts every touch, and the socket and station click listeners
 * forward to performClick, so taps are handled as clicks on the row.
 */
package com.zalvadex.mobile.android.driver.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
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
import com.zalvadex.mobile.android.core.utils.LanguageUtil
import com.zalvadex.mobile.android.driver.factory.AndroidDriverImageFactory
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.android.driver.util.extention.roundToHalf
import com.zalvadex.mobile.android.driver.widget.adapter.SiteSocketItemAdapter
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.event.LocationChangeEvent
import com.zalvadex.mobile.core.model.LocationDto
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto
import com.zalvadex.mobile.core.util.LocationUtil
import com.zalvadex.mobile.core.util.ObjUtil

import java.text.DecimalFormat
import java.util.Locale
import java.util.MissingResourceException

import javax.inject.Inject

import me.zhanghai.android.materialratingbar.MaterialRatingBar

import net.engio.mbassy.listener.Handler

open class SiteItemView : LinearLayout {

    @Inject
    lateinit var applicationServiceLocator: AndroidDriverApplicationServiceLocator


    @BindView(R.id.site_item_average_rating)
    internal lateinit var averageRating: TextView

    @BindView(R.id.site_item_station_distance_container)
    internal lateinit var distanceContainer: LinearLayout

    @BindView(R.id.site_item_station_distance_direction)
    internal lateinit var distanceDirectionImageView: ImageView

    @BindView(R.id.site_item_station_distance)
    internal lateinit var distanceTextView: TextView

    @BindView(R.id.site_item_station_distance_unit)
    internal lateinit var distanceUnitTextView: TextView

    /**
     * Must be set through setItem before rendering; the render and rating methods dereference it
     * with !!.
     */
    internal var item: SiteListDataDto? = null

    private lateinit var itemAdapter: SiteSocketItemAdapter
    internal var mapBoundsCenter: LocationDto? = null

    @BindView(R.id.ratingBarCharger)
    internal lateinit var ratingBarCharger: MaterialRatingBar

    @BindView(R.id.site_item_rating_container)
    internal lateinit var ratingContainer: ConstraintLayout

    @BindView(R.id.site_item_safety_vote_count)
    internal lateinit var safetyVoteCount: TextView

    @BindView(R.id.site_item_station_address)
    internal lateinit var siteAddress: TextView

    @BindView(R.id.site_item_station_caption)
    internal lateinit var siteCaption: TextView

    @BindView(R.id.site_item_station_socket_list)
    internal lateinit var socketsRecycler: RecyclerView

    @BindView(R.id.site_item_station_container)
    internal lateinit var stationContainer: LinearLayout

    @Inject
    lateinit var systemServiceLocator: AndroidSystemServiceLocator


    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }


    /**
     * Both click handlers ignore the clicked child and click the row itself, so a listener on this
     * view sees every tap.
     */
    private fun handleSocketsClick(view: View?) {
        performClick()
    }

    private fun handleStationClick(view: View?) {
        performClick()
    }

    /**
     * Computes meters from startPoint to the site and picks units. In imperial mode, distance
     * holds thousandths of a mile, so the same thresholds apply: 2000 m gives 1243, shown as "1"
     * mi. Metric traces: 1500 m shows "1" km, 250 m shows "250" m, and 2,500,000 m shows "2k" km.
     */
    private fun renderDistance(distanceText: TextView, distanceUnitText: TextView, startPoint: LocationDto?) {
            var distance = LocationUtil.distanceMeters(startPoint, LocationDto(item!!.latitude!!.toDouble(), item!!.longitude!!.toDouble()))
            var distanceUnit = resources.getString(R.string.km)
            var smallUnit = resources.getString(R.string.m)
            val locale: Locale = LanguageUtil.getSystemLocale()
            // Countries that use imperial units
            val isImperial = try {
                locale.getISO3Country().equals(Locale.US.getISO3Country(), true) ||
                locale.getISO3Country().equals(Locale.UK.getISO3Country(), true) ||
                ("mmr").equals(locale.getISO3Country(), true)
            } catch (e: MissingResourceException) {
                // getISO3Country throws MissingResourceException when the locale has no
                // three-letter country code; such locales fall back to metric.
                false
            }

            var smallDistance = distance
            if (isImperial) {
                distanceUnit = resources.getString(R.string.mi)
                smallUnit = resources.getString(R.string.ft)
                // Under a mile the small unit shows feet: 1021 m shows "3349" ft.
                smallDistance = distance * 3.28084
                distance = Math.round(distance * 0.621371).toDouble()
            }
            if (distance > 999999) {
                distanceText.text = (distance / 1000000).toInt().toString() + "k"
                distanceUnitText.text = distanceUnit
            } else if (distance > 999) {
                distanceText.text = (distance / 1000).toInt().toString()
                distanceUnitText.text = distanceUnit
            } else if (smallDistance > 99) {
                distanceText.text = smallDistance.toInt().toString()
                distanceUnitText.text = smallUnit
            } else {
                // Short distances keep at most one decimal, so 42.36 m shows "42.4"; formatting
                // follows the default locale.
                val df = DecimalFormat()
                df.maximumFractionDigits = 1
                distanceText.text = df.format(smallDistance)
                distanceUnitText.text = smallUnit
            }
    }

    /**
     * Only non-empty address parts are kept and joined with ", ". A site with only a city and a
     * country shows "City, Country".
     */
    private fun renderItem() {
        renderSafetyRating()
        renderDistance()
        siteCaption.text = item!!.displayName
        val addressParts = ArrayList<String>()
        if (ObjUtil.isNotEmpty(item!!.addressAddress1)) {
            addressParts.add(item!!.addressAddress1!!)
        }
        if (ObjUtil.isNotEmpty(item!!.addressCity)) {
            addressParts.add(item!!.addressCity!!)
        }
        if (ObjUtil.isNotEmpty(item!!.addressUsaStateCode)) {
            addressParts.add(item!!.addressUsaStateCode!!)
        }
        if (ObjUtil.isNotEmpty(item!!.addressCountryName)) {
            addressParts.add(item!!.addressCountryName!!)
        }
        siteAddress.text = TextUtils.join(", ", addressParts)
        itemAdapter.setItems(item!!.siteMapSocketTypeDataDtos)
    }

    /**
     * The average always shows one decimal, so 4 shows "4.0". The bar appears only for a rating
     * above zero and then shows roundToHalf of it; a missing vote count counts as zero.
     */
    private fun renderSafetyRating() {
        if (showRating()) {
            ratingContainer.visibility = View.VISIBLE
            val rating = if (item!!.safetyAverageRating != null) item!!.safetyAverageRating!! else 0.0f
            val votesCount =
                if (item!!.safetyVoteCount != null) item!!.safetyVoteCount!!.toInt() else 0
            averageRating.text = DecimalFormat("#.#").apply {
                maximumFractionDigits = 1
                minimumFractionDigits = 1
            }.format(rating)
            if (rating > 0.0f) {
                ratingBarCharger.rating = rating.roundToHalf()
                ratingBarCharger.visibility = View.VISIBLE
            } else {
                ratingBarCharger.visibility = View.GONE
            }
            val text = context.getString(R.string.site_item_view_vote, votesCount)
            safetyVoteCount.text = text
        } else {
            ratingContainer.visibility = View.GONE
        }
    }

    /**
     * Returns false when the application context is not ZalvadexApplication. Otherwise it needs a
     * non-null location for the current activity, a set item and both coordinates.
     */
    private fun showDistance(): Boolean {
        return if (context.applicationContext !is ZalvadexApplication) {
            false
        } else systemServiceLocator!!.locationService
            .getLocation((context.applicationContext as ZalvadexApplication)
                .currentActivity) != null && item != null && item!!.latitude != null && item!!.longitude != null
    }


    /**
     * The rating shows only when configuration enables it, the site has an average rating, and
     * there are at least two votes; a site with one vote hides it.
     */
    private fun showRating(): Boolean {
        val setting: Boolean = applicationServiceLocator
            .configurationManager
            .showRatingInMap()
        val high = item!!.safetyAverageRating
        val votes = if (item!!.safetyVoteCount != null) item!!.safetyVoteCount!!.toInt() else 0
        return setting && high != null && votes >= 2
    }


    /**
     * The layout is inflated and bound before the edit-mode return, so layout previews still
     * render. Injection, event subscription and the adapter setup run only at runtime.
     */
    open fun init() {
        inflate(context, R.layout.site_item, this)
        ButterKnife.bind(this, this)
        if (isInEditMode) {
            return
        }
        ApplicationComponentHolder.component.inject(this)
        systemServiceLocator!!.getEventService<Any>().subscribe(this)
        itemAdapter = SiteSocketItemAdapter()
        val viewManager = GridLayoutManager(socketsRecycler.context, 2)
        socketsRecycler.layoutManager = viewManager
        socketsRecycler.adapter = itemAdapter
        itemAdapter.setOnClickListener(View.OnClickListener { view ->
             handleSocketsClick(view)
        })
        stationContainer.setOnClickListener(View.OnClickListener { view ->
            handleStationClick(view)
        })
    }

    val isDataSet: Boolean
        get() = item != null

    /**
     * Returning true for every event keeps touches from ever reaching child views; the row handles
     * them itself.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    /**
     * Location events that arrive before setItem are ignored.
     */
    @Handler
    fun onLocationChange(e: LocationChangeEvent) {
        if (item != null) {
            renderDistance()
        }
    }

    /**
     * Rendering happens immediately, so the injected locators must be ready, which init ensures
     * outside edit mode.
     */
    fun setItem(item: SiteListDataDto?) {
        this.item = item
        renderItem()
    }

    fun setMapBoundsCenter(mapBoundsCenter: LocationDto?) {
        this.mapBoundsCenter = mapBoundsCenter
    }

    /**
     * Shows the distance container with the number, the unit and an arrow image chosen from the
     * cardinal direction toward the site, or hides the container when showDistance is false.
     */
    private fun renderDistance() {
        val locationManager = systemServiceLocator!!.locationService
        // A null location is used when the Application is not ZalvadexApplication. showDistance then
        // returns false and the container is hidden.
        val currentLocation = if (context.applicationContext is ZalvadexApplication)
            locationManager.getLocation((context.applicationContext as ZalvadexApplication).currentActivity)
            else null
        if (showDistance()) {
            distanceContainer.visibility = View.VISIBLE
            val cardinalDirection = LocationUtil.getCardinalDirection(currentLocation, LocationDto(item!!.latitude!!.toDouble(), item!!.longitude!!.toDouble()))
            renderDistance(distanceTextView, distanceUnitTextView, currentLocation)
            distanceDirectionImageView.setImageResource(AndroidDriverImageFactory.getArrowImage(cardinalDirection))
        } else {
            distanceContainer.visibility = GONE
        }
    }

}
