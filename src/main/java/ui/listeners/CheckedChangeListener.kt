package ui.listeners

import android.view.KeyEvent
import android.widget.CompoundButton
import com.zalvadex.mobile.android.driver.view.SocketCheckBox
import com.zalvadex.mobile.android.driver.view.SpeedCheckBox
import com.zalvadex.mobile.android.driver.widget.otp.OTPPersonDialog

/**
 * Case picks the branch, and item must have that branch's type or the cast throws
 * ClassCastException. Any case other than 2 or 3 is treated as OTPPersonDialog. The store-card
 * switches of the Adyen card and Bancontact views that shared this class (cases 0 and 1) are the
 * library's own, which keeps its copies.
 */
class CheckedChangeListener(
    private val item: KeyEvent.Callback,
    private val case: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

        when(case) {
            2 -> {
                val checkBox = item as SocketCheckBox
                checkBox.onCheckedChanged(buttonView, isChecked)
            }
            3 ->{
                val checkBox = item as SpeedCheckBox
                checkBox.onCheckedChanged(buttonView, isChecked)
            }
            else ->{
                val checkBox = item as OTPPersonDialog
                checkBox.onB2bCheckedChanged(buttonView, isChecked)
            }
        }
    }
}
