/*
 * Shows one station row with its caption, formatted address and distance from the device's current
 * location, in units picked from the system locale. Setting item renders the row, and each
 * LocationChangeEvent re-renders it while an item is set. Injection must run in init before the
 * event subscription and before any render reads systemServiceLocator. The distance text is hidden
 * until both a device location and the station's coordinates are known.
 */
package com.zalvadex.mobile.android.driver.view.stationitem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator
import com.zalvadex.mobile.android.core.utils.LanguageUtil
import com.zalvadex.mobile.android.driver.databinding.QueueSiteSocketItemViewBinding
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.event.LocationChangeEvent
import com.zalvadex.mobile.core.model.LocationDto
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.util.AddressFormatter
import com.zalvadex.mobile.core.util.LocationUtil
import java.text.DecimalFormat
import java.util.Locale
import javax.inject.Inject
import kotlin.math.round
import net.engio.mbassy.listener.Handler

class QueueStationItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Assigned once in init and only read afterwards.
     */
    var binding: QueueSiteSocketItemViewBinding? = null

    @Inject
    lateinit var applicationServiceLocator: AndroidDriverApplicationServiceLocator

    @Inject
    lateinit var systemServiceLocator: AndroidSystemServiceLocator

    /**
     * Every assignment re-renders, including null, which hides the distance and passes null to the
     * address formatter.
     */
    var item: StationDto? = null
        set(value) {
            field = value
            renderItem()
        }

    init {
        // The layout is inflated without a parent, so addView here sets its width to match this
        // view.
        binding = QueueSiteSocketItemViewBinding.inflate(LayoutInflater.from(context))
        addView(binding!!.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // The layout editor preview skips injection and subscription, so the application component
        // is never reached there.
        if (!isInEditMode) {
            ZalvadexApplication.getComponent().inject(this)
            // Registers this view with the event service so onLocationChange is called.
            systemServiceLocator?.getEventService<Any>()?.subscribe(this)
        }
    }

    private fun renderDistance() {
        val activity = (context.applicationContext as ZalvadexApplication).currentActivity

        val location = systemServiceLocator?.locationService?.getLocation(activity)
        // This check guarantees the station coordinates that renderDistance(location)
        // force-unwraps.
        if (showDistance(location)) {
            binding?.chargerDistanceText?.visibility = View.VISIBLE
            renderDistance(location)
        } else {
            binding?.chargerDistanceText?.visibility = View.GONE
        }
    }

    private fun renderItem() {
        renderDistance()
        renderStationDescription();
    }

    private fun renderStationDescription() {
        binding?.chargerAddressText?.text = AddressFormatter.formatAddress(item)
        binding?.chargerNameText?.text = item?.caption
    }

    private fun showDistance(currentLocation: LocationDto?): Boolean {
        return (currentLocation != null &&
                item?.latitude != null &&
                item?.longitude != null)
    }

    @Handler
    fun onLocationChange(event: LocationChangeEvent) {
        // The event's contents are unused; the location is read again from the location service.
        if (item != null) {
            renderItem()
        }
    }

    private fun renderDistance(currentLocation: LocationDto?) {
        val distanceMeters = LocationUtil.distanceMeters(currentLocation,
                LocationDto(item!!.latitude!!.toDouble(), item!!.longitude!!.toDouble()))

        val locale = LanguageUtil.getSystemLocale()

        var measurementMeters = resources.getString(R.string.km)
        var measurementDecimetres = resources.getString(R.string.m)
        var roundedDistance = distanceMeters
        var smallDistance = distanceMeters
        // Support Imperial measurement system
        if (locale.isO3Country.equals(Locale.US.isO3Country, ignoreCase = true) || (locale.isO3Country.equals(Locale.UK.isO3Country, ignoreCase = true) ||
                        locale.isO3Country.equals("mmr", ignoreCase = true))) {
            measurementMeters = resources.getString(R.string.mi)
            measurementDecimetres = resources.getString(R.string.ft)
            // Under a mile the smaller unit shows feet: 1021 m shows "3349" ft.
            smallDistance = distanceMeters * 3.28084
            // The value is thousandths of a mile, so 5000 m gives round(3106.9) = 3107, which
            // shows "3" mi.
            roundedDistance = round(roundedDistance * 0.621371)
        }

        // Values above 999 are divided by 1000 and truncated with the larger unit, so 2500 shows
        // "2". Below that, metres or feet above 99 show as whole numbers with the smaller unit.
        if (roundedDistance > 999999) {
            binding?.chargerDistanceText?.text = "${(roundedDistance / 1000000).toInt()}k"
            binding?.chargerDistanceUnitText?.text = measurementMeters
        } else if (roundedDistance > 999) {
            binding?.chargerDistanceText?.text = (roundedDistance / 1000).toInt().toString()
            binding?.chargerDistanceUnitText?.text = measurementMeters
        } else if (smallDistance > 99) {
            binding?.chargerDistanceText?.text = smallDistance.toInt().toString()
            binding?.chargerDistanceUnitText?.text = measurementDecimetres
        } else {
            // Below 100 units one decimal is kept: 42.37 m shows "42.4". Separators follow the
            // default locale.
            val df = DecimalFormat()
            df.maximumFractionDigits = 1
            binding?.chargerDistanceText?.text = df.format(smallDistance)
            binding?.chargerDistanceUnitText?.text = measurementDecimetres
        }
    }
}
