package app.ui.click

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import com.adyen.checkout.dropin.ui.paymentmethods.PaymentMethodAdapter
import com.adyen.checkout.dropin.ui.paymentmethods.StoredPaymentMethodModel
import com.zalvadex.mobile.android.driver.activity.MainActivity
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.android.tutorial.TutorialActivity
import app.payment.ui.BillingDateDialogListener

/**
 * The same type-dispatch pattern as AdapterClickListener, with three untyped arguments whose
 * classes depend on the type.
 */
class ActionClickListener(
    val type: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val adapter = first as PaymentMethodAdapter
                val holder = second as PaymentMethodAdapter.StoredPaymentMethodVH
                val model = third as StoredPaymentMethodModel
                val itemView: View = holder.itemView
                // This asks for confirmation before removal. The positive button passes the
                // adapter and model to BillingDateDialogListener type 2, and the negative button
                // closes the row through DialogClickListener type 0.
                AlertDialog.Builder(itemView.context).apply {
                    e(R.string.checkout_giftcard_remove_gift_cards_title)
                    b(R.string.checkout_remove_stored_payment_method_body)
                    d(R.string.checkout_giftcard_remove_gift_cards_positive_button, BillingDateDialogListener(2, adapter, model))
                    c(R.string.checkout_giftcard_remove_gift_cards_negative_button, DialogClickListener(itemView, 0))
                    f()
                }
            }
            else -> {
                val viewPager = first as ViewPager2
                val tips = second as ArrayList<*>
                val tutorial = third as TutorialActivity
                // A page index below the tip count is logged as a skip. Any later page is logged
                // as done.
                if (viewPager.getCurrentItem() < tips.size) {
                    AnalyticsUtil.get().log(DrAnalyticEvent.tips_tricks_skip_button_click)
                } else {
                    AnalyticsUtil.get().log(DrAnalyticEvent.tips_tricks_done_button_click)
                }
                // The Intent is built with the application context but started from the tutorial
                // activity.
                val intent = Intent(tutorial.getApplicationContext(), MainActivity::class.java)
                intent.setFlags(67108864)
                tutorial.startActivity(intent)
            }
        }
    }
}
