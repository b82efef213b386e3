/*
 * Paging adapter for site rows: each bind fills a SiteItemView from the paged SiteListDataDto and
 * forwards taps to the injected click listener.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalvadex.mobile.android.driver.view.SiteItemView
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto
import javax.inject.Inject

class SitePagingAdapter @Inject constructor(
    private val itemClickListener: AbstractStationPagingAdapter.OnStationItemClickListener<SiteListDataDto>,
) : AbstractStationPagingAdapter<SiteListDataDto>() {


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Set again on every bind so a recycled row reports the item it now shows, captured when
        // bound.
        holder.itemView.setOnClickListener {
            itemClickListener.onStationItemClick(item = item as PersistentEntityDto)
        }
        val siteItemView = holder.itemView.findViewById<SiteItemView>(R.id.site_item_cell_view)
        // The !! throws if site_item_cell lacks site_item_cell_view.
        siteItemView!!.setItem(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated without attaching; RecyclerView adds the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.site_item_cell, parent, false)
        return ViewHolder(view)
    }
}
