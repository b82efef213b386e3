/*
 * Routes a click to one of many screens, dialogs and views, chosen by the integer code fixed when
 * the listener is built. The stored target is cast in the matching branch, and the branch then
 * does one of three things: calls a method on the target, calls a function through the target's
 * class with the target and the clicked view, or builds and launches UI such as a time picker or a
 * browser intent. Both fields are set once, so each instance handles exactly one action.
 */
package app.ui.listeners

import android.content.Intent
import android.net.Uri
import android.text.format.DateFormat
import android.view.View
import app.ui.click.AdapterClickListener
import com.zalvadex.mobile.android.driver.fragment.queue.ErrorQueueFragment
import com.zalvadex.mobile.android.driver.fragment.queue.JoinQueueFragment
import com.zalvadex.mobile.android.driver.fragment.queue.SuccessQueueFragment
import com.zalvadex.mobile.core.model.api.enums.SocketType
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCardPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCustomerPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPaymentPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterVehiclePageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.charging.smartCharging.SmartChargingDefaultPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssuePageActivity
import com.zalvadex.mobile.android.driver.util.MultiLangUtil
import com.zalvadex.mobile.android.driver.view.BillingPlanSliderView
import com.zalvadex.mobile.android.driver.view.BillingTransactionDetailsView
import com.zalvadex.mobile.android.driver.view.ReservationItem
import com.zalvadex.mobile.android.driver.view.TooltipView
import com.zalvadex.mobile.android.driver.view.neareststation.mode.AbstractNearestStationMode
import com.zalvadex.mobile.android.driver.widget.CallSupportDialog
import com.zalvadex.mobile.android.driver.widget.ZalvadexSnackBar
import com.zalvadex.mobile.android.driver.widget.ExternalCouponDialog
import com.zalvadex.mobile.android.esb.driver.R
import com.google.android.material.timepicker.MaterialTimePicker

/**
 * The kind value picks the branch, and target must be of the exact type that branch casts to. A
 * mismatched pair throws ClassCastException on click. Any kind outside 7..27 does nothing. The
 * click lambdas of the Adyen drop-in, QR code and voucher views and of the Stripe payment options
 * screen that shared this class stay in those libraries, which keep their own copies; so do the
 * filter reset, clearing-house retry, reservation terms and drawer row clicks, kept by
 * FilterPageActivity, ClearingHouseLoaderView, ReservationTermsDialog and DrawerItemAdapter.
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Codes 7, 19, 26 and 27 have no branch, so like codes outside the range they leave the
        // click unhandled.
        when (kind) {
            // The error screen closes through the host activity's back handling; a detached
            // fragment has a null activity, so the click is ignored.
            8 -> {
                (target as ErrorQueueFragment).activity?.onBackPressed()
            }
            // The clicked view's tag carries the chosen socket: a null tag passes null on, while a
            // tag of another type throws ClassCastException.
            9 -> {
                (target as JoinQueueFragment).onSocketSelectedCallback?.onSocketSelected(v.tag as SocketType?)
            }
            // With no callback attached, the cancel request is dropped.
            10 -> {
                (target as SuccessQueueFragment).callback?.onQueueCancel()
            }
            11 -> {
                // Branches of this form call a function through the class name, passing the target
                // and the clicked view so the function can act on both.
                RegisterCardPageFragment.onSkipClicked(target as RegisterCardPageFragment, v)
            }
            12 -> {
                RegisterCustomerPageFragment.openTermsPage(target as RegisterCustomerPageFragment, v)
            }
            13 -> {
                (target as RegisterPaymentPageFragment).onAddExternalPaymentClicked(v)
            }
            14 -> {
                RegisterVehiclePageFragment.notifyWizardForward(target as RegisterVehiclePageFragment, v)
            }
            15 -> {
                val fragment = target as SmartChargingDefaultPageFragment
                // MaterialTimePicker uses 1 for the 24-hour clock and 0 for the 12-hour one, so
                // this follows the device's clock setting.
                val timeFormat = if (DateFormat.is24HourFormat(fragment.context)) 1 else 0
                // The picker starts at the currently saved departure hour and minute, on the clock
                // dial.
                val picker = MaterialTimePicker.Builder()
                    .setTitleText(R.string.smart_charging_departure_time)
                    .setTimeFormat(timeFormat)
                    .setHour(fragment.chargingPreferences.departureHour)
                    .setMinute(fragment.chargingPreferences.departureMinute)
                    .build()
                // Confirmation goes to an AdapterClickListener built with code 5 that holds both
                // the fragment and the picker.
                val positiveListener = AdapterClickListener(5, fragment, picker)
                picker.addOnPositiveButtonClickListener(positiveListener)
                // Showing the picker through the child fragment manager ties it to this fragment's
                // lifecycle.
                picker.show(fragment.childFragmentManager, "tag")
            }
            16 -> {
                val activity = target as ReportIssuePageActivity
                // The configured FAQ address is first resolved to the localized text using the
                // auth and price services, then parsed into a Uri.
                val uri = Uri.parse(
                    MultiLangUtil.resolveLocalizedText(
                        activity.viewModel.configurationManager.externalFaqUrl,
                        activity.viewModel.authService,
                        activity.viewModel.billingSPGlobalProductPricesService
                    )
                )
                // ACTION_VIEW lets the system choose an app that can open the address.
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
            17 -> {
                BillingPlanSliderView.onSelectClicked(target as BillingPlanSliderView, v)
            }
            18 -> {
                BillingTransactionDetailsView.handleCloseClick(target as BillingTransactionDetailsView, v)
            }
            20 -> {
                (target as ReservationItem).requestDelete()
            }
            21 -> {
                (target as TooltipView).showTooltip()
            }
            // The star projection lets one branch serve every subtype, whatever its type argument.
            22 -> {
                (target as AbstractNearestStationMode<*>).stationClicked(v)
            }
            23 -> {
                CallSupportDialog.dismissOnClick(target as CallSupportDialog, v)
            }
            // This branch and the next are single calls on the target, so they need no block.
            24 -> (target as ZalvadexSnackBar).expand()
            25 -> (target as ExternalCouponDialog).dismiss()
        }
    }
}
