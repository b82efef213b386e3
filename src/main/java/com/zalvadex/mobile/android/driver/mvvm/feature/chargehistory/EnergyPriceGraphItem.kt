/*
 * Value holder pairing a time in milliseconds with a kWh amount. Two items are equal when their
 * times match and their amounts compare as equal, and hashCode combines both fields.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

class EnergyPriceGraphItem(
    val timeInMilis: Long,
    val kWh: Double
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EnergyPriceGraphItem) return false

        if (timeInMilis != other.timeInMilis) return false
        if (kWh.compareTo(other.kWh) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timeInMilis.hashCode()
        result = 31 * result + kWh.hashCode()
        return result
    }

    override fun toString(): String {
        return "EnergyPriceGraphItem(timeInMilis=$timeInMilis, kWh=$kWh)"
    }
}
