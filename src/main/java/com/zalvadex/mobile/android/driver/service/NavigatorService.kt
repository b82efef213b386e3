/*
 * Turns events delivered by an MBassador bus into screen launches, dialogs, snackbars and progress
 * or error displays. Each @Handler method runs when a message of its parameter type is published
 * while this object is subscribed. Intents are built with the application context and started from
 * the current foreground activity, which setCurrentActivity records and removeActivityAsCurrent
 * clears; most handlers quietly do nothing while no activity is held. A station socket page
 * requested with no activity is parked in waitingIntent and started by the next setCurrentActivity
 * call. Stop-charge messages flow through handleMessage into onChargeEnd and showChargeEndDialog,
 * with chargeEndViewModel keeping at most one charge-end dialog pending at a time.
 */
package com.zalvadex.mobile.android.driver.service

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import android.content.DialogInterface

import androidx.core.os.bundleOf

import com.zalvadex.mobile.android.core.utils.DPLinker
import com.zalvadex.mobile.android.core.utils.EnumUtil
import com.zalvadex.mobile.android.core.utils.LanguageUtil
import com.zalvadex.mobile.android.driver.activity.AccountPageActivity
import com.zalvadex.mobile.android.driver.activity.CardPageActivity
import com.zalvadex.mobile.android.driver.activity.CardsPageActivity
import com.zalvadex.mobile.android.driver.activity.DriverConsentUpdateActivity
import com.zalvadex.mobile.android.driver.activity.ExternalPaymentMethodPageActivity
import com.zalvadex.mobile.android.driver.activity.MemberPageActivity
import com.zalvadex.mobile.android.driver.activity.MemberWalletPageActivity
import com.zalvadex.mobile.android.driver.activity.MemberWalletsPageActivity
import com.zalvadex.mobile.android.driver.activity.MembersPageActivity
import com.zalvadex.mobile.android.driver.activity.MonerisPaymentMethodPageActivity
import com.zalvadex.mobile.android.driver.activity.MyStatementsPageActivity
import com.zalvadex.mobile.android.driver.activity.MyVehiclesPageActivity
import com.zalvadex.mobile.android.driver.activity.PaymentMethodPageActivity
import com.zalvadex.mobile.android.driver.activity.PaymentMethodsPageActivity
import com.zalvadex.mobile.android.driver.activity.ProfilePageActivity
import com.zalvadex.mobile.android.driver.activity.QueueActivity
import com.zalvadex.mobile.android.driver.activity.ResetPasswordActivity
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.charging.smartCharging.SmartChargingDefaultPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.notifications.NotificationsPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssuePageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.VehiclePageActivity
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.util.extention.toAnalyticEvent
import com.zalvadex.mobile.android.driver.view.AdHocCouponDialog
import com.zalvadex.mobile.android.driver.widget.ChargeEndDialog
import com.zalvadex.mobile.android.driver.widget.ZalvadexSnackBar
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.event.Event
import com.zalvadex.mobile.core.event.InitializationEvent
import com.zalvadex.mobile.core.event.LoginEvent
import com.zalvadex.mobile.core.event.PushNotificationEvent
import com.zalvadex.mobile.core.event.SmartChargingDefaultPageEvent
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.core.model.ChargeEndViewModel
import com.zalvadex.mobile.core.model.LoginStatus
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.core.model.api.message.DriverBillingStopChargeDtoMessage
import com.zalvadex.mobile.core.model.api.message.OtpBillingStopChargeDtoMessage
import com.zalvadex.mobile.core.model.api.user.CustomerCarDto
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.driver.core.event.page.AboutPageEvent
import com.zalvadex.mobile.driver.core.event.page.AccountPageEvent
import com.zalvadex.mobile.driver.core.event.page.AdHocCouponEvent
import com.zalvadex.mobile.driver.core.event.page.BillingTransactionPageEvent
import com.zalvadex.mobile.driver.core.event.page.CardPageEvent
import com.zalvadex.mobile.driver.core.event.page.CardsPageEvent
import com.zalvadex.mobile.driver.core.event.page.ForgotPasswordPageEvent
import com.zalvadex.mobile.driver.core.event.page.MemberPageEvent
import com.zalvadex.mobile.driver.core.event.page.MemberWalletPageEvent
import com.zalvadex.mobile.driver.core.event.page.MemberWalletsPageEvent
import com.zalvadex.mobile.driver.core.event.page.MembersPageEvent
import com.zalvadex.mobile.driver.core.event.page.NotificationsPageEvent
import com.zalvadex.mobile.driver.core.event.page.PaymentMethodPageEvent
import com.zalvadex.mobile.driver.core.event.page.PaymentMethodsPageEvent
import com.zalvadex.mobile.driver.core.event.page.ProfilePageEvent
import com.zalvadex.mobile.driver.core.event.page.QueuePageEvent
import com.zalvadex.mobile.driver.core.event.page.RegisterPageEvent
import com.zalvadex.mobile.driver.core.event.page.ReportIssuePageEvent
import com.zalvadex.mobile.driver.core.event.page.ResetPasswordPageEvent
import com.zalvadex.mobile.driver.core.event.page.StatementPageEvent
import com.zalvadex.mobile.driver.core.event.page.StatementsPageEvent
import com.zalvadex.mobile.driver.core.event.page.StationPageEvent
import com.zalvadex.mobile.driver.core.event.page.StationSocketPageEvent
import com.zalvadex.mobile.driver.core.event.page.UsageHistoryPageEvent
import com.zalvadex.mobile.driver.core.event.page.VehiclePageEvent
import com.zalvadex.mobile.driver.core.event.page.VehiclesPageEvent
import com.zalvadex.mobile.driver.core.event.service.IssueServiceEvent
import com.zalvadex.mobile.driver.core.event.service.StationServiceEvent
import com.zalvadex.mobile.driver.core.model.StationServiceEventType
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.CouponService
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService
import com.zalvadex.mobile.driver.core.service.PaymentMethodService

