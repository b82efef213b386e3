/*
 * When a drop-in dialog is dismissed, calls S with reason if cancelOnDismiss is set, otherwise R
 * with false.
 */
package app.dialogs

import android.content.DialogInterface
import com.adyen.checkout.dropin.ui.DropInActivity

class DropInDismissListener(val activity: DropInActivity, val reason: String, val cancelOnDismiss: Boolean) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        if (cancelOnDismiss) {
            activity.S(reason)
        } else {
            activity.R(false)
        }
    }
}
