package com.zalvadex.mobile.android.driver.mvvm.feature.station

import android.annotation.SuppressLint
import android.content.Context
import android.util.Pair
import com.zalvadex.mobile.core.model.api.enums.DayOfWeek
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.model.api.station.StationTimeRangeDto
import java.text.DateFormat
import java.util.Date
import java.util.TimeZone
import kotlin.math.abs

/**
 * Turns a station's opening times into display lines of the form "<day or day range> <start> -
 * <end>". The ranges are sorted so that the week starts at firstDayOfWeek, and one range is kept
 * per day. getDuplicateTimesFromWeekDay then merges runs of consecutive days with the same start
 * and end times into one entry keyed by (first day, last day). Each entry is formatted with short
 * day names looked up by resource name and with times in UTC.
 */
object OpeningHoursHelper {

    fun resolveTexts(stationDto: StationDto, context: Context, firstDayOfWeek: Int): List<String> {
        // A null openingTimes becomes an empty list, so the result is an empty list.
        val ranges = ArrayList<StationTimeRangeDto>(stationDto.openingTimes ?: emptyList())
        val results = ArrayList<String>()

        if (!ranges.isEmpty()) {
            // Ordinals below firstDayOfWeek are shifted by 7 so that they sort last; with
            // firstDayOfWeek 1, ordinal 0 becomes 7, giving the order 1..6, 0. A null dayOfWeekId
            // throws.
            val sortedByDay = ranges.sortedWith(Comparator { lhs, rhs ->
                val lhsIndex = lhs.dayOfWeekId!!.ordinal.let {
                    if(it < firstDayOfWeek) {
                        it + 7
                    } else it }

                val rhsIndex = rhs.dayOfWeekId!!.ordinal.let {
                    if(it < firstDayOfWeek)
                        it + 7
                    else it
                }

                lhsIndex.compareTo(rhsIndex)
            })

            // If a day appears twice, the later range replaces the value, but the day keeps the
            // position where it was first inserted.
            val daysToRanges = sortedByDay.associateByTo(LinkedHashMap<DayOfWeek?, StationTimeRangeDto>()) { it.dayOfWeekId }

            val consolidatedRanges = LinkedHashMap<Pair<DayOfWeek?, DayOfWeek?>, StationTimeRangeDto?>()

            val workingDays = ArrayList<DayOfWeek?>(daysToRanges.keys)

            var endDayOfWeek: DayOfWeek? = null
            for (dayOfWeek in workingDays) {
                if (!daysToRanges.containsKey(dayOfWeek)) {
                    endDayOfWeek = null
                    continue
                }

                // Days already taken into the previous run are skipped: after ordinals 1 to 5
                // merge with end 5, days 2 to 5 are skipped and day 6 starts a new run.
                if (endDayOfWeek != null) {
                    if (workingDays.indexOf(dayOfWeek) <= workingDays.indexOf(endDayOfWeek)) {
                        continue
                    }
                }

                val duplicateTimes = getDuplicateTimesFromWeekDay(workingDays, daysToRanges, dayOfWeek)
                endDayOfWeek = duplicateTimes.first
                // A single-day run has equal start and end, which picks the single-name branch
                // below.
                consolidatedRanges[Pair.create(dayOfWeek,endDayOfWeek)] = duplicateTimes.second
            }

            val timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT)
            // Times are formatted in UTC, not in the device time zone.
            timeFormatter.timeZone = TimeZone.getTimeZone("UTC")

            val resources = context.resources
            consolidatedRanges.entries.forEach {
                val dayOfWeekRange = it.key
                val dayStart = dayOfWeekRange.first
                val dayEnd = dayOfWeekRange.second
                val range = it.value!!
                val startHour = range.startHour!!
                val endHour = range.endHour!!

                val dayScope: String
                if (dayStart == dayEnd) {
                    // The resource name is built from the day's toString(). If no such string
                    // exists, getIdentifier returns 0 and getString throws
                    // Resources.NotFoundException.
                    dayScope = context.getString(
                        resources.getIdentifier(
                            "day_of_week_short_%s".format(
                                dayStart
                            ), "string", context.packageName
                        )
                    )
                } else {

                    @SuppressLint("DiscouragedApi")
                    val startDayStr = context.getString(
                        resources.getIdentifier(
                            "day_of_week_short_%s".format(
                                dayStart
                            ), "string", context.packageName
                        )
                    )

                    @SuppressLint("DiscouragedApi")
                    val endDayStr = context.getString(
                        resources.getIdentifier(
                            "day_of_week_short_%s".format(
                                dayEnd
                            ), "string", context.packageName
                        )
                    )

                    dayScope = "%s-%s".format(startDayStr, endDayStr)
                }

                val text = String.format("%s %s - %s", dayScope, timeFormatter.format(startHour), timeFormatter.format(endHour))
                results.add(text)
            }

        }

        return results

    }

    /**
     * Walks forward from dayOfWeek while each day has the same hours and directly follows the
     * previous one. Returns the run's last day and its range.
     */
    private fun getDuplicateTimesFromWeekDay(workingDays: ArrayList<DayOfWeek?>, daysToRanges: Map<DayOfWeek?, StationTimeRangeDto>, dayOfWeek: DayOfWeek?): Pair<DayOfWeek?, StationTimeRangeDto?> {
        var startWeek = dayOfWeek
        var endDayOfWeek: DayOfWeek? = dayOfWeek
        var previousDayOfWeek: DayOfWeek? = null
        var startDate: Date? = null
        var endDate: Date? = null
        var hours: StationTimeRangeDto? = null

        // dayOfWeek always comes from workingDays, so the loop runs at least once and hours is
        // set.
        for (i in workingDays.indexOf(startWeek)..<workingDays.size) {
            startWeek = workingDays[i]

            if (!daysToRanges.containsKey(startWeek)) {
                break
            }

            val currentHours = daysToRanges[startWeek]

            // The first day only sets the reference values; comparisons begin from the second day.
            if (startDate != null && endDate != null && previousDayOfWeek != null) {
                if (startDate != currentHours!!.startHour || endDate != currentHours.endHour) {
                    break
                }
                // consecutive days only, including the wrap from the last day of the week to the first
                if ((startWeek!!.ordinal - previousDayOfWeek.ordinal + 7) % 7 != 1) {
                    break
                }
            }

            hours = currentHours!!
            startDate = hours.startHour
            endDate = hours.endHour
            previousDayOfWeek = startWeek
            endDayOfWeek = startWeek
        }
        return Pair(endDayOfWeek, hours)
    }
}
