/*
 * Turns energy graph items into bar chart data, with energy scaled down by 1000 and timestamps
 * turned into dates. It picks an x-axis format from the span between the earliest and latest
 * timestamps. Over 300 minutes gives BIG, over 60 gives MEDIUM and anything else gives SMALL, e.g.
 * 90 minutes gives MEDIUM. An empty list yields a negative span and so SMALL.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

import com.zalvadex.mobile.android.driver.view.EnergyConsBarChart
import com.zalvadex.mobile.core.model.api.history.EnergyConsGraphItem
import java.util.Date

fun List<EnergyConsGraphItem>.buildChartData(): EnergyConsBarChart.ChartData {
    val chartItems = map {
        EnergyConsBarChart.ECBarData(it.energyMgmtPowerMode, Date(it.timestamp), it.suppliedEnergy / 1000)
    }

    // Determine durations to format x-axis properly
    val maxTimestamp = maxOfOrNull { it.timestamp } ?: Long.MIN_VALUE
    val tooLongMinutes = maxTimestamp / 1000 / 60
    val shortestTimeStamp = minOfOrNull { it.timestamp } ?: Long.MAX_VALUE
    val shortestMinutes = shortestTimeStamp / 1000 / 60
    val timeSpanMinutes = tooLongMinutes - shortestMinutes

    val xAxisFormatType = if (timeSpanMinutes > 300) {
        EnergyConsBarChart.XAxisFormat.BIG
    } else if (timeSpanMinutes > 60) {
        EnergyConsBarChart.XAxisFormat.MEDIUM
    } else {
        EnergyConsBarChart.XAxisFormat.SMALL
    }

    return EnergyConsBarChart.ChartData(chartItems, xAxisFormatType)
}
