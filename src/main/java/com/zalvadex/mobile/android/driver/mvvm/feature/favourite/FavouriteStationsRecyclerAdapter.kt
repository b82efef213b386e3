/*
 * Renders favourite stations in a RecyclerView from a list the owner fills directly, inflating one
 * cell per row. Each row wires two click areas. The info area passes the row's station to the
 * click listener, and the delete area passes it to the delete listener. Both listener interfaces
 * are declared here and supplied through the injected constructor.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.favourite

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zalvadex.mobile.android.driver.view.stationitem.FavoriteStationItemView
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.station.StationDto
import javax.inject.Inject

class FavouriteStationsRecyclerAdapter @Inject constructor(
    val stationClickListener: OnStationClickListener,
    val deleteClickListener: OnStationDeleteClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list is public and mutable. Callers change it and must call a notify method themselves,
     * because the adapter does not track edits.
     */
    val stations: ArrayList<StationDto> = ArrayList()

    override fun getItemCount(): Int {
        return stations.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        stations[position].let { station ->
            (holder as ViewHolder).let {
                it.stationView.setItem(station)
                // Listeners and visibility are set again on every bind because rows are recycled.
                // The lambda captures this bind's station, so a reused row reports its current
                // item.
                it.deleteContainer.apply {
                    setOnClickListener { deleteClickListener.onStationDeleteClick(station) }
                    visibility = View.VISIBLE
                }
                it.infoContainer.setOnClickListener { stationClickListener.onStationClick(station) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.favorite_station_item_cell, parent, false)
            .run { ViewHolder(this) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The ids are looked up once per holder, not on every bind. The !! makes holder creation
         * throw a NullPointerException if the cell layout lacks an id.
         */
        val stationView: FavoriteStationItemView = itemView.findViewById<FavoriteStationItemView>(R.id.station_item_cell_station_view)!!
        val deleteContainer: LinearLayout = itemView.findViewById<LinearLayout>(R.id.favorite_station_item_delete_container)!!
        val infoContainer: LinearLayout = itemView.findViewById<LinearLayout>(R.id.favorite_station_item_info_container)!!
    }

    interface OnStationClickListener {
        fun onStationClick(station: StationDto)
    }

    interface OnStationDeleteClickListener {
        fun onStationDeleteClick(station: StationDto)
    }
}
