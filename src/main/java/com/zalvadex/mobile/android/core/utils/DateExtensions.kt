package com.zalvadex.mobile.android.core.utils

import java.util.Calendar
import java.util.Date

/**
 * Period bounds in the default time zone: starts at 00:00:00.000 of the first day, ends at
 * 23:59:59.999 of the last day (as DateUtil.endOfDay). Weeks begin on the locale's first day.
 */
val Date.startOfMonth: Date
    get() = DateUtil.startOfMonth(this)

val Date.endOfMonth: Date
    get() {
        val cal = Calendar.getInstance()
        cal.time = this
        cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE))
        return DateUtil.endOfDay(cal.time)
    }

fun Date.startOfWeek(): Date {
    val cal = Calendar.getInstance()
    cal.time = this
    cal.add(Calendar.DATE, -((cal.get(Calendar.DAY_OF_WEEK) - cal.firstDayOfWeek + 7) % 7))
    return DateUtil.startOfDay(cal.time)
}

fun Date.endOfWeek(): Date {
    val cal = Calendar.getInstance()
    cal.time = startOfWeek()
    cal.add(Calendar.DATE, 6)
    return DateUtil.endOfDay(cal.time)
}
