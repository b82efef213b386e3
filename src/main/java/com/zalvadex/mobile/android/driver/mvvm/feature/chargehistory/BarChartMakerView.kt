/*
 * Shows a chart marker above the highlighted entry with its y value. refreshContent sets the label
 * text before the base class refresh, and getOffset positions the marker relative to the touched
 * point.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

import android.content.Context
import android.widget.TextView
import com.zalvadex.mobile.android.esb.driver.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import java.text.DecimalFormat

class BarChartMakerView(context: Context) :
    MarkerView(context, R.layout.custom_marker_view) {
    private val markerText: TextView = findViewById<TextView>(R.id.marker_tv)!!

    override fun refreshContent(e: Entry, highlight: Highlight?) {
        // A new formatter on each refresh keeps grouping from the default locale, so a y of
        // 1234.567 shows as "1,234.57" in an English locale.
        val format = DecimalFormat()
        format.maximumFractionDigits = 2

        markerText.text = format.format(e.y)


        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // Calculate the offset to ensure the marker is above the selected entry
        val offsetX: Float = -(width / 2).toFloat()
        val offsetY: Float = -height.toFloat()

        return MPPointF(offsetX, offsetY)
    }
}
