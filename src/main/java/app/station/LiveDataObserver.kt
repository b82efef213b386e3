package app.station

import androidx.lifecycle.Observer
import com.zalvadex.mobile.android.driver.mvvm.feature.station.StationPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.station.fragment.StationDetailsPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.station.fragment.StationPeakTimePageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.station.fragment.StationSocketsPageFragment
import com.zalvadex.mobile.android.driver.view.neareststation.mode.AbstractNearestStationMode
import com.zalvadex.mobile.android.driver.view.neareststation.mode.NearestStationSiteMode
import com.zalvadex.mobile.android.driver.view.neareststation.mode.NearestStationStandardMode
import com.stripe.android.PaymentSession
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity

/**
 * One observer class serves many call sites, and kind picks the handler. Kinds 0 to 10 all invoke
 * function directly, so their grouping makes no difference to behavior.
 */
internal class LiveDataObserver(private val function: Function1<Any?, *>, private val kind: Int) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                // The value may be null and is passed on unchanged.
                function.invoke(it)
            }
            1, 2, 3, 4, 5 -> {
                function.invoke(it)
            }
            6, 7 -> {
                function.invoke(it)
            }
            8 -> {
                function.invoke(it)
            }
            9 -> {
                function.invoke(it)
            }
            10 -> {
                function.invoke(it)
            }
            11 -> {
                // Kinds 11 to 28 hand both function and value to a static helper on the named
                // class instead of invoking function here.
                StationPageActivity.onStationUpdated(function, it)
            }
            12 -> {
                StationPageActivity.onFavStatusChanged(function, it)
            }
            13 -> {
                StationPageActivity.onStationDtoChanged(function, it)
            }
            14 -> {
                StationDetailsPageFragment.invokeCallback(function, it)
            }
            15 -> {
                StationPeakTimePageFragment.invokeFunction(function, it)
            }
            16 -> {
                StationSocketsPageFragment.forwardToUpdateObserver(function, it)
            }
            17 -> {
                StationSocketsPageFragment.forwardToStationObserver(function, it)
            }
            18 -> {
                AbstractNearestStationMode.onSiteStationChanged(function, it)
            }
            19 -> {
                AbstractNearestStationMode.onSelectedSiteChanged(function, it)
            }
            20 -> {
                AbstractNearestStationMode.onNearestSiteChanged(function, it)
            }
            21 -> {
                AbstractNearestStationMode.onSiteStationLoaded(function, it)
            }
            22 -> {
                AbstractNearestStationMode.onStationChanged(function, it)
            }
            23 -> {
                AbstractNearestStationMode.onValueChanged(function, it)
            }
            24 -> {
                NearestStationSiteMode.invokeWithValue(function, it)
            }
            25 -> {
                NearestStationStandardMode.invokeWithValue(function, it)
            }
            26 -> {
                PaymentSession.b(function, it)
            }
            27 -> {
                PaymentSession.a(function, it)
            }
            28 -> {
                PaymentSession.c(function, it)
            }
            else -> {
                // Every kind above 28, and any negative kind, ends up here.
                GooglePayLauncherActivity.K(function, it)
            }
        }
    }
}
