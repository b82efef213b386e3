package app.ui.click

import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.zalvadex.mobile.android.driver.activity.MainActivity
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.tutorial.TutorialActivity

/**
 * The same type-dispatch pattern as AdapterClickListener, with three untyped arguments whose
 * classes depend on the type. The stored-payment removal prompt of the Adyen drop-in that shared
 * this class is the library's own, which keeps its copy.
 */
class ActionClickListener(
    val type: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            else -> {
                val viewPager = first as ViewPager2
                val tips = second as ArrayList<*>
                val tutorial = third as TutorialActivity
                // A page index below the tip count is logged as a skip. Any later page is logged
                // as done.
                if (viewPager.getCurrentItem() < tips.size) {
                    AnalyticsUtil.get().log(DrAnalyticEvent.tips_tricks_skip_button_click)
                } else {
                    AnalyticsUtil.get().log(DrAnalyticEvent.tips_tricks_done_button_click)
                }
                // The Intent is built with the application context but started from the tutorial
                // activity.
                val intent = Intent(tutorial.getApplicationContext(), MainActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                tutorial.startActivity(intent)
            }
        }
    }
}
