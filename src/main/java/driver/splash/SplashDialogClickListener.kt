/*
 * Runs the stored callback on every dialog button click, whichever button was pressed.
 */
package driver.splash

import android.content.DialogInterface

class SplashDialogClickListener(val callback: () -> Unit, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = callback()
}
