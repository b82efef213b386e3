package app.payment.ui

import android.content.DialogInterface
import android.text.format.DateFormat
import android.view.View
import com.zalvadex.mobile.android.core.utils.DateUtil
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionVM
import com.zalvadex.mobile.android.esb.driver.R
import java.util.Calendar

/**
 * Opens a date picker for the billing transactions' from date (kind 0) or to date (kind 1). OK
 * stores the picked day, from its start or to its end, shows it in the clicked view's text and
 * reloads the transactions.
 */
class BillingDateButtonListener(val activity: BillingTransactionPageActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val vm = activity.viewModel
        val date = if (kind == 0) vm.fromDate else vm.toDate
        val firstDayOfWeek = activity.applicationServiceLocator?.configurationManager?.firstDayOfWeek ?: 0
        val dialog = DateUtil.createDatePickerDialog(activity, date.value.time, firstDayOfWeek)
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.common_ok)) { _, _ ->
            val picker = dialog.datePicker
            val picked = Calendar.getInstance().apply { set(picker.year, picker.month, picker.dayOfMonth) }.time
            date.value = if (kind == 0) DateUtil.startOfDay(picked) else DateUtil.endOfDay(picked)
            val text = DateFormat.getDateFormat(activity).format(date.value)
            if (kind == 0) activity.binding.totalText.text = text else activity.binding.emptyText.text = text
            BillingTransactionVM.fetchBillingTransactions(vm)
        }
        dialog.show()
    }
}
