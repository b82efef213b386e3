/*
 * Chart marker that shows the highlighted entry's y value as text and sits above and to the left
 * of the touched point.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.zalvadex.mobile.android.esb.driver.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

@SuppressLint("ViewConstructor")
class LineChartMarkerView(context: Context) : MarkerView(context, R.layout.custom_marker_view) {

    private val markerText: TextView = findViewById<TextView>(R.id.marker_tv)!!

    /**
     * Shifting by the full width and height puts the marker's bottom-right corner on the point.
     */
    override fun getOffset() = MPPointF(-width.toFloat(), -height.toFloat())

    override fun refreshContent(e: Entry, highlight: Highlight?) {
        // The float is printed as is, so 12.5 reads "12.5" and 3 reads "3.0".
        val text = "${e.y}"
        markerText.text = text
        super.refreshContent(e, highlight)
    }
}
