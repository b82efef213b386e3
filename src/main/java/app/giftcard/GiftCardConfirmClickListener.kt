/*
 * Routes clicks on the gift card payment confirmation dialog to the fragment's u(). For type 0,
 * the Boolean from t().v() selects w() or y(); any other type calls m().
 */
package app.giftcard

import android.view.View
import com.adyen.checkout.dropin.ui.giftcard.GiftCardPaymentConfirmationDialogFragment

class GiftCardConfirmClickListener(
    val fragment: GiftCardPaymentConfirmationDialogFragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                fragment.t().v().let { isLoading ->
                    if (isLoading) fragment.u().w()
                    else fragment.u().y()
                }
            }
            else -> fragment.u().m()
        }
    }
}
