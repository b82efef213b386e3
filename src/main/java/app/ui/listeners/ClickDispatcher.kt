package app.ui.listeners

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.view.children
import callbacks.PairedClickDispatcher
import com.adyen.checkout.bacs.BacsDirectDebitComponent
import com.adyen.checkout.bacs.BacsDirectDebitComponentState
import com.adyen.checkout.bacs.BacsDirectDebitConfirmationView
import com.adyen.checkout.bacs.BacsDirectDebitInputView
import com.adyen.checkout.bacs.BacsDirectDebitMode
import com.adyen.checkout.dropin.ui.action.ActionComponentDialogFragment
import com.adyen.checkout.dropin.ui.component.BacsDirectDebitDialogFragment
import com.adyen.checkout.dropin.ui.component.CardComponentDialogFragment
import com.adyen.checkout.dropin.ui.component.GenericComponentDialogFragment
import com.adyen.checkout.dropin.ui.component.GiftCardComponentDialogFragment
import com.adyen.checkout.qrcode.QRCodeComponent
import com.adyen.checkout.qrcode.QRCodeView
import com.adyen.checkout.voucher.VoucherComponent
import com.adyen.checkout.voucher.VoucherView
import com.zalvadex.mobile.android.driver.activity.findStation.FilterPageActivity
import com.zalvadex.mobile.android.driver.fragment.queue.ErrorQueueFragment
import com.zalvadex.mobile.android.driver.fragment.queue.JoinQueueFragment
import com.zalvadex.mobile.android.driver.fragment.queue.SuccessQueueFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCardPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCustomerPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPaymentPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterVehiclePageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.charging.smartCharging.SmartChargingDefaultPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssuePageActivity
import com.zalvadex.mobile.android.driver.util.MultiLangUtil
import com.zalvadex.mobile.android.driver.view.BillingPlanSliderView
import com.zalvadex.mobile.android.driver.view.BillingTransactionDetailsView
import com.zalvadex.mobile.android.driver.view.ClearingHouseLoaderView
import com.zalvadex.mobile.android.driver.view.ReservationItem
import com.zalvadex.mobile.android.driver.view.TooltipView
import com.zalvadex.mobile.android.driver.view.neareststation.mode.AbstractNearestStationMode
import com.zalvadex.mobile.android.driver.widget.CallSupportDialog
import com.zalvadex.mobile.android.driver.widget.ZalvadexSnackBar
import com.zalvadex.mobile.android.driver.widget.ExternalCouponDialog
import com.zalvadex.mobile.android.driver.widget.ReservationTermsDialog
import com.zalvadex.mobile.android.driver.widget.adapter.DrawerItemAdapter
import com.zalvadex.mobile.android.esb.driver.R
import com.google.android.material.timepicker.MaterialTimePicker
import com.stripe.android.paymentsheet.PaymentOptionsActivity

