/*
 * Shows customer landmarks as RecyclerView rows. Each row gets an icon chosen by whether the
 * landmark has a station id, an address label and a formatted creation date. Each row has two
 * click areas that pass the bound item to the two injected listeners. The items list is filled
 * from outside, so callers must call a notify method after changing it.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.recent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvadex.mobile.android.core.utils.DateUtil
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.user.CustomerLandmarkDto
import javax.inject.Inject

class RecentCustomerLandmarksRecyclerAdapter @Inject
constructor(val recentClickListener: RecentClickListener, val deleteClickListener: DeleteClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    // This is the only data source for getItemCount and onBindViewHolder. The fragment replaces
    // its contents and then calls notifyDataSetChanged.
    val items = ArrayList<CustomerLandmarkDto>()
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(rawHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        val holder = (rawHolder as ViewHolder)
        val item = items[position]
        val address = item.description
        val date = item.createdOn
        // A null date still sets empty text, so a recycled row does not keep the date of the item
        // it showed before.
        if (date != null) {
            holder.date.text = DateUtil.getDateTimeFormat().format(date)
        } else {
            holder.date.text = ""
        }
        val note: String
        // Landmarks with a station id get the charger icon and all others get the place pin.
        val resId = if (item.stationId != null) {
            R.drawable.ic_ev_station_black_24dp
        } else {
            R.drawable.ic_place_black_24dp
        }
        holder.icon.setImageResource(resId)
        // The plain description is set on every bind. Stations with a site name then override it,
        // for example "Depot (12 High St)".
        holder.address.text = address
        if (item.stationId != null) {
            if (item.siteDisplayName != null) {
                note = String.format("%s (%s)", item.siteDisplayName, item.description)
                holder.address.text = note
            }
        }
        // The listeners are reattached on every bind so that each lambda captures the item now
        // shown in this row.
        holder.deleteContainer.setOnClickListener { deleteClickListener.onDeleteClick(item) }
        holder.deleteContainer.visibility = View.VISIBLE
        holder.infoContainer.setOnClickListener { recentClickListener.onRecentLandmarkClick(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recent_landmark, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView
        val address: TextView
        val date: TextView
        val deleteContainer: LinearLayout
        val infoContainer: LinearLayout

        init {
            // The `!!` makes a layout that lacks one of these ids fail here, when the holder is
            // created.
            icon = itemView.findViewById<ImageView>(R.id.customer_landmark_item_icon)!!
            address = itemView.findViewById<TextView>(R.id.customer_landmark_item_address)!!
            date = itemView.findViewById<TextView>(R.id.customer_landmark_item_date)!!
            deleteContainer = itemView.findViewById<LinearLayout>(R.id.customer_landmark_item_delete_container)!!
            infoContainer = itemView.findViewById<LinearLayout>(R.id.customer_landmark_item_info_container)!!

        }
    }
    // The host implements these callbacks. Here that host is RecentlyVisitedPageFragment.
    interface DeleteClickListener {
        fun onDeleteClick(dto: CustomerLandmarkDto)
    }
    interface RecentClickListener {
        fun onRecentLandmarkClick(dto: CustomerLandmarkDto)
    }


}
