/*
 * Small shared extensions that map page events to analytics events, parse HTML strings, test
 * nullable Booleans and round floats down to half steps.
 */
package com.zalvadex.mobile.android.driver.util.extention

import android.text.Spanned
import androidx.core.text.HtmlCompat
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.core.event.PageEvent
import com.zalvadex.mobile.driver.core.event.page.AboutPageEvent
import com.zalvadex.mobile.driver.core.event.page.AccountPageEvent
import com.zalvadex.mobile.driver.core.event.page.ActivationPageEvent
import com.zalvadex.mobile.driver.core.event.page.BillingTransactionPageEvent
import com.zalvadex.mobile.driver.core.event.page.CardsPageEvent
import com.zalvadex.mobile.driver.core.event.page.FavoritePageEvent
import com.zalvadex.mobile.driver.core.event.page.FilterPageEvent
import com.zalvadex.mobile.driver.core.event.page.HomePageEvent
import com.zalvadex.mobile.driver.core.event.page.LoginPageEvent
import com.zalvadex.mobile.driver.core.event.page.MembersPageEvent
import com.zalvadex.mobile.driver.core.event.page.NotificationsPageEvent
import com.zalvadex.mobile.driver.core.event.page.PaymentMethodsPageEvent
import com.zalvadex.mobile.driver.core.event.page.ProfilePageEvent
import com.zalvadex.mobile.driver.core.event.page.ReportIssuePageEvent
import com.zalvadex.mobile.driver.core.event.page.ReservationsPageEvent
import com.zalvadex.mobile.driver.core.event.page.ResetPasswordPageEvent
import com.zalvadex.mobile.driver.core.event.page.TutorialPageEvent
import com.zalvadex.mobile.driver.core.event.page.UsageHistoryPageEvent
import com.zalvadex.mobile.driver.core.event.page.VehiclesPageEvent

/**
 * The runtime type is checked in order and the first match wins; any PageEvent type not listed
 * falls through to the generic page_event. Some names differ between the two sides, such as
 * UsageHistoryPageEvent reporting charge_history_page_show.
 */
fun <T : Any> PageEvent<T>.toAnalyticEvent(): DrAnalyticEvent = when (this) {
	is HomePageEvent -> DrAnalyticEvent.home_page_show
	is FilterPageEvent -> DrAnalyticEvent.filter_page_show
	is LoginPageEvent -> DrAnalyticEvent.login_page_show
	is ResetPasswordPageEvent -> DrAnalyticEvent.reset_password_page_show
	is UsageHistoryPageEvent -> DrAnalyticEvent.charge_history_page_show
	is ActivationPageEvent -> DrAnalyticEvent.activation_page_show
	is ReportIssuePageEvent -> DrAnalyticEvent.report_page_show
	is AboutPageEvent -> DrAnalyticEvent.about_page_show
	is FavoritePageEvent -> DrAnalyticEvent.favorite_page_show
	is ProfilePageEvent -> DrAnalyticEvent.profile_page_show
	is AccountPageEvent -> DrAnalyticEvent.account_page_show
	is CardsPageEvent -> DrAnalyticEvent.cards_page_show
	is VehiclesPageEvent -> DrAnalyticEvent.vehicles_page_show
	is BillingTransactionPageEvent -> DrAnalyticEvent.billing_transactions_page_show
	is PaymentMethodsPageEvent -> DrAnalyticEvent.payment_methods_page_show
	is MembersPageEvent -> DrAnalyticEvent.members_page_show
	is NotificationsPageEvent -> DrAnalyticEvent.notifications_page_show
	is ReservationsPageEvent -> DrAnalyticEvent.reservations_page_show
	is TutorialPageEvent -> DrAnalyticEvent.tips_tricks_page_show

	else -> DrAnalyticEvent.page_event
}

/**
 * Parses the receiver with HtmlCompat in legacy mode.
 */
fun String.fromHtml2(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/**
 * Null counts as neither false nor true, so null.isFalse() and null.isTrue() both return false.
 */
fun Boolean?.isFalse(): Boolean = this == false

fun Boolean?.isTrue(): Boolean = this == true

/**
 * Rounds down to the nearest half: 3.7 gives 3.5, 3.2 gives 3.0, 0.6 gives 0.5, and anything below
 * 0.5, negatives included, gives 0.
 */
fun Float.roundToHalf(): Float {
	// Values below 1 are handled here because their integer part is 0, and the remainder by zero
	// below would give NaN.
	if (this < 1) return if (this >= 0.5f) 0.5f else 0f

	val fullValue = this.toInt()
	// The remainder by the integer part gives the fractional part, so 3.7 % 3 is about 0.7.
	val fraction = this % fullValue
	val fractionPoint = if (fraction >= 0.5f) 0.5f else 0f
	return fullValue + fractionPoint
}
