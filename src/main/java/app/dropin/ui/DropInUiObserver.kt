/*
 * Acts as a single observer class for several payment UI parts, where kind picks the target type,
 * the cast of the observed value and the handling. Error branches forward ComponentError values to
 * their fragment, the list branch replaces the adapter items, and the timer branch updates the QR
 * countdown text and progress. The last two kinds hand straight off to static helpers. A kind that
 * does not match the target's real type throws ClassCastException on the first cast.
 */
package app.dropin.ui

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.adyen.checkout.components.ComponentError
import com.adyen.checkout.core.exception.CheckoutException
import com.adyen.checkout.core.log.Logger
import com.adyen.checkout.dropin.ActionHandler
import com.adyen.checkout.dropin.ui.action.ActionComponentDialogFragment
import com.adyen.checkout.dropin.ui.component.GooglePayComponentDialogFragment
import com.adyen.checkout.dropin.ui.paymentmethods.PaymentMethodListDialogFragment
import com.adyen.checkout.dropin.ui.paymentmethods.PaymentMethodListItem
import com.adyen.checkout.dropin.ui.paymentmethods.a
import com.adyen.checkout.qrcode.QRCodeView
import com.adyen.checkout.qrcode.TimerData
import com.zalvadex.mobile.android.esb.driver.R
import com.stripe.android.model.BankStatuses
import com.stripe.android.stripe3ds2.views.ChallengeFragment
import com.stripe.android.view.AddPaymentMethodFpxView
import java.util.concurrent.TimeUnit

/** Forwards an observed value to [target]; [kind] selects how the target handles it. */
class DropInUiObserver(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val handler = target as ActionHandler
                // A null error still reaches the handler, carrying the fixed text "Error handling
                // action".
                val error = value as ComponentError?
                handler.a.h(error?.a() ?: "Error handling action")
            }
            1 -> {
                val fragment = target as ActionComponentDialogFragment
                val error = value as ComponentError?
                if (error != null) {
                    fragment.y(error)
                }
            }
            2 -> {
                val fragment = target as GooglePayComponentDialogFragment
                val error = value as ComponentError?
                if (error != null) {
                    val tag = GooglePayComponentDialogFragment.i
                    Logger.c(6, tag, "ComponentError", error.a)
                    Logger.b(tag, error.a())
                    fragment.w()
                }
            }
            3 -> {
                val fragment = target as PaymentMethodListDialogFragment
                @Suppress("UNCHECKED_CAST")
                val list = value as List<PaymentMethodListItem>?
                Logger.a(a, "paymentMethods changed")
                // A null list throws CheckoutException and does not clear what is shown.
                if (list == null) {
                    throw CheckoutException("List of PaymentMethodModel is null.")
                }
                val adapter = fragment.f
                val items = adapter.a
                // The adapter's own list is cleared and refilled in place, so notifyDataSetChanged
                // redraws every row from the new items.
                items.clear()
                items.addAll(list)
                adapter.notifyDataSetChanged()
            }
            4 -> {
                val view = target as QRCodeView
                val data = value as TimerData
                val unit = TimeUnit.MILLISECONDS
                // Minutes and leftover seconds come from the same millisecond value: 125000 ms
                // gives 2 minutes and 125 % 60 = 5 seconds.
                val minutes = unit.toMinutes(data.a)
                val seconds = unit.toSeconds(data.a) % TimeUnit.MINUTES.toSeconds(1L)
                val timeLeft = view.resources.getString(R.string.checkout_qr_code_time_left_format, minutes, seconds)
                val binding = view.c
                binding.e.text = view.resources.getString(R.string.checkout_qr_code_timer_text, timeLeft)
                binding.d.progress = data.b
            }
            // The bitmap, or null, is passed to a static helper together with the target image
            // view.
            5 -> ChallengeFragment.x(target as ImageView, value as Bitmap?)
            else -> AddPaymentMethodFpxView.a(target as AddPaymentMethodFpxView, value as BankStatuses?)
        }
    }
}
