/*
 * View holders for tutorial pager pages: Text fills a title and body from string resources, and
 * Image replaces its frame's content with an inflated layout; each reads only the DTO fields it
 * needs.
 */
package com.zalvadex.mobile.android.tutorial

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.adyen.threeds2.R
import com.zalvadex.mobile.android.driver.util.extention.fromHtml2

abstract class TutorPage(view: View) : RecyclerView.ViewHolder(view) {

    open fun bind(dto: TutorPageDto) {}

    class Text(view: View) : TutorPage(view) {
        override fun bind(dto: TutorPageDto) {
            // A null id leaves that view as it was, so a recycled holder keeps its earlier text.
            dto.textResId?.let {
                val text = itemView.context.applicationContext.getString(it)
                (itemView.findViewById<TextView>(R.id.text))!!.text = text.fromHtml2()
            }
            dto.titleResId?.let {
                (itemView.findViewById<TextView>(R.id.title))!!.setText(it)
            }
        }
    }

    class Image(view: View) : TutorPage(view) {
        override fun bind(dto: TutorPageDto) {
            dto.layoutResId?.let {
                val parent = itemView as FrameLayout
                // Clearing first stops a recycled holder from stacking a second page layout on top
                // of the first.
                parent.removeAllViews()
                LayoutInflater.from(parent.context).inflate(it, parent)
            }
        }
    }
}
