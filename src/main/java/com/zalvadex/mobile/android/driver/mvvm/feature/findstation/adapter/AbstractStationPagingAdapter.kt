/*
 * Base paging adapter shared by the station and site lists; it fixes the item diff and holder type
 * so subclasses only inflate and bind rows.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.adapter

import android.view.View
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zalvadex.mobile.core.model.api.PersistentEntityDto

abstract class AbstractStationPagingAdapter<T : PersistentEntityDto> :
    PagingDataAdapter<T, AbstractStationPagingAdapter.ViewHolder>(object : DiffUtil.ItemCallback<T>() {
        /**
         * Both checks use equals, so identity and content are judged alike; an item whose equals
         * result changes is treated as a different item.
         */
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
            return oldItem == newItem
        }

    }) {

    interface OnStationItemClickListener<in T> {
        fun onStationItemClick(item: PersistentEntityDto)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
