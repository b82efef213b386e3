package ui.listeners

import android.view.KeyEvent
import android.widget.CompoundButton
import com.adyen.checkout.bcmc.BcmcComponent
import com.adyen.checkout.bcmc.BcmcView
import com.adyen.checkout.card.CardComponent
import com.adyen.checkout.card.CardView
import com.zalvadex.mobile.android.driver.view.SocketCheckBox
import com.zalvadex.mobile.android.driver.view.SpeedCheckBox
import com.zalvadex.mobile.android.driver.widget.otp.OTPPersonDialog

/**
 * Case picks the branch, and item must have that branch's type or the cast throws
 * ClassCastException. Any case other than 0 to 3 is treated as OTPPersonDialog.
 */
class CheckedChangeListener(
    private val item: KeyEvent.Callback,
    private val case: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

        when(case) {
            0 -> {
                val view = item as BcmcView
                // The state is stored before the data is passed to n(), so the component receives
                // the updated value.
                view.k.d = isChecked
                (view.component as BcmcComponent).n(view.k)
            }
            1 -> {
                val view = item as CardView
                (view.component as CardComponent).k.j = isChecked
                view.k()
            }
            2 -> {
                val checkBox = item as SocketCheckBox
                SocketCheckBox.handleCheckedChanged(checkBox, buttonView, isChecked)
            }
            3 ->{
                val checkBox = item as SpeedCheckBox
                SpeedCheckBox.handleCheckedChanged(checkBox, buttonView, isChecked)
            }
            else ->{
                val checkBox = item as OTPPersonDialog
                OTPPersonDialog.handleB2bCheckChanged(checkBox, buttonView, isChecked)
            }
        }
    }
}
