/*
 * Opens one fixed URL through the activity's openUrl on click. Case 0 opens it without analytics,
 * while any other case first logs a Facebook or Twitter event chosen by the clicked view's id. url
 * must be non-null by click time, because both branches assert it with !!, which throws
 * NullPointerException on null.
 */
package about.listeners

import android.view.View
import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageActivity
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.esb.driver.R

class AboutPageUrlClickListener(val activity: AboutPageActivity,val url:String?,val case:Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when(case){
            0 ->{
                activity.openUrl(url!!)
            }
            else -> {
                // Views with any other id log nothing but still open the URL.
                when(view.id) {
                    R.id.facebook_button -> AnalyticsUtil.get().log(DrAnalyticEvent.about_facebook_button_click)
                    R.id.twitter_button -> AnalyticsUtil.get().log(DrAnalyticEvent.about_twitter_button_click)
                }
                activity.openUrl(url!!)
            }
        }
    }
}
