/*
 * Footer adapter for a paged list that inflates a loading row and shows it only while the page
 * load state is Loading.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalvadex.mobile.android.esb.driver.R

class LoadingPageAdapter() :
    LoadStateAdapter<LoadingPageAdapter.ViewHolder>() {



    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        // LoadStateAdapter shows a footer item for Loading and Error states by default, but the
        // Error branch still hides it here, so a failed load leaves no visible row.
        when (loadState) {
            is LoadState.NotLoading -> {
                holder.itemView.visibility = View.GONE
            }

            LoadState.Loading -> {
                holder.itemView.visibility = View.VISIBLE
            }

            is LoadState.Error -> {
                holder.itemView.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.custom_loading_list_item, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! throws if custom_loading_list_item lacks tv_loading_text.
         */
        private var loadingText: TextView = itemView.findViewById<TextView>(R.id.tv_loading_text)!!
    }
}
