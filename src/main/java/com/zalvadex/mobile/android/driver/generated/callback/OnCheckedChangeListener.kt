/*
 * Turns a radio-group change on the charge-history screen into a grouping mode, a date range and a
 * reload on the bound view model. The view model is read through the binding passed as the
 * listener. View-model flags, tested in order, pick one of four modes, and each mode sets
 * groupMode, fromDate and toDate. The dates are then formatted into text fields and the history is
 * fetched, unless the to-date picker is enabled.
 */
package com.zalvadex.mobile.android.driver.generated.callback

import android.text.format.DateFormat
import android.widget.RadioGroup
import com.zalvadex.mobile.android.core.utils.DateUtil
import com.zalvadex.mobile.android.core.utils.endOfMonth
import com.zalvadex.mobile.android.core.utils.startOfMonth
import com.zalvadex.mobile.android.driver.databinding.ActivityChargeHistoryPageBindingImpl
import com.zalvadex.mobile.android.driver.model.GraphGroupMode
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.extention.isTrue
import java.util.Calendar
import java.util.Date

class OnCheckedChangeListener(@JvmField val listener: Listener?) : RadioGroup.OnCheckedChangeListener {


    interface Listener {
    }

    override fun onCheckedChanged(rg: RadioGroup?, checkedId: Int) {
        // The listener must be the binding implementation, because another type or null makes this
        // cast throw. A null view model makes the whole callback do nothing.
        val viewModel = (listener as ActivityChargeHistoryPageBindingImpl).mViewModel
        if (viewModel != null) {
            // A null RadioGroup throws here. The group is used later only for its context.
            val group = rg!!
            if (viewModel.membersLoaded.value.isTrue()) {
                AnalyticsUtil.get().log(DrAnalyticEvent.charge_history_week_tab_click)
                viewModel.groupMode = GraphGroupMode.DAYS
                val date: Date = DateUtil.endOfDay(Date())
                viewModel.toDate = date
                val configurationManager = viewModel.configManager
                val calendar = Calendar.getInstance()
                // Example: on a Wednesday (DAY_OF_WEEK 4) with firstDayOfWeek 1 (Calendar day 2,
                // Monday), the offset is (4 + 7 − 2) % 7 = 2, so the calendar moves back two days
                // to Monday. The + 7 keeps the value non-negative.
                calendar.time = date
                // Go back to the configured first day of the week, then to its start
                calendar.add(
                    Calendar.DAY_OF_YEAR,
                    -((calendar.get(Calendar.DAY_OF_WEEK) + 7 - (configurationManager.firstDayOfWeek!! + 1)) % 7)
                )
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                viewModel.fromDate = calendar.time
            }
            else if(viewModel.fromDatePickerEnabled.value.isTrue()) {
                AnalyticsUtil.get().log(DrAnalyticEvent.charge_history_month_tab_click)
                viewModel.groupMode = GraphGroupMode.WEEKS
                val toDate = Date().endOfMonth
                viewModel.toDate = toDate
                viewModel.fromDate = toDate.startOfMonth
            }
            else if(viewModel.isFetching.value.isTrue()) {
                AnalyticsUtil.get().log(DrAnalyticEvent.charge_history_year_tab_click)
                viewModel.groupMode = GraphGroupMode.MONTH
                val date: Date = DateUtil.endOfDay(Date())
                viewModel.toDate = date
                val calendar = Calendar.getInstance()
                calendar.time = date
                // Start of the first day of the year
                calendar.set(Calendar.DAY_OF_YEAR, 1)
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                viewModel.fromDate = calendar.time
            }
            else {
                AnalyticsUtil.get().log(DrAnalyticEvent.charge_history_custom_tab_click)
                // Custom mode leaves fromDate and toDate as they were.
                viewModel.groupMode = GraphGroupMode.CUSTOM
            }
            // This runs after every branch, so CUSTOM reloads with the previous dates.
            if (!viewModel.toDatePickerEnabled.value.isTrue()) {
                val context = group.context
                // Dates are shown in the device locale's short date format, taken from the group's
                // context.
                viewModel.fromDateText.value = DateFormat.getDateFormat(context).format(viewModel.fromDate)
                viewModel.toDateText.value = DateFormat.getDateFormat(context).format(viewModel.toDate)

                viewModel.findCustomerChargeTransactionsHistory()
            }
        }
    }
}
