package listeners

import android.content.DialogInterface
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.service.AndroidLocationService
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashActivity
import com.zalvadex.mobile.android.driver.service.NavigatorService

// Dialog dismiss handling; `type` selects the owner of the dialog.
// ChargeEndDialog keeps its own dismiss handler.
class DismissListener(
    val target: Any,
    val type: Int,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        // type must match target's class, otherwise the cast throws ClassCastException. Every
        // value other than 0 to 3 does nothing.
        when (type) {
            0 -> (target as AndroidApplicationDisplayFactory).errorDialog = null
            1 -> AndroidLocationService.onDialogDismissed(target as AndroidLocationService, dialog)
            // Dismissing this dialog closes the whole splash screen.
            2 -> (target as SplashActivity).finish().also { SplashActivity.DEFAULT_FLAG }
            3 -> NavigatorService.clearChargeEndViewModel(target as NavigatorService, dialog)
        }
    }
}
