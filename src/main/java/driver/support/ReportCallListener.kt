/*
 * Logs a click on the report call button to analytics, then either opens CallSupportDialog or
 * hands the phone number to the dialer.
 */
package driver.support

import android.content.Intent
import android.net.Uri
import android.view.View
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssuePageActivity
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.widget.CallSupportDialog

class ReportCallListener(val useDialog: Boolean, val activity: ReportIssuePageActivity, val phoneNumber: String?) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Logged before either branch runs, so every click is counted whichever path follows.
        AnalyticsUtil.get().log(DrAnalyticEvent.report_call_button_click)
        if (useDialog) CallSupportDialog(activity).show()
        else
            activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
    }
}
