/*
 * Formats chart axis values, which are treated as indexes into entries, as the time stored in each
 * entry's data. Range ordinals 0 and 1 use hours and minutes, and 2 uses hours only. An
 * out-of-range index or an entry without a date yields an empty label.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

import android.text.format.DateFormat
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Date

class EnergyPriceValueFormatter(
    private val rangeType: RangeType,
    private val entries: List<Entry>
) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        val dateFormat = when (rangeType.ordinal) {
            0, 1 -> "H:mm"
            2 -> "H"
            else -> throw NoWhenBranchMatchedException()
        }

        return if (value < 0 || value >= entries.size) {
            ""
        } else {
            // Fractional values are truncated, so 2.7 reads entries[2].
            val index = value.toInt()
            val entry = entries[index]

            val data = entry.data as Date?
            if (data == null) {
                ""
            } else {
                DateFormat.format(dateFormat, data).toString()
            }
        }
    }
}
