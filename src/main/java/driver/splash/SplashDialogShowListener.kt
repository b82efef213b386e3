package driver.splash

import android.app.Dialog
import android.content.DialogInterface
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.adyen.checkout.core.log.Logger
import com.adyen.checkout.dropin.ui.base.DropInBottomSheetDialogFragment
import com.adyen.checkout.dropin.ui.base.DropInBottomSheetDialogFragmentKt
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashActivity
import com.zalvadex.mobile.android.esb.driver.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

// kind 0 to 3 tint the buttons of a splash alert dialog, any other value sets up a drop-in bottom sheet
class SplashDialogShowListener(val dialog: Dialog, val owner: Any?, val kind: Int) : DialogInterface.OnShowListener {
    /**
     * Works on the dialog passed to the constructor, not the one given to onShow. Buttons are
     * tinted here because AlertDialog.getButton returns null before the dialog is shown.
     */
    override fun onShow(dialog: DialogInterface?) {
        when (kind) {
            0 -> {
                // Each kind casts the dialog and owner to the type it expects, so a mismatched
                // pair throws ClassCastException.
                val alertDialog = this.dialog as AlertDialog
                val activity = owner as SplashActivity
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, R.color.dialog_positive))
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(activity, R.color.dialog_negative))
            }
            1 -> {
                val alertDialog = this.dialog as AlertDialog
                val activity = owner as SplashActivity
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(activity, R.color.dialog_negative))
            }
            2 -> {
                val alertDialog = this.dialog as AlertDialog
                val activity = owner as SplashActivity
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, R.color.dialog_positive))
            }
            // Tints both buttons, the same as kind 0.
            3 -> {
                val alertDialog = this.dialog as AlertDialog
                val activity = owner as SplashActivity
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, R.color.dialog_positive))
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(activity, R.color.dialog_negative))
            }
            else -> {
                // This branch needs a BottomSheetDialog and a DropInBottomSheetDialogFragment
                // owner.
                val fragment = owner as DropInBottomSheetDialogFragment
                val layout = (this.dialog as BottomSheetDialog).findViewById<FrameLayout>(com.stripe.android.R.id.design_bottom_sheet)
                // If the sheet view is not found, the state is not applied and only a log line is
                // written.
                if (layout != null) {
                    val behavior = BottomSheetBehavior.from(layout)
                    val state = fragment.b
                    // 3 is the expanded state
                    if (state == 3) {
                        behavior.H = true
                    }
                    // The fragment's state is passed through unchanged, whether or not the flag
                    // above was set.
                    behavior.D(state)
                } else {
                    Logger.b(DropInBottomSheetDialogFragmentKt.a, "Failed to set BottomSheetBehavior.")
                }
            }
        }
    }
}
