/*
 * Paging adapter for station rows: each bind fills a StationItemView from the paged StationDto,
 * capped at three sockets, and forwards taps to the injected listener.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalvadex.mobile.android.driver.view.stationitem.StationItemView
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.station.StationDto
import javax.inject.Inject

class StationPagingAdapter @Inject constructor(
    private val itemClickListener: AbstractStationPagingAdapter.OnStationItemClickListener<StationDto>,
) : AbstractStationPagingAdapter<StationDto>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)

            // Replaced on each bind, so a recycled row reports its current item.
            holder.itemView.setOnClickListener {
                itemClickListener.onStationItemClick(
                    item = item as PersistentEntityDto,
                )
            }

            val stationItemView =
                holder.itemView.findViewById<StationItemView>(R.id.station_item_cell_station_view)
            // The cap is applied on every bind, before setItem, so each recycled view gets it
            // again.
            stationItemView!!.setMaxSocketsInView(3)
            // getItem returns null for placeholders, so this !! needs a paging setup without them.
            stationItemView.setItem(item!!)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.station_item_cell, parent, false)
        return ViewHolder(view)
    }
}
