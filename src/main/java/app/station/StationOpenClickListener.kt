/*
 * Opens the page of the station whose id was fixed at construction when the view is clicked.
 */
package app.station

import android.view.View
import com.zalvadex.mobile.android.driver.service.NavigatorUtils

class StationOpenClickListener internal constructor(private val stationId: Long,
                            private val fragment: com.zalvadex.mobile.android.driver.mvvm.feature.findstation.fragment.AbstractStationMapFragment<*, *, *, *>) : View.OnClickListener {
    override fun onClick(view: View?) {
        // requireActivity throws IllegalStateException if the fragment is detached at click time.
        NavigatorUtils.openStationByIdPage(this.stationId, this.fragment.requireActivity())
    }
}
