package chargehistorydialogs

import android.content.DialogInterface
import android.text.format.DateFormat
import android.view.View
import com.zalvadex.mobile.android.core.utils.DateUtil
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageActivity
import com.zalvadex.mobile.android.esb.driver.R
import java.util.Calendar

/**
 * Opens a date picker for the charge history's from date (kind 0) or to date (kind 1). OK stores
 * the picked day, from its start or to its end, shows it and reloads the history.
 */
class ChargeHistoryDateButtonListener(val activity: ChargeHistoryPageActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val vm = activity.viewModel
        val firstDayOfWeek = activity.applicationServiceLocator?.configurationManager?.firstDayOfWeek ?: 0
        val dialog = DateUtil.createDatePickerDialog(activity, (if (kind == 0) vm.fromDate else vm.toDate).time, firstDayOfWeek)
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.common_ok)) { _, _ ->
            val picker = dialog.datePicker
            val picked = Calendar.getInstance().apply { set(picker.year, picker.month, picker.dayOfMonth) }.time
            val format = DateFormat.getDateFormat(activity)
            if (kind == 0) {
                vm.fromDate = DateUtil.startOfDay(picked)
                vm.fromDateText.value = format.format(vm.fromDate)
            } else {
                vm.toDate = DateUtil.endOfDay(picked)
                vm.toDateText.value = format.format(vm.toDate)
            }
            vm.findCustomerChargeTransactionsHistory()
        }
        dialog.show()
    }
}
