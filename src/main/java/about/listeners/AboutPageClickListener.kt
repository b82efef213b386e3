/*
 * Handles taps on the about screen, with the constructor's case number picking one of six actions:
 * the logo link (0), a feedback email (1), the privacy policy (2), the terms (3), the FAQ (4), or
 * the website (any other case). Every branch logs its analytics event first and then acts through
 * the passed activity, reading its config manager, services or view model, so these must be ready
 * before a click. Configured links pass through MultiLangUtil.resolveLocalizedText with the
 * activity's auth and pricing services before being parsed into a Uri.
 */
package about.listeners

import android.content.Intent
import android.net.Uri
import android.view.View
import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageActivity
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.MultiLangUtil
import com.zalvadex.mobile.android.esb.driver.R

class AboutPageClickListener(val activity: AboutPageActivity,val case: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (case) {
            0 ->{
                AnalyticsUtil.get().log(DrAnalyticEvent.about_logo_click)
                val showAboutLogoClickUrl = activity.configManager.getLogoClickUrl()
                // A null, empty or whitespace-only logo URL means the click only logs the event
                // and launches nothing.
                if (!(showAboutLogoClickUrl.isNullOrEmpty() || showAboutLogoClickUrl.isBlank())) {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                MultiLangUtil.resolveLocalizedText(showAboutLogoClickUrl, activity.authService, activity.billingSPGlobalProductPricesService)
                            )
                        )
                    )
                }
            }
            1 ->{
                AnalyticsUtil.get().log(DrAnalyticEvent.about_feedback_button_click)
                val message = ""

                val emailIntent = Intent(Intent.ACTION_SEND)
                // EXTRA_EMAIL expects a String array, so the one resolved provider address is
                // wrapped in arrayOf.
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(MultiLangUtil.resolveLocalizedText(activity.serviceProviderManager.getServiceProvider().email, activity.authService, activity.billingSPGlobalProductPricesService)))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_email_subject))
                emailIntent.putExtra(Intent.EXTRA_TEXT, message)
                // The message/rfc822 MIME type points the send intent at apps that handle email
                // messages.
                emailIntent.type = "message/rfc822"
                // The chooser intent is started instead of emailIntent, so the user picks the mail
                // app under the about-screen title.
                val chooser = Intent.createChooser(
                    emailIntent, activity.getString(
                        R.string.activity_about_choose_email
                    )
                )
                activity.startActivity(chooser)
            }
            2 ->{
                AnalyticsUtil.get().log(DrAnalyticEvent.about_privacy_policy_button_click)
                var uri: String? =
                    MultiLangUtil.resolveLocalizedText(activity.configManager.getDefaultPrivacyPolicyMobileLink(), activity.authService, activity.billingSPGlobalProductPricesService)
                var intent: Intent? = null
                // Empty or blank resolved links become null, so the single null check below
                // decides whether anything opens.
                if (uri != null) uri =
                    if (uri.isEmpty() || uri.isBlank()) null else uri
                if (uri != null) {
                    intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(uri)
                }
                if (intent != null) activity.startActivity(intent)
            }
            3 ->{
                AnalyticsUtil.get().log(DrAnalyticEvent.about_terms_conditions_button_click)
                val configManager = activity.configManager
                var uri =
                    MultiLangUtil.resolveLocalizedText(configManager.getDefaultTermsAndConditionsLink(), activity.authService, activity.billingSPGlobalProductPricesService)
                // Fall back to the driver portal's terms page when no terms link is configured
                if (uri == null || uri.isEmpty() || uri.isBlank()) {
                    // If the portal URL is P, the fallback link is P followed by /terms-service; a
                    // blank or missing portal URL leaves uri blank and nothing opens.
                    val showDriverPortalUrl = configManager.getAbsoluteDriverPortalUrl()
                    if (!(showDriverPortalUrl.isNullOrEmpty() || showDriverPortalUrl.isBlank())) uri = "$showDriverPortalUrl/terms-service"
                }

                var intent: Intent? = null
                // isNullOrBlank covers null, empty and whitespace, so a view opens only for a
                // usable link from either source.
                if (!uri.isNullOrBlank()) {
                    intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(uri)
                }
                if (intent != null) activity.startActivity(intent)
            }
            4 ->{
                AnalyticsUtil.get().log(DrAnalyticEvent.about_faq_button_click)
                // The FAQ link is the view model's current externalFaqText value, read at the
                // moment of the click.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.viewModel.externalFaqText.getValue())))
            }
            else -> {
                AnalyticsUtil.get().log(DrAnalyticEvent.about_visit_website_button_click)
                // Unlike the other branches, the website link goes through the activity's openUrl
                // instead of an intent built here.
                activity.openUrl(activity.configManager.getShowVisitOurWebsiteUrl())
            }
        }

    }
}
