/*
 * Sends a click on a favourite station row to one of the adapter's two listeners, passing the
 * station fixed at construction.
 */
package app.favourites

import android.view.View
import com.zalvadex.mobile.android.driver.mvvm.feature.favourite.FavouriteStationsRecyclerAdapter
import com.zalvadex.mobile.core.model.api.station.StationDto

class FavouriteStationClickListener(private val adapter: FavouriteStationsRecyclerAdapter,
                                    private val station: StationDto,
                                    private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                adapter.deleteClickListener.onStationDeleteClick(station)
            }
            else -> {
                adapter.stationClickListener.onStationClick(station)
            }
        }
    }
}