/**
 * The kind value picks the branch, and target must be of the exact type that branch casts to. A
 * mismatched pair throws ClassCastException on click. Any kind outside 0..27 falls through to the
 * PaymentOptionsActivity branch.
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as ActionComponentDialogFragment).u().o()
            1 -> {
                val fragment = target as BacsDirectDebitDialogFragment
                fragment.x().m()
                val bacsDirectDebitComponent = fragment.w() as BacsDirectDebitComponent
                val state = bacsDirectDebitComponent.state as? BacsDirectDebitComponentState
                val currentMode = state?.d
                // The confirmation view is shown only when the component is in INPUT mode and its
                // state flag b is true. In any other state the click only runs x().m().
                if (currentMode == BacsDirectDebitMode.INPUT && bacsDirectDebitComponent.state?.b == true) {
                    val dropInComponent = fragment.w() as BacsDirectDebitComponent
                    val binding = fragment.l
                        ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
                    // Guards against repeated clicks. If a confirmation view is already in the
                    // container, nothing is added or animated again.
                    val alreadyAdded = binding.viewContainer.children.any { it is BacsDirectDebitConfirmationView }
                    if (!alreadyAdded) {
                        val bacsDirectDebitConfirmationView = BacsDirectDebitConfirmationView(fragment.requireContext())
                        val slideInAnimation = AnimationUtils.loadAnimation(
                            fragment.requireContext(),
                            R.anim.slide_in_right_to_left
                        )
                        val slideOutAnimation = AnimationUtils.loadAnimation(
                            fragment.requireContext(),
                            R.anim.slide_out_right_to_left
                        )
                        // Reads the binding again and throws the same exception as a lateinit
                        // property when it is null.
                        val layoutContainer = (fragment.l
                            ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")).viewContainer
                        // This may be null if no input view is present. In that case only the
                        // slide-in runs and nothing is removed.
                        val inputView = layoutContainer.children.firstOrNull { it is BacsDirectDebitInputView }
                        // Drops the input view once it has slid out
                        slideOutAnimation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation?) {}

                            override fun onAnimationEnd(animation: Animation?) {
                                // Removal waits for the end of the slide-out so the input view
                                // stays visible while it moves off screen.
                                if (inputView != null) layoutContainer.removeView(inputView)
                            }

                            override fun onAnimationRepeat(animation: Animation?) {}
                        })
                        // The new view is added before either animation starts so both views are
                        // attached while they slide.
                        layoutContainer.addView(bacsDirectDebitConfirmationView)
                        inputView?.startAnimation(slideOutAnimation)
                        bacsDirectDebitConfirmationView.startAnimation(slideInAnimation)
                        // The confirmation view is bound to the fragment's view lifecycle rather
                        // than the fragment's own, so it stops observing when the view is
                        // destroyed.
                        bacsDirectDebitConfirmationView.e(dropInComponent, fragment.viewLifecycleOwner)
                    }
                }
            }
            2 -> (target as CardComponentDialogFragment).x().m()
            3 -> (target as GenericComponentDialogFragment).x().m()
            4 -> (target as GiftCardComponentDialogFragment).x().m()
            5 -> {
                val qrCodeView = target as QRCodeView
                val copyText = (qrCodeView.component as QRCodeComponent).h
                // With no copy text the click does nothing: no clip and no toast.
                if (copyText != null) {
                    val context = qrCodeView.context
                    val resources = qrCodeView.resources
                    val successCopyMessage = resources.getString(R.string.checkout_qr_code_copied_toast)
                    val clipboardManager = ContextCompat.getSystemService(context, ClipboardManager::class.java)
                    // With no clipboard service nothing is copied and no toast is shown. The toast
                    // only ever follows a successful setPrimaryClip.
                    if (clipboardManager != null) {
                        val clipData = ClipData.newPlainText("Pix Code", copyText)
                        clipboardManager.setPrimaryClip(clipData)
                        successCopyMessage?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
                    }
                }
            }
            6 -> {
                val voucherView = target as VoucherView
                val voucherUrl = (voucherView.component as VoucherComponent).f
                // With no voucher URL the click does nothing.
                if (voucherUrl != null) {
                    val builder = CustomTabsIntent.Builder()
                    builder.setShowTitle(true)
                    val typedValue = TypedValue()
                    val themeArray = voucherView.context.obtainStyledAttributes(
                        typedValue.data,
                        intArrayOf(com.adyen.threeds2.R.attr.colorPrimary)
                    )
                    // Falls back to transparent if the attribute is not resolved.
                    val primaryColor = themeArray.getColor(0, Color.TRANSPARENT)
                    // The TypedArray must be recycled after the read. It is not used past this
                    // point.
                    themeArray.recycle()
                    // ORing with 0xFF000000 forces full alpha. A transparent fallback therefore
                    // becomes opaque black, for example 0x00000000 becomes 0xFF000000.
                    builder.setToolbarColor(primaryColor or -0x1000000)
                    val customTabsIntent = builder.build()
                    val context = voucherView.context
                    // The URL is set on the already built intent, so it has to come after build().
                    customTabsIntent.intent.data = Uri.parse(voucherUrl)
                    ContextCompat.startActivity(context, customTabsIntent.intent, null)
                }
            }
            7 -> {
                FilterPageActivity.onFilterClick(target as FilterPageActivity, v)
            }
            8 -> {
                ErrorQueueFragment.handleBackClick(target as ErrorQueueFragment, v)
            }
            9 -> {
                JoinQueueFragment.handleSocketClick(target as JoinQueueFragment, v)
            }
            10 -> {
                SuccessQueueFragment.onQueueCancelClick(target as SuccessQueueFragment, v)
            }
            11 -> {
                RegisterCardPageFragment.onSkipClicked(target as RegisterCardPageFragment, v)
            }
            12 -> {
                RegisterCustomerPageFragment.openTermsPage(target as RegisterCustomerPageFragment, v)
            }
            13 -> {
                RegisterPaymentPageFragment.onAddExternalPaymentClicked(target as RegisterPaymentPageFragment, v)
            }
            14 -> {
                RegisterVehiclePageFragment.notifyWizardForward(target as RegisterVehiclePageFragment, v)
            }
            15 -> {
                val fragment = target as SmartChargingDefaultPageFragment
                // 1 selects the 24-hour clock and 0 the 12-hour clock, following the device's
                // 24-hour setting.
                val timeFormat = if (DateFormat.is24HourFormat(fragment.context)) 1 else 0
                val builder = MaterialTimePicker.Builder()
                builder.b = R.string.smart_charging_departure_time
                builder.c(timeFormat)
                // The picker starts at the currently saved departure hour and minute.
                builder.a(fragment.smartChargingSettings.departureHour)
                builder.b(fragment.smartChargingSettings.departureMinute)
                val picker = MaterialTimePicker()
                val bundle = Bundle()
                // These are the argument keys MaterialTimePicker reads. Zero for the input mode
                // selects the clock dial, and zero for the resource ids leaves the picker
                // defaults.
                bundle.putParcelable("TIME_PICKER_TIME_MODEL", builder.a)
                bundle.putInt("TIME_PICKER_INPUT_MODE", 0)
                bundle.putInt("TIME_PICKER_TITLE_RES", builder.b)
                bundle.putInt("TIME_PICKER_POSITIVE_BUTTON_TEXT_RES", 0)
                bundle.putInt("TIME_PICKER_NEGATIVE_BUTTON_TEXT_RES", 0)
                bundle.putInt("TIME_PICKER_OVERRIDE_THEME_RES_ID", 0)
                picker.arguments = bundle
                val positiveListener = PairedClickDispatcher(5, fragment, picker)
                // The listener is added before show() so it is in place when the dialog's buttons
                // become usable.
                picker.a.add(positiveListener)
                picker.show(fragment.childFragmentManager, "tag")
            }
            16 -> {
                val activity = target as ReportIssuePageActivity
                // The FAQ address is resolved for the current language, with the fallback language
                // as a second choice, before being parsed.
                val uri = Uri.parse(
                    MultiLangUtil.resolveLocalizedText(
                        activity.viewModel.configuration.externalFaqUrl,
                        activity.viewModel.language,
                        activity.viewModel.fallbackLanguage
                    )
                )
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
            17 -> {
                BillingPlanSliderView.onSelectClicked(target as BillingPlanSliderView, v)
            }
            18 -> {
                BillingTransactionDetailsView.handleCloseClick(target as BillingTransactionDetailsView, v)
            }
            19 -> {
                ClearingHouseLoaderView.handleTryAgainClick(target as ClearingHouseLoaderView, v)
            }
            20 -> {
                ReservationItem.deleteOnClick(target as ReservationItem, v)
            }
            21 -> {
                TooltipView.onInitClick(target as TooltipView, v)
            }
            22 -> {
                AbstractNearestStationMode.handleViewClick(target as AbstractNearestStationMode, v)
            }
            23 -> {
                CallSupportDialog.dismissOnClick(target as CallSupportDialog, v)
            }
            24 -> ZalvadexSnackBar.expandOnClick(target as ZalvadexSnackBar, v)
            25 -> ExternalCouponDialog.dismissOnClick(target as ExternalCouponDialog, v)
            26 -> {
                ReservationTermsDialog.TermsAdapter.onItemClicked(target as ReservationTermsDialog.TermsAdapter, v)
            }
            27 -> {
                DrawerItemAdapter.dispatchItemClick(target as DrawerItemAdapter, v)
            }
            else -> PaymentOptionsActivity.O(target as PaymentOptionsActivity, v)
        }
    }
}
