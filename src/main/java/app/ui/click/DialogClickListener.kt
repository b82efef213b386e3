/*
 * Handles a dialog button click in one of three ways chosen by type, casting view to the class
 * that branch needs. A wrong class throws ClassCastException only when the button is clicked.
 */
package app.ui.click

import android.content.DialogInterface
import android.view.View
import com.adyen.checkout.components.ui.view.AdyenSwipeToRevealLayout
import com.adyen.checkout.dropin.ui.paymentmethods.PaymentMethodListDialogFragment
import com.zalvadex.mobile.android.driver.widget.otp.OTPPersonDialog

class DialogClickListener(
    val view: Any?,
    val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                // A View that is not an AdyenSwipeToRevealLayout skips the collapse but is still
                // dismissed, while a non-View throws here.
                val itemView = view as View
                (itemView as? AdyenSwipeToRevealLayout)?.collapseUnderlay()
                dialog.dismiss()
            }
            1 -> {
                val dialogFragment = view as PaymentMethodListDialogFragment
                // The dialog is dismissed before the order cancellation is requested.
                dialog.dismiss()
                dialogFragment.protocol.requestOrderCancellation()
            }
            else -> (view as OTPPersonDialog).dismiss()
        }
    }
}
