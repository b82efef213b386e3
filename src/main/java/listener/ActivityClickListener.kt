package listener

import android.view.View
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.DeleteCarConfirmListener
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.VehiclePageActivity
import com.zalvadex.mobile.android.esb.driver.R

/**
 * The vehicle page's delete button: asks for confirmation, and DeleteCarConfirmListener deletes
 * the car once the user confirms.
 */
class ActivityClickListener(val activity: VehiclePageActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.applicationDisplayFactory.createConfirmDialog(
            activity,
            activity.getString(R.string.dialog_confirm_delete_title),
            activity.getString(R.string.dialog_confirm_delete_vehicle_message),
            DeleteCarConfirmListener(activity)
        )
    }
}
