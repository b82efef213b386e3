/*
 * Sets button text colours on an alert dialog as soon as it appears, using owner as the
 * SplashActivity that resolves the colour resources. The dialog passed to onShow is ignored, and
 * the one given at construction is recoloured.
 */
package driver.splash

import android.app.Dialog
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashActivity
import com.zalvadex.mobile.android.esb.driver.R

// kind 0 to 3 tint the buttons of a splash alert dialog; other kinds do nothing. The drop-in bottom
// sheet set-up that shared this class is the Adyen library's own, which keeps its copy.
class SplashDialogShowListener(val dialog: Dialog, val owner: Any?, val kind: Int) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        // Kinds 0 and 3 colour both buttons, kind 1 only the negative button and kind 2 only the
        // positive one.
        when (kind) {
            0 -> {
                // This cast throws if the stored dialog is not an AlertDialog, and the next line
                // likewise needs owner to be a SplashActivity; a null owner also fails that cast.
                val alertDialog = this.dialog as AlertDialog
                val activity = owner as SplashActivity
                // getButton gives null for a button the dialog was built without, and calling
                // setTextColor on it would then throw, so this kind needs both buttons.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, R.color.dialog_positive))
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(activity, R.color.dialog_negative))
            }
            1 -> {
                val alertDialog = this.dialog as AlertDialog
                val activity = owner as SplashActivity
                // Only the negative button is touched, so this kind also suits a dialog that has
                // no positive button.
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(activity, R.color.dialog_negative))
            }
            2 -> {
                val alertDialog = this.dialog as AlertDialog
                val activity = owner as SplashActivity
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, R.color.dialog_positive))
            }
            3 -> {
                val alertDialog = this.dialog as AlertDialog
                val activity = owner as SplashActivity
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, R.color.dialog_positive))
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(activity, R.color.dialog_negative))
            }
        }
    }
}
