/*
 * Forwards the dialog's Back key to the drop-in fragment and consumes it only when onBackPressed
 * returns true.
 */
package app.adyen.dropin

import android.content.DialogInterface
import android.view.KeyEvent
import com.adyen.checkout.dropin.ui.base.DropInBottomSheetDialogFragment

class DropInKeyListener(
    val dialogFragment: DropInBottomSheetDialogFragment
) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key release is forwarded, so each press reaches the fragment once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            return dialogFragment.onBackPressed()
        }

        return false
    }
}