import java.lang.ref.WeakReference

import javax.inject.Inject

import net.engio.mbassy.bus.MBassador
import net.engio.mbassy.listener.Handler

/**
 * The injected lateinit fields below are filled in by the injector after the constructor and init
 * block run, so none of them may be read during construction; handlers assume they are set before
 * any event arrives.
 */
@Deprecated("NavigatorService is deprecated")
class NavigatorService
/**
 * Only the application context is kept (see init), so this instance can outlive any single
 * activity; the bus passed in is also used to republish StationSocketPageEvent from
 * onStationServiceEvent.
 */
@Inject constructor(context: Context, eventService: MBassador<Event<*>>) {
    @Inject
    lateinit var configurationManager: ConfigurationManager

    @Inject
    lateinit var authenticationService: AuthenticationService

    @Inject
    lateinit var paymentMethodService: PaymentMethodService

    @Inject
    lateinit var billingAccountService: CustomerBillingAccountService

    @Inject
    lateinit var displayFactory: ApplicationDisplayFactory

    @Inject
    lateinit var couponService: CouponService

    @Inject
    lateinit var pricesService: BillingSPGlobalProductPricesService

    private val dpLinker = DPLinker()

    @SuppressLint("StaticFieldLeak") /* application context */
    @JvmField
    var context: Context
    // Used to publish a StationSocketPageEvent after a successful station fetch, which
    // onStationSocketPage then handles if this object is subscribed to the same bus.
    var eventService: MBassador<Event<*>>
    // Weak so a destroyed activity can still be garbage collected; get() returns null after
    // collection or after removeActivityAsCurrent, and handlers check for null before starting
    // anything.
    private var activityWeakReference: WeakReference<Activity> = WeakReference(null)
    // The snackbar currently on screen, if any; it is reset to null by its own dismiss listener or
    // by clearSnackBar, so a new notification can tell whether an old one must be dismissed first.
    private var showedSnackBar: ZalvadexSnackBar? = null
    // Non-null while a charge-end dialog is pending or showing; both handleMessage overloads
    // ignore new stop-charge messages while it is set. It is cleared when the dialog is dismissed,
    // when no usable activity exists, or through clearChargeEndViewModel.
    private var chargeEndViewModel: ChargeEndViewModel? = null
    // Set only by onStationSocketPage when no activity is held, and consumed exactly once by
    // setCurrentActivity.
    var waitingIntent: Intent? = null

    private fun linkToDp(pageName: String?) {
        val activity = activityWeakReference.get()
        if (activity != null) {
            dpLinker.openPortalLink(activity, pageName)
        }
    }

    // Needs a live, non-finishing activity; otherwise the model is dropped and chargeEndViewModel
    // reset so the next stop-charge message is not blocked forever. onChargeEnd calls this on the
    // UI thread.
    fun showChargeEndDialog(model: ChargeEndViewModel) {
        val activity = activityWeakReference.get()
        if (activity != null && !activity.isFinishing) {
            ChargeEndDialog(activity)
                .bind(model)
                .onDismiss { chargeEndViewModel = null }
                .show()
        } else {
            chargeEndViewModel = null
        }
    }

    // Picks the payment page by paymentMethodService.isMoneris: the Moneris page gets currency,
    // billing country code and station owner id, the other page gets the whole customer plus
    // currency. It reads loggedInCustomer directly, so a customer must be logged in.
    private fun makeExternalPaymentIntent(): Intent {
        val customer = authenticationService.loggedInCustomer
        val currency = billingAccountService.currency
        return if (paymentMethodService.isMoneris) {
            MonerisPaymentMethodPageActivity.getIntent(
                activityWeakReference.get(),
                currency,
                customer.billingAddressCountryIso2Code,
                customer.stationOwnerId
            )
        } else {
            ExternalPaymentMethodPageActivity.getIntent(
                activityWeakReference.get(),
                customer,
                currency
            )
        }
    }

    // Shares the instance monitor with both handleMessage overloads, so checking and setting
    // chargeEndViewModel is atomic across bus threads. If there is no activity or the model is
    // invalid, it returns without storing the model, leaving later messages free to try again.
    @Synchronized
    private fun onChargeEnd(model: ChargeEndViewModel) {
        val activity = activityWeakReference.get() ?: return
        if (!model.isValid) {
            Log.e("ChargeEnd", "model is invalid")
            return
        }
        chargeEndViewModel = model
        // Bus handlers may run on the publishing thread, while dialogs must be created on the main
        // thread.
        activity.runOnUiThread { showChargeEndDialog(model) }
    }

    // The analytics event is logged only when an activity exists to open the page.
    @Handler
    fun onAboutPage(event: AboutPageEvent) {
        val intent = Intent(context, AboutPageActivity::class.java)
        val activity = activityWeakReference.get()
        if (activity != null) {
            AnalyticsUtil.get().log(event.toAnalyticEvent())
            activity.startActivity(intent)
        }
    }

    @Handler
    fun onAccountPage(event: AccountPageEvent?) {
        startActivity(AccountPageActivity::class.java)
    }

    // The dialog is handed the weak reference itself, not the activity, and is only created when
    // an activity is currently held.
    @Handler
    fun onAdHocCouponEvent(event: AdHocCouponEvent?) {
        if (activityWeakReference.get() == null) return
        AdHocCouponDialog(
            couponService,
            displayFactory
        ).show(activityWeakReference)
    }

    // Unlike onAboutPage, the analytics event is logged even when no activity is held and the page
    // therefore never opens.
    @Handler
    fun onBillingTransactionPage(event: BillingTransactionPageEvent) {
        AnalyticsUtil.get().log(event.toAnalyticEvent())
        startActivity(BillingTransactionPageActivity::class.java)
    }

    // The event must not be null, because event!! throws otherwise; the card DTO and its id travel
    // as extras, with the id under the same customerDetailId key that onMemberPage uses.
    @Handler
    fun onCardPage(event: CardPageEvent?) {
        val intent = Intent(context, CardPageActivity::class.java)
        val extras = Bundle()
        extras.putSerializable("com.zalvadex.mobile.android.driver.cardDto", event!!.card)
        extras.putLong("com.zalvadex.mobile.android.driver.customerDetailId", event.cardId)
        intent.putExtras(extras)
        activityWeakReference.get()?.startActivity(intent)
    }

    // A cardId of -1 is dropped only when no customer is logged in: cardId -1 with no customer
    // does nothing, while cardId 5 launches the page either way.
    @Handler
    fun onCardsPage(event: CardsPageEvent?) {
        val cardId = event!!.cardId
        if (cardId == -1L && authenticationService.loggedInCustomer == null) return
        val intent = CardsPageActivity.getIntent(context, cardId)
        activityWeakReference.get()?.startActivity(intent)
    }

    // The forgot-password launch itself is delegated to NavigatorUtils, using the current
    // activity.
    @Handler
    fun onForgotPassword(event: ForgotPasswordPageEvent?) {
        val activity = activityWeakReference.get() ?: return
        NavigatorUtils.startForgotPasswordIntent(activity)
    }

    // Any event type other than those two leaves the display unchanged.
    @Handler
    fun onInitializationEvent(event: InitializationEvent) {
        val activity = activityWeakReference.get() ?: return
        // the first event type starts the loading display, the fourth one hides it
        when (event.type.ordinal) {
            0 -> {
                context.getString(R.string.common_loading)
                displayFactory.showLegacyMessage(activity)
            }
            3 -> displayFactory.hideProgress()
        }
    }

    // Types other than positions 0, 1 and 3 are ignored, and the network error at position 3 is
    // shown even when no activity is held.
    @Handler
    fun onIssueServiceEvent(event: IssueServiceEvent) {
        // dispatched by the position of the event type
        when (event.type.ordinal) {
            0 -> {
                val activity = activityWeakReference.get()
                if (activity != null) {
                    activity.getString(R.string.common_loading)
                    context.getString(R.string.activity_report_issue_page_reporting)
                    displayFactory.showLegacyMessage(activity)
                }
            }
            1 -> displayFactory.hideProgress()
            3 ->
                displayFactory.showError(context.getString(R.string.activity_report_issue_page_network_issue))
        }
    }

    // Only DRIVER_MUST_APPROVE_CONSENTS is acted on. When the language selector is available to
    // the customer and their stored locale differs from the current language, it returns early
    // without consent handling; businessModelDto!! throws if the user has none. Paying entities
    // get the consent screen, all other users get a localized error.
    @Handler
    fun onLogin(event: LoginEvent) {
        if (event.status == LoginStatus.DRIVER_MUST_APPROVE_CONSENTS) {
            if (!configurationManager.isHideLangSelectorFromCustomer) {
                val customerLocale = authenticationService
                    .loggedInUser
                    .businessModelDto!!
                    .userLocale
                if (LanguageUtil.isDifferentLanguage(customerLocale)) {
                    return
                }
            }
            if (authenticationService.isLoggedInPayingEntity) {
                DriverConsentUpdateActivity.startEmpty(activityWeakReference.get())
            } else {
                val e = ErrorType.DRIVER_MUST_APPROVE_CONSENTS
                val errorMessage = EnumUtil.getLocalizedName(context, e)
                displayFactory.showError(errorMessage)
            }
        }
    }

    // The member id is sent under the same customerDetailId key that onCardPage uses for its card
    // id.
    @Handler
    fun onMemberPage(event: MemberPageEvent?) {
        val memberId = event!!.memberId
        val intent = Intent(context, MemberPageActivity::class.java)
        val extras = Bundle()
        extras.putLong("com.zalvadex.mobile.android.driver.customerDetailId", memberId)
        intent.putExtras(extras)
        activityWeakReference.get()?.startActivity(intent)
    }

    @Handler
    fun onMemberWalletPage(event: MemberWalletPageEvent?) {
        val walletId = event!!.walletId
        val intent = Intent(context, MemberWalletPageActivity::class.java)
        val extras = Bundle()
        extras.putLong("com.zalvadex.mobile.android.driver.walletId", walletId)
        intent.putExtras(extras)
        activityWeakReference.get()?.startActivity(intent)
    }

    @Handler
    fun onMemberWalletsPage(event: MemberWalletsPageEvent?) {
        startActivity(MemberWalletsPageActivity::class.java)
    }

    @Handler
    fun onMembersPage(event: MembersPageEvent?) {
        startActivity(MembersPageActivity::class.java)
    }

    @Handler
    fun onNotificationsPage(event: NotificationsPageEvent?) {
        startActivity(NotificationsPageActivity::class.java)
    }

    // A selected event opens the external payment flow and ignores paymentMethodId; an unselected
    // one opens the page for that id.
    @Handler
    fun onPaymentMethodPage(event: PaymentMethodPageEvent?) {
        val paymentMethodId = event!!.paymentMethodId
        val intent =
            if (event.selected) makeExternalPaymentIntent() else PaymentMethodPageActivity.getIntent(
                context,
                paymentMethodId
            )
        activityWeakReference.get()?.startActivity(intent)
    }

    // The event's selected flag is forwarded as the auto-create extra.
    @Handler
    fun onPaymentMethodsPage(event: PaymentMethodsPageEvent?) {
        val intent = Intent(context, PaymentMethodsPageActivity::class.java)
        intent.putExtra(PaymentMethodsPageActivity.EXTRA_AUTOCREATE, event!!.selected)
        activityWeakReference.get()?.startActivity(intent)
    }

    @Handler
    fun onProfilePage(event: ProfilePageEvent?) {
        startActivity(ProfilePageActivity::class.java)
    }

    // A null event or a null queue status is dropped; siteId and siteName must both be non-null,
    // because the !! operators throw otherwise.
    @Handler
    fun onQueuePage(event: QueuePageEvent?) {
        if (event == null) {
            return
        }
        val queueStatus = event.queueStatus ?: return
        val intent = QueueActivity.getIntent(
            context,
            queueStatus.siteId!!,
            queueStatus.siteName!!,
            QueueActivity.SCREEN_STATUS
        )
        activityWeakReference.get()?.startActivity(intent)
    }

    // The snackbar is built on the UI thread, and only while the activity is not finishing.
    @Handler
    fun onRecievedPushNotification(event: PushNotificationEvent) {
        val activity = activityWeakReference.get()
        if (activity != null && !activity.isFinishing) {
            activity.runOnUiThread { showNotificationSnackbar(event.message) }
        }
    }

    @Handler
    fun onRegisterPage(event: RegisterPageEvent?) {
        val activity = activityWeakReference.get()
        if (activity != null) {
            NavigatorUtils.startRegisterIntent(activity)
        }
    }

    // The station id extra is added only when present, so the page can be opened without one.
    @Handler
    fun onReportIssuePage(event: ReportIssuePageEvent?) {
        val intent = Intent(context, ReportIssuePageActivity::class.java)
        val stationId = event!!.stationId
        if (stationId != null) {
            val extras = Bundle()
            extras.putLong("stationId", stationId)
            intent.putExtras(extras)
        }
        activityWeakReference.get()?.startActivity(intent)
    }

    // The reset token from the event goes straight into the intent; the analytics event is logged
    // before the launch, even when no activity is held.
    @Handler
    fun onResetPasswordPage(event: ResetPasswordPageEvent) {
        val logInEvent = event.toAnalyticEvent()
        AnalyticsUtil.get().log(logInEvent)
        val intent = ResetPasswordActivity.makeIntent(context, event.token)
        activityWeakReference.get()?.startActivity(intent)
    }

    // The event may be null here; the three extras are then still added, each with a null value.
    @Handler
    fun onSmartChargingDefaultPage(event: SmartChargingDefaultPageEvent?) {
        val intent = Intent(context, SmartChargingDefaultPageActivity::class.java)
            .putExtras(
                bundleOf(
                    "SOCKET_ID" to event?.sessionId,
                    "TX_TOKEN" to event?.pageSource,
                    "UUID_TOKEN" to event?.pageTitle
                )
            )
        activityWeakReference.get()?.startActivity(intent)

    }

    @Handler
    fun onStatementPage(event: StatementPageEvent?) {
        throw NullPointerException()
    }

    @Handler
    fun onStatementsPage(event: StatementsPageEvent?) {
        startActivity(MyStatementsPageActivity::class.java)
    }

    @Handler
    fun onStationPage(event: StationPageEvent?) {
        throw NullPointerException()
    }

    // Reacts to each fetch phase separately. On FETCH_OPEN_SUCCESS a returned socket is
    // republished as a StationSocketPageEvent carrying the success flag, which reaches
    // onStationSocketPage through the bus; otherwise the station page opens by id, which must be
    // non-null.
    @Handler
    fun onStationServiceEvent(event: StationServiceEvent) {
        val type = event.type
        val station = event.station
        val activity = activityWeakReference.get()
        if (type == StationServiceEventType.FETCH_OPEN_BEGIN && activity != null) {
            context.resources.getString(R.string.activity_main_loading_charger)
            displayFactory.showLegacyMessage(activity)
        }
        if (type == StationServiceEventType.FETCH_OPEN_END) {
            displayFactory.hideProgress()
        }
        if (type == StationServiceEventType.FETCH_OPEN_SUCCESS) {
            val socket = event.socket
            if (socket != null) {
                val stationSocketPageEvent =
                    StationSocketPageEvent(socket.stationId, socket.id)
                stationSocketPageEvent.connected = event.success
                eventService.publish(stationSocketPageEvent)
            } else if (station != null) {
                if (activity != null) {
                    NavigatorUtils.openStationByIdPage(station.id!!, activity)
                }
            }
        }
        // The error is posted to the UI thread because the bus may deliver this event on another
        // thread.
        if (type == StationServiceEventType.FETCH_OPEN_ERROR && activity != null) {
            activity.runOnUiThread {
                displayFactory.showError(context.getString(R.string.station_peak_time_page_charger_not_available_anymore))
            }
        }
    }

    // Unlike other page handlers, a request made with no activity held is not lost: the intent
    // waits in waitingIntent.
    @Handler
    fun onStationSocketPage(event: StationSocketPageEvent) {
        val stationId = event.stationId
        val connected = event.connected
        val intent =
            StationSocketPageActivity.makeIntent(context, stationId, event.socketId, connected)
        val activity = activityWeakReference.get()
        if (activity != null) {
            activity.startActivity(intent)
        } else {
            waitingIntent = intent // started once an activity is set as current
        }
    }

    @Handler
    fun onUsageHistoryPage(event: UsageHistoryPageEvent?) {
        startActivity(ChargeHistoryPageActivity::class.java)
    }

    @Handler
    fun onVehiclePage(event: VehiclePageEvent?) {
        val car = event!!.car
        val intent = Intent(context, VehiclePageActivity::class.java)
        if (car != null) {
            val bundle = Bundle()
            bundle.putSerializable(CustomerCarDto.serializableExtraName, car)
            intent.putExtras(bundle)
        }
        activityWeakReference.get()?.startActivity(intent)
    }

    @Handler
    fun onVehiclesPage(event: VehiclesPageEvent?) {
        startActivity(MyVehiclesPageActivity::class.java)
    }

    // Duplicate stop messages are dropped while a dialog is pending: if two arrive in a row, the
    // first sets chargeEndViewModel and the second finds it non-null and is ignored until the
    // dialog is dismissed.
    @Handler
    @Synchronized
    fun handleMessage(message: DriverBillingStopChargeDtoMessage) {
        if (chargeEndViewModel == null) {
            onChargeEnd(ChargeEndViewModel(message))
        }
    }

    // A missing currency is filled from pricesService.defaultCurrency by changing the message
    // itself before the view model is built from it.
    @Handler
    @Synchronized
    fun handleMessage(message: OtpBillingStopChargeDtoMessage) {
        if (chargeEndViewModel == null) {
            if (message.currency == null) {
                message.currency = pricesService.defaultCurrency
            }
            onChargeEnd(ChargeEndViewModel(message))
        }
    }

    // Clears the reference only if it still points at this activity. If A is set, then B is set,
    // then A is removed, B stays current, so a late call from an older activity cannot wipe out
    // the newer one.
    fun removeActivityAsCurrent(activity: Activity) {
        if (activityWeakReference.get() != null && activityWeakReference.get()!!
                .equals(activity)
        ) {
            activityWeakReference = WeakReference(null)
        }
    }

    // Replaces the current activity and starts any parked station socket intent from it, then
    // clears waitingIntent so it is never started twice.
    fun setCurrentActivity(activity: Activity) {
        activityWeakReference = WeakReference(activity)
        if (waitingIntent != null) {
            activity.startActivity(waitingIntent)
            waitingIntent = null
        }
    }

    // Only one snackbar is kept. The old one's dismiss listener is detached before it is
    // dismissed, so that listener cannot set showedSnackBar to null after the new snackbar has
    // been assigned. The new snackbar is placed in the activity's view with id
    // activity_layout_wrapper.
    fun showNotificationSnackbar(message: String?) {
        val activity = activityWeakReference.get()
        if (activity == null || activity.isFinishing) return
        showedSnackBar?.apply {
            setOnDismissListener(null)
            dismiss()
        }
        showedSnackBar = ZalvadexSnackBar(context).apply {
            updateStatusHeight(activity)
            text(message)
            setOnDismissListener { showedSnackBar = null }
            val parent = activity.findViewById<FrameLayout>(R.id.activity_layout_wrapper)
            show(parent)
            expand()
        }
    }

    // Shared launcher for pages that need no extras; it does nothing when no activity is held.
    fun startActivity(c: Class<*>?) {
        val intent = Intent(context, c)
        activityWeakReference.get()?.startActivity(intent)
    }

    // Stores the application context rather than the given one, so an activity passed in is not
    // retained.
    init {
        this.context = context.applicationContext
        this.eventService = eventService
    }

    // Let outside code reset the snackbar and charge-end state directly, for example from a
    // dialog's dismiss callback, so a later notification or stop-charge message is not blocked.
    companion object {
        @JvmStatic
        fun clearSnackBar(service: NavigatorService) {
            service.showedSnackBar = null
        }

        @JvmStatic
        fun clearChargeEndViewModel(service: NavigatorService, dialog: DialogInterface?) {
            service.chargeEndViewModel = null
        }
    }
}
