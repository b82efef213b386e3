/*
 * Shows one socket of a charging station and handles the actions a driver can take on it: starting
 * or stopping a charge by swiping, reserving, card and auto-charge enrollment, anonymous one-time
 * payment, coupons and smart charging. The socket and station DTOs are read from the station
 * service cache and refreshed through findStationById, whose results come back as MBassador events
 * that are handled here and moved to the main thread with runOnUiThread. A SocketChargingState is
 * created in onResume or on a successful fetch and destroyed in onStop, and it carries the
 * charging logic. onSocketChangeSocketStatus turns the cached state into a DisplayMode, and
 * setDisplayMode restyles the views for that mode. Allowed operations arrive as sets and are
 * cached in two snapshot fields, which later button decisions read.
 */
package com.zalvadex.mobile.android.driver.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.format.DateFormat
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import butterknife.BindView
import butterknife.OnClick
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity
import com.zalvadex.mobile.android.core.task.ExternalCouponCheckTask
import com.zalvadex.mobile.android.core.utils.CurrencyUtils
import com.zalvadex.mobile.android.core.utils.DateUtil
import com.zalvadex.mobile.android.core.utils.EnumUtil
import com.zalvadex.mobile.android.core.utils.LanguageUtil
import com.zalvadex.mobile.android.core.utils.LocaleUtils
import com.zalvadex.mobile.android.core.utils.NavigationUtils
import com.zalvadex.mobile.android.driver.factory.AndroidDriverColorFactory
import com.zalvadex.mobile.android.driver.factory.AndroidDriverImageFactory
import com.zalvadex.mobile.android.driver.factory.ReservationCaptionFactory
import com.zalvadex.mobile.android.driver.factory.SocketViewDataFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.charging.smartCharging.SmartChargingDefaultPageActivity
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.ActivityUtil
import com.zalvadex.mobile.android.driver.util.extention.isTrue
import com.zalvadex.mobile.android.driver.util.extention.fromHtml2
import com.zalvadex.mobile.android.driver.view.ZalvadexButton
import com.zalvadex.mobile.android.driver.view.slider.SocketSwipeView
import com.zalvadex.mobile.android.driver.widget.AutoChargeDialogs
import com.zalvadex.mobile.android.driver.widget.CallSupportDialog
import com.zalvadex.mobile.android.driver.widget.ExternalCouponDialog
import com.zalvadex.mobile.android.driver.widget.ReservationTermsDialog
import com.zalvadex.mobile.android.driver.widget.otp.OTPCouponErrorDialog
import com.zalvadex.mobile.android.driver.widget.otp.OneTimeDialogs
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenOtpDropInService
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.event.SmartChargingDefaultPageEvent
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.core.model.api.BillingChargingEstimation
import com.zalvadex.mobile.core.model.api.ControllerResponse
import com.zalvadex.mobile.core.model.api.billing.BillingReservationDataDto
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto
import com.zalvadex.mobile.core.model.api.billing.card.BillingPending3dsDataDto
import com.zalvadex.mobile.core.model.api.enums.ChargingSpeed
import com.zalvadex.mobile.core.model.api.enums.CouponType
import com.zalvadex.mobile.core.model.api.enums.Currency
import com.zalvadex.mobile.core.model.api.enums.SocketStatus
import com.zalvadex.mobile.core.model.api.enums.StationOperation
import com.zalvadex.mobile.core.model.api.enums.StationServerOperation
import com.zalvadex.mobile.core.model.api.enums.StationStatus
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.core.model.api.message.AsyncOperationErrorMessage
import com.zalvadex.mobile.core.model.api.message.AutoChargeEnrollmentStatusRejectMessage
import com.zalvadex.mobile.core.model.api.message.BillingChargingEstimationMessage
import com.zalvadex.mobile.core.model.api.message.SocketReservationDtoMessage
import com.zalvadex.mobile.core.model.api.station.BillingStationSocketDailyPricingModelDto
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.model.api.station.StationSocketDto
import com.zalvadex.mobile.core.model.api.station.isNotEmptySocketPrices
import com.zalvadex.mobile.core.service.OperationCallback
import com.zalvadex.mobile.core.service.SimpleApiCallback
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.core.util.resolveChargerHostLogo
import com.zalvadex.mobile.core.util.isSocketAvailable
import com.zalvadex.mobile.core.util.isSocketCharging
import com.zalvadex.mobile.driver.core.event.page.ReportIssuePageEvent
import com.zalvadex.mobile.driver.core.event.service.ReservationServiceEvent
import com.zalvadex.mobile.driver.core.event.service.StationServiceEvent
import com.zalvadex.mobile.driver.core.event.state.SocketChargingStateEvent
import com.zalvadex.mobile.driver.core.model.StationServiceEventType
import com.zalvadex.mobile.driver.core.state.SocketChargingState
import com.google.gson.Gson
import com.rey.material.widget.ProgressView
import com.squareup.picasso.Callback
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Calendar
import java.util.HashSet
import java.util.regex.Pattern
import javax.inject.Inject
import net.engio.mbassy.listener.Filter
import retrofit2.Response

/**
 * Handles swipe, reservation, enrollment and payment callbacks. requiresLoggedInAuthentication
 * returns false, so logged-out users can also open the page; onSocketChangeSocketStatus shows them
 * NOT_LOGGED_IN unless anonymous self-service charging is configured.
 */
class StationSocketPageActivity : ApiAwareActionBarActivity() {

    /**
     * The visual states that setDisplayMode can apply. processInstructions and
     * setStatusInstructionText build string resource names from these constants, for example
     * "socketPageView_SocketAction_CHARGING". Renaming a constant changes which resource is looked
     * up, and a missing resource gives an empty text.
     */
    enum class DisplayMode {
        AVAILABLE,
        UNAVAILABLE,
        VALIDATION_ERROR,
        CHARGING,
        AFTER_CHARGE,
        PENDING,
        PENDING_CARD_ENROLLMENT,
        PENDING_AUTOCHARGE,
        RESERVED,
        RESERVED_BY_ME,
        NOT_LOGGED_IN,
        APPLICATION_OFFLINE,
        STATION_OFFLINE,
        IN_MAINTENANCE,
        STATION_NOT_MANAGED
    }


    @BindView(R.id.station_socket_item_status_text)
    @JvmField
    var socketStatusText: TextView? = null

    @BindView(R.id.station_socket_item_charging_speed)
    @JvmField
    var socketChargingModeImageView: ImageView? = null

    @BindView(R.id.station_socket_item_socket_status)
    @JvmField
    var socketStatusImageView: ImageView? = null

    /**
     * The swipe control used to start or stop a charge. A completed swipe reaches
     * onCarSwipeAction. setEnableSocketAction switches it on and off, and setDisplayMode sets its
     * busy, action and no-message flags.
     */
    @BindView(R.id.swipe_view)
    lateinit var socketSwipeView: SocketSwipeView

    @BindView(R.id.station_socket_name_text)
    lateinit var socketNameView: TextView

    @BindView(R.id.socket_estimated_cost_text)
    lateinit var estimatedCostText: TextView

    @BindView(R.id.socket_estimated_energy_text)
    lateinit var estimatedEnergyText: TextView

    @BindView(R.id.socket_estimated_current_text)
    lateinit var estimatedCurrentText: TextView

    @BindView(R.id.socket_soc_text)
    lateinit var socText: TextView

    @BindView(R.id.socket_status_loader)
    @JvmField
    var statusLoader: ProgressView? = null

    @BindView(R.id.socket_status_instruction_text)
    @JvmField
    var statusInstructionText: TextView? = null

    @BindView(R.id.socket_action_instruction_text)
    @JvmField
    var actionInstructionText: TextView? = null

    @BindView(R.id.socket_explain_instruction_text)
    @JvmField
    var explainInstructionText: TextView? = null

    @BindView(R.id.station_socket_item_hourly_rate)
    @JvmField
    var tariffText: TextView? = null

    @BindView(R.id.reserve_now_button)
    lateinit var reserveButton: Button

    @BindView(R.id.pricing_view_btn_details)
    lateinit var priceMoreDetailsBtn: LinearLayout

    @BindView(R.id.pricing_view_btn_text)
    lateinit var priceMoreDetailsBtnText: TextView

    @BindView(R.id.auto_buttons_container)
    lateinit var autoButtonsContainer: ViewGroup

    @BindView(R.id.auto_charge_button)
    lateinit var autoChargeButton: Button

    @BindView(R.id.enroll_card)
    lateinit var enrollCard: ZalvadexButton

    @BindView(R.id.socket_charge_container)
    @JvmField
    var chargeContainer: LinearLayout? = null

    @BindView(R.id.station_socket_item_max_power)
    @JvmField
    var maxPowerText: TextView? = null

    @BindView(R.id.station_socket_charge_session_text)
    lateinit var chargeSessionText: TextView

    /**
     * tickChargingCounter writes the elapsed time here as hh:mm:ss. setDisplayMode sets it to
     * 00:00:00 when it enters CHARGING.
     */
    @BindView(R.id.socket_charge_counter_text)
    @JvmField
    var chargeCounterText: TextSwitcher? = null

    @BindView(R.id.has_tesla_adapter_container)
    lateinit var hasTeslaAdapterContainer: LinearLayout

    @BindView(R.id.station_socket_item_operator_icon_divider)
    lateinit var operatorIconDivider: View

    @BindView(R.id.station_socket_item_operator_icon)
    lateinit var operatorIcon: ImageView

    @BindView(R.id.btn_call_support)
    lateinit var btnCallSupport: TextView

    @BindView(R.id.smart_charging_container)
    lateinit var smartChargingButton: ConstraintLayout

    @BindView(R.id.socket_start_charge_now_button)
    lateinit var startChargeNowButton: Button

    @BindView(R.id.smart_charging_mode_text)
    lateinit var smartChargingModeText: AppCompatTextView

    @BindView(R.id.smart_charging_departure_time)
    lateinit var smartChargingDepatureTime: AppCompatTextView

    @BindView(R.id.ic_smart_charging_mode)
    lateinit var smartChargingIcon: AppCompatImageView

    /**
     * Read from the intent or the saved state in onCreate and written back in onSaveInstanceState.
     * They are the keys for every cache lookup in the station service.
     */
    var socketId: Long = 0
    var stationId: Long = 0

    /**
     * Cached copies that are reloaded in onResume, on FETCH_SUCCESS and in renderSocketInfo. Many
     * methods dereference them with !!, so those methods only work after a successful lookup.
     */
    private var stationSocketDto: StationSocketDto? = null
    private var stationDto: StationDto? = null

    /**
     * Drives the anonymous one-time payment flow. postInit installs its callbacks and onDestroy
     * clears them.
     */
    private var oneTimeDialogs: OneTimeDialogs? = null
    /**
     * Created in setupAutoCharge at the end of onCreate. onSocketChangeSocketStatus dereferences
     * it with !!. The first layout pass and onResume both come after onCreate, so it is set before
     * either of them reaches that call.
     */
    var autoChargeDialogs: AutoChargeDialogs? = null

    private var navigateMenuItem: MenuItem? = null
    private var reportMenuItem: MenuItem? = null

    /**
     * Holds the card and coupon of a finished one-time payment flow while no SocketChargingState
     * exists. retryOneTimePaymentStartCharge hands them over and clears both.
     */
    var pendingAnonymousCard: BillingCardDto? = null
    var pendingCouponCode: String? = null

    /**
     * Holds an Adyen 3DS continuation that arrived while the charging state was null.
     * executePendingAction runs it once and drops it.
     */
    private var pendingAction: Runnable? = null

    /**
     * A snapshot that is replaced as a whole on each onSocketChangeAllowedSocketOperations call.
     * refreshEstimations and the CHARGING branch of setDisplayMode read it without asking
     * SocketChargingState again.
     */
    private val lastKnownAllowedOperations = HashSet<StationOperation>()
    /**
     * The server-side counterpart. It is read by the reservation checks isReserveByDateEnabled,
     * showReservationButtonEnabled and refreshReservationButtons.
     */
    private val lastKnownAllowedServerOperations = HashSet<StationServerOperation>()
    /**
     * Null between onStop and the next onResume or FETCH_SUCCESS. Payment and 3DS results that
     * arrive in that gap are parked in the pending fields.
     */
    var socketChargingState: SocketChargingState? = null
    /**
     * True only from the end of onResume until onPause. updateViewWithApiServiceStatus uses it so
     * that a service-up signal refreshes the socket only while the page is in the foreground.
     */
    private var activityResumed = false

    /**
     * Guard to prevent having too many calls to refresh for the socket.
     */
    private var refreshingSocket = false

    /**
     * Kept so that showExternalCoupon does not open a second dialog while one is still showing.
     */
    private var externalCouponDialog: ExternalCouponDialog? = null

    /**
     * Set in postInit from the payment method service. When true, the one-time flow gets a Stripe
     * card-ready listener.
     */
    private var isStripe = false

    companion object {

        /**
         * Separates the bullet items in socket model instructions, both inside a language section
         * and in plain text.
         */
        private const val STRING_ARRAY_DELIMITER = ";"
        /**
         * The request code for CouponActivity. onActivityResult matches it before the Adyen code.
         */
        const val COUPON_VALIDATION_REQUEST_CODE = 9
        /**
         * setDisplayMode ends with setAction(true) only for these modes. CHARGING, AFTER_CHARGE
         * and the three PENDING modes are not listed, so they end with setAction(false).
         */
        private val ACTION_ENABLED_MODES = listOf(
            DisplayMode.AVAILABLE,
            DisplayMode.RESERVED_BY_ME,
            DisplayMode.RESERVED,
            DisplayMode.UNAVAILABLE,
            DisplayMode.STATION_OFFLINE,
            DisplayMode.APPLICATION_OFFLINE,
            DisplayMode.IN_MAINTENANCE,
            DisplayMode.VALIDATION_ERROR,
            DisplayMode.NOT_LOGGED_IN,
            DisplayMode.STATION_NOT_MANAGED
        )

        /**
         * Both ids are forced with !!, so a null id throws a NullPointerException here. The
         * autoStart flag is read once by applySocketState and then removed from the intent.
         */
        @JvmStatic
        fun makeIntent(context: Context?, stationId: Long?, socketId: Long?, autoStart: Boolean): Intent {
            val args = Bundle()
            args.putLong("socketId", socketId!!)
            args.putLong("stationId", stationId!!)
            args.putBoolean("autoStart", autoStart)
            val intent = Intent(context, StationSocketPageActivity::class.java)
            intent.putExtras(args)
            return intent
        }
    }

    /**
     * The order matters: dependencies are injected, the layout is set and the views are bound
     * before any view is used. The socket is then taken from the cache, or a fetch is requested
     * when it is missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When creation aborts, no view is bound and no state is created. That is why onDestroy
        // checks isInitialized before it touches the lateinit views.
        if (shouldAbortCreation()) {
            return
        }

        setHandleEventService(false)
        val component = component()
        // The component injects dependencies first. setContentView comes before injectViews
        // because the bindings look views up in the inflated layout.
        component.inject(this)
        setContentView(R.layout.activity_station_socket_page)
        injectViews()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        btnCallSupport.paintFlags = btnCallSupport.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        oneTimeDialogs = OneTimeDialogs(this)

        val paymentMethodService = applicationServiceLocator!!.paymentMethodService

        if (paymentMethodService.isAdyen()) {
        }

        socketId = ActivityUtil.getLongExtra(intent, savedInstanceState, "socketId")
        stationId = ActivityUtil.getLongExtra(intent, savedInstanceState, "stationId")

        // A cache hit runs postInit at once. A miss triggers findStationById, and the result
        // arrives as a StationServiceEvent, where FETCH_SUCCESS runs postInit.
        stationSocketDto = applicationServiceLocator!!.stationService.getSocketById(stationId, socketId)

        if (stationSocketDto != null) {
            postInit()
        } else {
            applicationServiceLocator!!.stationService.findStationById(stationId)
        }

        // Runs once, after the first layout pass, and removes itself first so that later layouts
        // do not repeat it. Empty operation sets are pushed first so that the swipe, enrollment
        // and reservation controls start disabled or hidden until SocketChargingState reports the
        // real sets.
        socketSwipeView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                socketSwipeView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                onSocketChangeAllowedSocketOperations(HashSet())
                onSocketChangeAllowedStationServerSocketOperations(HashSet())
                if (stationSocketDto != null) {
                    onSocketChangeSocketStatus(stationSocketDto!!.socketStatusId)
                }
            }
        })

        smartChargingButton.setOnClickListener { onSmartChargingClick() }

        startChargeNowButton.setOnClickListener { startChargeNowClick() }

        // Tints each non-null start, top, end and bottom drawable of the reserve button with
        // button_positive_text and keeps its bounds. Empty slots stay null. The array is then
        // written back in the same start, top, end, bottom order.
        val sdrawableCompat = reserveButton.compoundDrawablesRelative
        for (i in sdrawableCompat.indices) {
            val childDrawable = sdrawableCompat[i]
            if (childDrawable != null) {
                val bounds = childDrawable.bounds
                val wrappedDrawable = DrawableCompat.wrap(childDrawable)
                wrappedDrawable.bounds = bounds
                DrawableCompat.setTint(wrappedDrawable.mutate(), reserveButton.context.resources.getColor(R.color.button_positive_text))
                sdrawableCompat[i] = childDrawable
            }
        }

        reserveButton.setCompoundDrawablesRelative(
            sdrawableCompat[0],
            sdrawableCompat[1],
            sdrawableCompat[2],
            sdrawableCompat[3]
        )

        // A finished swipe is logged as a start-charge swipe only when a start is allowed.
        // onCarSwipeAction then decides between starting, stopping or showing an error.
        socketSwipeView.setCallback(object : SocketSwipeView.Callback {
            override fun onStartDrag() {
                // For now no actions taken here.
            }

            override fun onSwiped() {
                socketChargingState?.let { sc -> if (sc.allowStartCharge()) AnalyticsUtil.get().log(DrAnalyticEvent.connector_start_charge_swipe) }
                onCarSwipeAction()
            }
        })

        // Auto-charge dialogs are set up before a smart-charging deep link in the launch intent
        // can open another page.
        setupAutoCharge()
        processSmartChargeIntent(intent)
    }

    /**
     * Acts only while the socket is charging. It publishes an event carrying the transaction
     * token, the socket id and the anonymous session token, or null for the token when there is no
     * anonymous session. Other code handles that event and opens the smart-charging page.
     */
    fun onSmartChargingClick() {
        socketChargingState?.let { sc ->
            if (sc.isCharging) {
                val systemServiceLocator = systemServiceLocator
                val anonymousSessionToken = if (systemServiceLocator != null && systemServiceLocator!!.anonymousSessionService != null &&
                    systemServiceLocator!!.anonymousSessionService.hasAnonymousSession()
                ) systemServiceLocator!!.anonymousSessionService.anonymousSession.sessionToken else null
                val eventService = systemServiceLocator!!.getEventService<Any>()
                val id = stationSocketDto!!.id
                val txToken = sc.txToken
                eventService.publish(SmartChargingDefaultPageEvent(txToken, id, anonymousSessionToken))
            }
        }
    }

    /**
     * The button is disabled right away to block repeated taps.
     * onSocketChangeAllowedSocketOperations sets it enabled again from START_CHARGE_NOW.
     */
    fun startChargeNowClick() {
        socketChargingState?.let { sc ->
            if (sc.isCharging) {
                startChargeNowButton.isEnabled = false
                sc.startChargeNow()
            }
        }
    }

    /**
     * Keeps references to the report and navigate items. When the DTOs are not loaded yet,
     * postInit calls updateMenu later. updateMenu does nothing while these references are null.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.activity_charging_menu, menu)
        reportMenuItem = menu.findItem(R.id.activity_station_menu_report)
        navigateMenuItem = menu.findItem(R.id.activity_station_menu_navigate)

        if (stationSocketDto != null && stationDto != null) {
            updateMenu()
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Listeners are detached only from views that were bound, since onCreate may have returned
     * early. Fields are set to null so that later callbacks find nothing to touch.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this::smartChargingButton.isInitialized) {
            smartChargingButton.setOnClickListener(null)
        }
        if (this::startChargeNowButton.isInitialized) {
            startChargeNowButton.setOnClickListener(null)
        }
        if (this::socketSwipeView.isInitialized) {
            socketSwipeView.setCallback(null)
        }
        if (this::reserveButton.isInitialized) {
            reserveButton.setOnClickListener(null)
        }
        applicationServiceLocator = null
        maxPowerText = null
        socketStatusText = null
        tariffText = null
        socketStatusImageView = null
        socketChargingModeImageView = null
        statusInstructionText = null
        actionInstructionText = null
        explainInstructionText = null
        chargeCounterText = null
        chargeContainer = null
        statusLoader = null
        stationSocketDto = null
        if (oneTimeDialogs != null) {
            oneTimeDialogs?.setFlowSuccessCallback(null)
            oneTimeDialogs?.setCancelCallback(null)
            oneTimeDialogs = null
        }
        autoChargeDialogs = null
    }

    /**
     * Asks for confirmation first. Only the positive button starts card enrollment through
     * startEnrollCard.
     */
    fun onEnrollClick() {
        AlertDialog.Builder(this, R.style.ZalvadexAlertDialog)
            .setTitle(R.string.charger_rfid_card_enrollment_dialog_title)
            .setMessage(R.string.charger_rfid_card_enrollment_dialog_description)
            .setPositiveButton(R.string.common_ok) { dialog, id -> startEnrollCard() }
            .setNegativeButton(R.string.common_cancel, null)
            .create().show()
    }

    /**
     * The activity's own intent is not replaced here, so applySocketState still reads autoStart
     * from the intent the page was started with. Only the smart-charging extras of the new intent
     * are used.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        processSmartChargeIntent(intent)
    }

    /**
     * Navigate returns true only when the station is loaded and otherwise falls through to super.
     * Report returns true even when there is no station to report.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.activity_station_menu_navigate -> {
                AnalyticsUtil.get().log(DrAnalyticEvent.socket_navigate_button_click)
                if (null != stationDto) {
                    NavigationUtils.openNavigation(
                        this,
                        stationDto!!.latitude,
                        stationDto!!.longitude,
                        stationDto!!.caption
                    )
                    return true
                }
            }
            R.id.activity_station_menu_report -> {
                AnalyticsUtil.get().log(DrAnalyticEvent.socket_report_button_click)
                if (null != stationDto) {
                    val reportIssuePageEvent = ReportIssuePageEvent()
                    reportIssuePageEvent.stationId = stationDto!!.id
                    systemServiceLocator!!.getEventService<Any>().publish(reportIssuePageEvent)
                }
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Three kinds of result arrive here. A coupon result stores the code and retries a pending
     * one-time charge. The Adyen result carries JSON 3DS data. Any other request code is passed to
     * oneTimeDialogs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == COUPON_VALIDATION_REQUEST_CODE) {
            // retryOneTimePaymentStartCharge acts only if a card is pending, so a coupon result
            // with no pending card only stores the code.
            pendingCouponCode = CouponActivity.getCoupon(data)
            retryOneTimePaymentStartCharge()
            return
        }
        if (requestCode == AdyenPaymentPageActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                val adyenResult = data.getStringExtra("adyen_result")
                // Gson returns null for a null JSON string, so a missing "adyen_result" extra ends
                // in the null check below.
                val pending3dsData = Gson().fromJson(adyenResult, BillingPending3dsDataDto::class.java)
                if (pending3dsData != null && !pending3dsData.paymentIdentification.isNullOrEmpty()) {
                    val socketChargingState = socketChargingState
                    if (socketChargingState != null) {
                        socketChargingState.proceedAdyenOtp(pending3dsData.paymentIdentification, pending3dsData.billingCardDto)
                    } else {
                        // Deferred until a SocketChargingState exists. onResume and FETCH_SUCCESS
                        // run it through executePendingAction.
                        pendingAction = Runnable { proceedAdyen3ds(pending3dsData) }
                    }
                }
            }
        } else {
            oneTimeDialogs?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Reached through pendingAction. executePendingAction runs it only when the state is set, so
     * the safe call does nothing only if the state was cleared in between.
     */
    fun proceedAdyen3ds(pending3dsData: BillingPending3dsDataDto) {
        this.socketChargingState?.proceedAdyenOtp(pending3dsData.paymentIdentification, pending3dsData.billingCardDto)
    }

    override fun onPause() {
        super.onPause()
        activityResumed = false
    }

    /**
     * The branches key on the ordinal of the event type, so reordering that enum's constants
     * changes which branch runs.
     */
    @net.engio.mbassy.listener.Handler(filters = [Filter(AliveObjectFilter::class)])
    fun onReservationEvent(event: ReservationServiceEvent) {
        val applicationDisplayFactory = systemServiceLocator!!.applicationDisplayFactory
        when (event.type.ordinal) {
            // Reservation buttons are rebuilt only when reserving by date is allowed, using the
            // last known server operations.
            1 -> {
                if (showReservationButtonEnabled())
                    updateReservationButtons(lastKnownAllowedServerOperations)
            }
            4 -> {
                getString(R.string.common_loading)
                applicationDisplayFactory.openSettings(this)
            }
            // This branch receives the reservation terms. Picking a term in ReservationTermsDialog
            // leads to confirmReservation, with the cancellation settings read from configuration
            // beforehand. An empty or null list shows reservation_not_possible.
            5 -> {
                val termsDtos = event.reservationDataList
                if (termsDtos != null && termsDtos.isNotEmpty()) {
                    val allowedMinutes =
                        applicationServiceLocator!!.configurationManager.reservationCancellationAllowedMinutes
                    val dontAllowCancellationAfterGracePeriod = applicationServiceLocator!!.configurationManager
                        .reserveNowDontAllowCancellationAfterGracePeriod

                    ReservationTermsDialog(
                        this,
                        applicationServiceLocator!!.configurationManager.showAllottedTimeTextInReserveNow(),
                        event.reservationDataList
                    ).withListener { termsDto ->
                        confirmReservation(allowedMinutes, dontAllowCancellationAfterGracePeriod, termsDto)
                    }.show()
                } else {
                    applicationDisplayFactory.showError(getString(R.string.reservation_not_possible))
                }
            }
            6 -> {
                val error = event.errorType
                applicationDisplayFactory.showError(EnumUtil.getLocalizedName(this, error))
            }
            7 -> applicationDisplayFactory.hideProgress()
            else -> {
            }
        }
    }

    /**
     * Both DTOs are reloaded from the cache because they may have changed while the page was
     * stopped. The charging state is recreated here because onStop destroyed it.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsUtil.get().log(DrAnalyticEvent.connector_page_show)
        stationSocketDto = applicationServiceLocator!!.stationService.getSocketById(stationId, socketId)
        stationDto = applicationServiceLocator!!.stationService.getStationById(stationId)

        if (stationSocketDto != null) {
            if (socketChargingState == null) {
                socketChargingState = SocketChargingState(systemServiceLocator, applicationServiceLocator, stationSocketDto)
            }
            // The status is applied before renderSocketInfo. It requires socketChargingState,
            // which was created just above whenever the socket is cached.
            onSocketChangeSocketStatus(stationSocketDto!!.socketStatusId)
            renderSocketInfo()
        } else {
            refreshSocket()
        }

        // postInit runs again on every resume with a cached socket. It refreshes the title and
        // names and installs the one-time payment callbacks once more.
        if (stationSocketDto != null) {
            postInit()
        }

        // Resumes any payment parked while the state was null, then tells the web socket service
        // which station is in view.
        retryOneTimePaymentStartCharge()
        systemServiceLocator!!.webSocketService.sendViewedStationId(stationId)

        val isLoggedIn = systemServiceLocator!!.authenticationService.isLoggedIn

        if (isLoggedIn && isReserveByDateEnabled()) {
            applicationServiceLocator!!.reservationService.fetchCustomerReservations()
        }

        executePendingAction()

        // Set last, so that updateViewWithApiServiceStatus does not start a refresh while onResume
        // is still running.
        activityResumed = true
    }

    /**
     * Needs RESERVE_SOCKET_BY_DATE among the server operations and a socket that is not in
     * maintenance. A cached socket whose inMaintenance is null throws at the !!.
     */
    private fun isReserveByDateEnabled(): Boolean {
        val inMaintenance = stationSocketDto != null && stationSocketDto!!.inMaintenance!!
        return lastKnownAllowedServerOperations.contains(StationServerOperation.RESERVE_SOCKET_BY_DATE) && !inMaintenance
    }

    /**
     * Lets ActivityUtil.getLongExtra recover the ids after the process or activity is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("socketId", socketId)
        outState.putLong("stationId", stationId)
    }

    /**
     * Bus events may arrive off the main thread, so handling moves to the UI thread.
     */
    @net.engio.mbassy.listener.Handler(filters = [Filter(AliveObjectFilter::class)])
    fun onSocketChargingStateEvent(event: SocketChargingStateEvent) {
        runOnUiThread { handleChargingStateEvent(event) }
    }

    @SuppressLint("StringFormatInvalid")
    fun handleChargingStateEvent(event: SocketChargingStateEvent) {
        run {
            if (systemServiceLocator != null && stationSocketDto != null) {
                val applicationDisplayFactory = systemServiceLocator!!.applicationDisplayFactory
                when (event.eventType.ordinal) {
                    0, 5, 9, 13, 17, 21 -> runOnUiThread { showLoadingIfNeeded() }
                    1, 6, 10, 14, 18, 22 -> runOnUiThread {
                        systemServiceLocator!!.applicationDisplayFactory.hideProgress()
                    }
                    2 -> onSocketChangeApproveStartChargePending()
                    // Error branch. It resets the swipe and picks a message: special cases first,
                    // then a resource named after the error type, then the enum's localized name,
                    // and finally the network error text.
                    3, 8, 16 -> {
                        resetCarPosition()
                        val error = event.errorMessage
                        if (error != null && error.errorType != null) {
                            val errorType = event.errorMessage.errorType
                            var message: String? = when (errorType) {
                                ErrorType.DRIVER_MUST_APPROVE_CONSENTS -> EnumUtil.getLocalizedName(this, event.errorMessage.errorType)
                                // These cases read messageKey as an integer for the format
                                // argument. A non-numeric key throws NumberFormatException, and a
                                // null key throws at the !!.
                                ErrorType.EXCEEDED_MAX_RESERVE_NOW_PER_DRIVER -> getString(
                                    R.string.error_type_EXCEEDED_MAX_RESERVE_NOW_PER_DRIVER,
                                    event.errorMessage.messageKey!!.toInt()
                                )
                                ErrorType.NOT_MIN_INTERVAL_BETWEEN_RESERVATION_EXPIRATION_AND_NEW -> getString(
                                    R.string.error_type_NOT_MIN_INTERVAL_BETWEEN_RESERVATION_EXPIRATION_AND_NEW,
                                    event.errorMessage.messageKey!!.toInt()
                                )
                                ErrorType.INSUFFICIENT_LEAD_TIME_BEFORE_RESERVE -> getString(
                                    R.string.error_type_TOO_MUCH_LEAD_TIME_BEFORE_RESERVE,
                                    event.errorMessage.messageKey!!.toInt()
                                )
                                ErrorType.STATION_RESERVED_TO_OTHER_CUSTOMER -> getString(R.string.error_type_STATION_RESERVED_TO_OTHER_CUSTOMER)
                                // Coupon errors open a dialog instead of a toast and stop further
                                // handling.
                                ErrorType.COUPON_NOT_FOUND,
                                ErrorType.CAN_NOT_DELETE_COUPON_THAT_HAS_BEEN_USED_BY_DRIVER,
                                ErrorType.COUPON_ALREADY_EXIST,
                                ErrorType.COUPON_EXPIRED,
                                ErrorType.COUPON_EXCEED_MAX_USAGE -> {
                                    showCouponErrorDialog(errorType)
                                    return@run
                                }
                                else -> try {
                                    // Builds a resource name from the error type. For
                                    // REQUIRES_PAYMENT it looks up
                                    // "socketPageView_toast_error_REQUIRES_PAYMENT". getIdentifier
                                    // returns 0 when the name does not exist, and getString(0)
                                    // throws NotFoundException, which gives null here.
                                    getString(
                                        resources.getIdentifier(
                                            java.lang.String.format("socketPageView_toast_error_%s", errorType),
                                            "string",
                                            packageName
                                        )
                                    )
                                } catch (e: Resources.NotFoundException) {
                                    null
                                }
                            }
                            if (message == null) {
                                message = EnumUtil.getLocalizedName(this, errorType)
                            }
                            if (event.errorMessage.errorType != null && event.errorMessage.errorType == ErrorType.INVALID_REQUEST_DATA &&
                                event.errorMessage.messageKey != null
                            ) {
                                // For INVALID_REQUEST_DATA the text after "Message:" replaces the
                                // message. "code 400 Message: bad date" gives " bad date", with
                                // the leading space kept. "xMessage:" splits to ["x"] after
                                // dropLastWhile, so getOrElse yields "" and the earlier message
                                // stays.
                                val requestDataMessage = event.errorMessage.messageKey!!.split("Message:").dropLastWhile { it.isEmpty() }.toTypedArray().getOrElse(1) { "" }
                                if (!requestDataMessage.isEmpty()) {
                                    message = requestDataMessage
                                }
                            }
                            if (message != null) {
                                applicationDisplayFactory.showError(message)
                            } else {
                                applicationDisplayFactory.showError(getString(R.string.socketPageView_network_error))
                            }
                        } else {
                            // Without a typed error, the operation response's reason is shown.
                            // With no response either, the generic network error is shown.
                            val operationResponse = event.operationResponse
                            if (operationResponse != null) {
                                applicationDisplayFactory.showError(operationResponse.reason)
                            } else {
                                applicationDisplayFactory.showError(getString(R.string.socketPageView_network_error))
                            }
                        }
                    }
                    4 -> {
                        applicationDisplayFactory.showError(getString(R.string.socketPageView_rejected_START_CHARGE_REJECTED))
                        resetCarPosition()
                    }
                    7 -> onStopChargeSuccess()
                    // After a successful reservation, the by-date list is fetched again when that
                    // feature is allowed, and the reservation's end time is shown in short form.
                    15 -> {
                        if (isReserveByDateEnabled()) {
                            applicationServiceLocator!!.reservationService.fetchCustomerReservations()
                        }
                        val reservation = event.stationReservation
                        if (reservation != null) {
                            applicationDisplayFactory.showMessage(
                                getString(R.string.reserve_now_success, DateUtil.formatShortTime(this, reservation.endOn))
                            )
                        }
                    }
                    19 -> {
                        applicationDisplayFactory.showMessageRes(R.string.fragment_reservation_cancel_success)
                        if (isReserveByDateEnabled()) {
                            applicationServiceLocator!!.reservationService.fetchCustomerReservations()
                        }
                    }
                    // Cancellation failure. A consent error comes first, then the custom
                    // RESERVATION_CANCELED error, then typed errors; anything else shows the
                    // network error.
                    20 -> {
                        val error = event.errorMessage
                        if (error != null && error.errorType == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                            applicationDisplayFactory.showError(EnumUtil.getLocalizedName(this, event.errorMessage.errorType))
                        } else if (SocketChargingStateEvent.CustomError.RESERVATION_CANCELED == event.customError) {
                            systemServiceLocator!!.applicationDisplayFactory.showError(getString(R.string.charger_reservation_cancel_failed))
                        } else if (event.errorMessage != null && event.errorMessage.errorType != null) {
                            val errorType = event.errorMessage.errorType
                            if (errorType == ErrorType.REQUIRES_PAYMENT) {
                                val res = resources
                                // REQUIRES_PAYMENT carries "amount:ISO" in messageKey, for example
                                // "2.50:EUR", which gives BigDecimal 2.50 and the currency found
                                // by that code. Confirming retries the cancellation with the fee
                                // flag set to true.
                                val feeParts = event.errorMessage.messageKey!!.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
                                val fee = BigDecimal(feeParts[0])
                                val feeCurrency = Currency.getByIsoCode(feeParts[1])
                                systemServiceLocator!!.applicationDisplayFactory.createConfirmDialog(
                                    this,
                                    res.getString(R.string.fragment_reservation_cancel_title),
                                    res.getString(
                                        R.string.fragment_reservation_cancel_confirmation_with_fee,
                                        CurrencyUtils.formatPrice(this, fee, feeCurrency, false)
                                    )
                                ) { socketChargingState?.cancelSocketReservation(true) }
                            } else {
                                applicationDisplayFactory.showError(EnumUtil.getLocalizedName(this, errorType))
                            }
                        } else {
                            applicationDisplayFactory.showError(getString(R.string.socketPageView_network_error))
                        }
                    }
                    23 -> applicationDisplayFactory.showMessage(getString(R.string.charging_session_boost_success))
                    24 -> applicationDisplayFactory.showError(getString(R.string.charging_session_boost_failed))
                    25 -> resetCarPosition()
                    26 -> updateChargingCounter()
                    27 -> {
                        updateChargingCounter()
                        renderSocketInfo()
                    }
                    // runOnUiThread runs the block at once when it is already on the main thread,
                    // which is where this handler runs.
                    28 -> {
                        if (socketChargingState != null) {
                            runOnUiThread { applySocketState(applicationDisplayFactory) }
                        }
                    }
                    // Consent errors open the consent page for paying logged-in users and show an
                    // error for everyone else. NO_MATCHING_PLAN goes to updatePriceMoreDetailsBtn.
                    // The status is re-applied in every case.
                    29 -> {
                        val error = event.errorMessage
                        if (error != null && error.errorType != null) {
                            when (event.errorMessage.errorType) {
                                ErrorType.DRIVER_MUST_APPROVE_CONSENTS -> {
                                    if (systemServiceLocator!!.authenticationService.isLoggedInPayingEntity) {
                                        DriverConsentUpdateActivity.startEmpty(this)
                                    } else {
                                        applicationDisplayFactory.showError(EnumUtil.getLocalizedName(this, event.errorMessage.errorType))
                                    }
                                }
                                ErrorType.NO_MATCHING_PLAN -> updatePriceMoreDetailsBtn(event.errorMessage.errorType!!)
                                else -> {
                                }
                            }
                        }
                        onSocketChangeSocketStatus(stationSocketDto!!.socketStatusId)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Progress is opened only when the display factory reports that it is not available.
     */
    fun showLoadingIfNeeded() {
        if (!systemServiceLocator!!.applicationDisplayFactory.isAvailable()) {
            val progressFactory = systemServiceLocator!!.applicationDisplayFactory
            getString(R.string.common_loading)
            progressFactory.openSettings(this)
        }
    }

    /**
     * Pushes the state's operation sets and the current status to the views. Requires
     * socketChargingState and stationSocketDto.
     */
    fun applySocketState(applicationDisplayFactory: ApplicationDisplayFactory) {
        onSocketChangeAllowedSocketOperations(socketChargingState!!.allowedSocketOperations)
        onSocketChangeAllowedStationServerSocketOperations(socketChargingState!!.allowedStationServerSocketOperations)
        onSocketChangeSocketStatus(stationSocketDto!!.socketStatusId)
        // The autoStart flag triggers a swipe action only when a server start is allowed and
        // nothing is charging. The extra is removed whatever the outcome, so later state events
        // cannot start a charge again.
        if (socketChargingState!!.allowedSocketOperations != null &&
            socketChargingState!!.allowedSocketOperations.contains(StationOperation.START_CHARGE_FROM_SERVER) &&
            !socketChargingState!!.isCharging && intent.getBooleanExtra("autoStart", false)
        ) {
            onCarSwipeAction()
        }
        intent.removeExtra("autoStart")
        // Validation errors are shown as a toast only when reserving by date is allowed.
        if (showReservationButtonEnabled()) {
            val socketValidationError = socketChargingState!!.socketValidationError
            if (socketValidationError != null) {
                applicationDisplayFactory.showError(EnumUtil.getLocalizedName(this, socketValidationError))
            }
        }
    }

    /**
     * refreshSocket's guard drops the request if a fetch is already running.
     */
    override fun onSocketReconnected() {
        refreshSocket()
    }

    /**
     * Subscribes to the bus while started. refreshingSocket is cleared because a FETCH_END
     * published while the page was unsubscribed would otherwise block refreshes for good.
     */
    override fun onStart() {
        super.onStart()
        systemServiceLocator?.getEventService<Any>()?.subscribe(this)
        refreshingSocket = false
    }

    /**
     * Handles the fetch lifecycle and live socket updates. FETCH_END clears the refresh guard.
     * FETCH_SUCCESS rebuilds state from the cache.
     */
    @net.engio.mbassy.listener.Handler(filters = [Filter(AliveObjectFilter::class)])
    fun onStationServiceEvent(event: StationServiceEvent) {
        if (systemServiceLocator == null || isFinishing) return

        val stationServiceEventType = event.type
        val applicationDisplayFactory = systemServiceLocator!!.applicationDisplayFactory

        when (stationServiceEventType) {
            StationServiceEventType.FETCH_BEGIN -> runOnUiThread { showLoadingFromStationEvent(applicationDisplayFactory) }
            StationServiceEventType.FETCH_END -> {
                refreshingSocket = false
                runOnUiThread { applicationDisplayFactory.hideProgress() }
            }
            StationServiceEventType.FETCH_SUCCESS -> {
                stationSocketDto = applicationServiceLocator!!.stationService.getSocketById(stationId, socketId)
                stationDto = applicationServiceLocator!!.stationService.getStationById(stationId)
                // A station or socket that has disappeared from the cache closes the page. A
                // consent error leaves the page open.
                if (stationDto == null || stationSocketDto == null) {
                    val errorMessage = event.error
                    if (errorMessage == null || errorMessage.errorType != ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                        onBackPressed()
                    }
                    return
                }
                postInit()
                // Reuses the existing state and updates its socket, or creates one. Operations are
                // then reset to an empty set until the state reports the real set through event
                // 28.
                if (socketChargingState == null) {
                    socketChargingState = SocketChargingState(
                        systemServiceLocator,
                        applicationServiceLocator,
                        stationSocketDto
                    )
                } else {
                    socketChargingState!!.updateSocket(stationSocketDto)
                }
                renderSocketInfo()
                onSocketChangeSocketStatus(stationSocketDto!!.socketStatusId)
                onSocketChangeAllowedSocketOperations(HashSet<StationOperation>())
                retryOneTimePaymentStartCharge()
                executePendingAction()
            }
            // A consent error shows its localized text. Any other fetch error closes the page.
            StationServiceEventType.FETCH_ERROR -> {
                val errorMessage = event.error
                if (errorMessage != null && errorMessage.errorType == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                    val errorMessageString = EnumUtil.getLocalizedName(this, errorMessage.errorType)
                    if (errorMessageString != null) {
                        applicationDisplayFactory.showError(errorMessageString)
                    }
                } else {
                    onBackPressed()
                }
            }
            // This event carries only the new status; the reservation update carries the full socket. Both are ignored
            // for other sockets on the station.
            StationServiceEventType.SOCKET_STATUS_UPDATE -> {
                if (stationSocketDto == null) {
                    return
                }
                val socket = event.socket
                if (socket.id == stationSocketDto!!.id) {
                    val socketStatusId = socket.socketStatusId
                    runOnUiThread { applyStationSocketUpdate(socketStatusId) }
                }
            }
            StationServiceEventType.SOCKET_RESERVATION_UPDATE -> {
                if (stationSocketDto == null) {
                    return
                }
                val stationSocket = event.socket
                if (stationSocket.id == stationSocketDto!!.id) {
                    runOnUiThread { applyStationSocketUpdate(stationSocket) }
                }
            }
            StationServiceEventType.ESTIMATION_UPDATE -> {
                runOnUiThread { updateChargingEstimation(event.estimation) }
            }
            else -> {
            }
        }
    }

    /**
     * The status comes from the event, while renderSocketInfo reads the cached DTO. The external
     * coupon check is posted 500 ms later on the main looper, and checkCouponForStatus checks the
     * locator again because the page may be gone by then.
     */
    fun applyStationSocketUpdate(stationSocketId: SocketStatus?) {
        if (systemServiceLocator != null && stationSocketDto != null && !isFinishing) {
            onSocketChangeSocketStatus(stationSocketId)
            onSocketChangeApproveStartChargePending()
            renderSocketInfo()
            Handler(Looper.getMainLooper()).postDelayed({ checkCouponForStatus(stationSocketId) }, 500L)
        }
    }

    fun showLoadingFromStationEvent(applicationDisplayFactory: ApplicationDisplayFactory) {
        getString(R.string.common_loading)
        applicationDisplayFactory.openSettings(this)
    }

    fun checkCouponForStatus(stationSocketId: SocketStatus?) {
        if (systemServiceLocator != null) {
            checkExternalCoupon(stationSocketId)
        }
    }

    /**
     * Takes the status from the full socket in the event and rebuilds the reservation buttons when
     * reserving by date is allowed.
     */
    fun applyStationSocketUpdate(stationSocket: StationSocketDto) {
        if (systemServiceLocator != null && stationSocketDto != null && !isFinishing) {
            onSocketChangeSocketStatus(stationSocket.socketStatusId)
            onSocketChangeApproveStartChargePending()
            renderSocketInfo()
            if (showReservationButtonEnabled()) {
                updateReservationButtons(lastKnownAllowedServerOperations)
            }
        }
    }

    /**
     * For PREPARING or FINISHING, the status comes from the driver-side override when one is
     * configured. The local named reserved is true only when the socket is not reserved. preparing
     * receives the caller's currentlyLocallyCharging flag. Example: a PREPARING socket with
     * override AVAILABLE, CARD_ENROLLMENT allowed, a logged-in user and no maintenance or
     * reservation gives true.
     */
    private fun allowCardEnrollment(allowedSocketOperations: Set<StationOperation>, preparing: Boolean, socketStatusAfterSwitchForDriverSide: SocketStatus?): Boolean {
        val rfidAllowed = allowedSocketOperations.contains(StationOperation.CARD_ENROLLMENT)
        val status = if (stationSocketDto?.socketStatusId == SocketStatus.FINISHING || stationSocketDto?.socketStatusId == SocketStatus.PREPARING) {
            socketStatusAfterSwitchForDriverSide ?: stationSocketDto?.socketStatusId
        } else {
            stationSocketDto?.socketStatusId
        }
        val notInMaintenance = !stationSocketDto?.inMaintenance.isTrue() && !stationSocketDto?.stationInMaintenance.isTrue()
        val reserved = stationSocketDto?.reserved != true
        val availableForRfid = status != SocketStatus.FAULTED &&
            status != SocketStatus.UNKNOWN &&
            status != SocketStatus.NEW &&
            status != SocketStatus.CHARGING

        return notInMaintenance &&
            reserved &&
            availableForRfid &&
            rfidAllowed &&
            systemServiceLocator!!.authenticationService.isLoggedIn &&
            !preparing
    }

    /**
     * An anonymous user with a session for this socket asks for the estimation by session token.
     * Otherwise the estimation is fetched only while STOP_CHARGE_FROM_SERVER is allowed. Results
     * come back through ESTIMATION_UPDATE or BillingChargingEstimationMessage.
     */
    fun refreshEstimations() {
        if (!systemServiceLocator!!.authenticationService.isLoggedIn && systemServiceLocator!!.anonymousSessionService.hasSessionForId(socketId)) {
            val sessionKey = systemServiceLocator!!.anonymousSessionService.anonymousSession.sessionToken
            applicationServiceLocator!!.stationService.fetchAnonymousChargeEstimation(sessionKey)
        } else if (lastKnownAllowedOperations.contains(StationOperation.STOP_CHARGE_FROM_SERVER)) {
            applicationServiceLocator!!.stationService.fetchChargeEstimation(socketId)
        }
    }

    /**
     * Picks the display mode through a fixed chain of checks: login, station reachability, pending
     * operations, validation, reservation and finally the raw status. Requires stationSocketDto,
     * socketChargingState and autoChargeDialogs to be set. It returns silently when the station is
     * not cached.
     */
    private fun onSocketChangeSocketStatus(status: SocketStatus?) {
        val soleAppMode = applicationServiceLocator!!.configurationManager.enableSelfServiceAnonymousCustomerCharging
        val loggedIn = systemServiceLocator!!.authenticationService.isLoggedIn

        var socketStatus = status

        val station = applicationServiceLocator!!.stationService.getStationById(stationSocketDto!!.stationId) ?: return

        // PREPARING and FINISHING become AVAILABLE or CHARGING when that is configured. Any other
        // configured value, or none, keeps the status.
        val preparing = (socketStatus == SocketStatus.PREPARING || socketStatus == SocketStatus.FINISHING)
        val stationStatusDriverSideShowsPreparingAndFinishingAs = applicationServiceLocator!!.configurationManager.stationStatusDriverSideShowsPreparingAndFinishingAs
        if (stationStatusDriverSideShowsPreparingAndFinishingAs != null && preparing) {
            socketStatus = if (stationStatusDriverSideShowsPreparingAndFinishingAs == StationStatus.AVAILABLE) {
                SocketStatus.AVAILABLE
            } else if (stationStatusDriverSideShowsPreparingAndFinishingAs == StationStatus.CHARGING) {
                SocketStatus.CHARGING
            } else
                socketStatus
        }
        // A pending auto-charge dialog stays open only while the state is still pending
        // auto-charge.
        if (!(socketChargingState!!.isPendingAutoCharge)) {
            autoChargeDialogs!!.dismissPendingDialog()
        }

        if (!loggedIn && !soleAppMode) {
            resetCarPosition()
            setEnableSocketAction(false)
            setDisplayMode(DisplayMode.NOT_LOGGED_IN)
        } else {
            val isShow3rdPartyStationStatus = applicationServiceLocator!!.configurationManager.showStatusFor3rdPartyStations
            val stationIsManaged = station.isManaged
            val doesNotCommunicateRegardless = station.stationDoesNotCommunicate
            val stationUnknown = station.stationStatusId == StationStatus.UNKNOWN

            val hasStationCommunication = !ObjUtil.isTrue(doesNotCommunicateRegardless) && !stationUnknown
            val managedConditionMet = ObjUtil.isTrue(stationIsManaged) || isShow3rdPartyStationStatus

            // Unmanaged wins over maintenance, and maintenance wins over offline. A station that
            // is not managed but passes through the third-party setting still shows
            // STATION_NOT_MANAGED when it lacks communication or is in maintenance.
            if (!hasStationCommunication || !managedConditionMet || ObjUtil.isTrue(stationSocketDto!!.inMaintenance)) {
                if (!ObjUtil.isTrue(stationIsManaged)) {
                    setDisplayMode(DisplayMode.STATION_NOT_MANAGED)
                } else if (ObjUtil.isTrue(stationSocketDto!!.inMaintenance)) {
                    setDisplayMode(DisplayMode.IN_MAINTENANCE)
                } else {
                    setDisplayMode(DisplayMode.STATION_OFFLINE)
                }
                setEnableSocketAction(false)
                resetCarPosition()
            } else if (socketChargingState != null && (socketChargingState!!.isPendingStartCharge || socketChargingState!!.isPendingAutoCharge)) {
                // A pending start wins over a pending auto-charge. optPendingState turns both into
                // CHARGING for logged-out users.
                setDisplayMode(optPendingState(if (socketChargingState!!.isPendingStartCharge) DisplayMode.PENDING else DisplayMode.PENDING_AUTOCHARGE))
                setEnableSocketAction(false)
                resetCarPosition()
            } else if (socketChargingState!!.isPendingStartCardEnrollment) {
                val stationSocketDto = this.stationSocketDto
                val authenticationService = systemServiceLocator!!.authenticationService
                // Only the customer who started the enrollment sees the card enrollment pending state
                if (authenticationService.isLoggedIn &&
                    stationSocketDto!!.rfidCardEnrollmentPendingCustomerId == authenticationService.loggedInCustomer.id
                ) {
                    setDisplayMode(optPendingState(DisplayMode.PENDING_CARD_ENROLLMENT))
                } else {
                    setDisplayMode(optPendingState(DisplayMode.PENDING))
                }
                setEnableSocketAction(false)
                resetCarPosition()
            } else if (socketChargingState != null && (socketChargingState!!.isPendingStopCharge)) {
                setDisplayMode(DisplayMode.AFTER_CHARGE)
                setEnableSocketAction(false)
            } else if (socketChargingState != null && !socketChargingState!!.isSocketValidForCharging &&
                socketStatus != SocketStatus.CHARGING && socketStatus != SocketStatus.DISCHARGING &&
                socketStatus != SocketStatus.PAUSED && !ObjUtil.isTrue(stationSocketDto!!.reserved)
            ) {
                resetCarPosition()
                setDisplayMode(DisplayMode.VALIDATION_ERROR)
                setEnableSocketAction(false)
            } else if (ObjUtil.isTrue(stationSocketDto!!.reserved)) {

                // A reserved flag shows RESERVED_BY_ME when this user may start a charge. The
                // swipe then stays enabled, since this branch does not call
                // setEnableSocketAction(false).
                if (socketChargingState?.allowStartCharge() == true) {
                    setDisplayMode(DisplayMode.RESERVED_BY_ME)
                    resetCarPosition()
                } else {
                    setDisplayMode(DisplayMode.RESERVED)
                    setEnableSocketAction(false)
                    resetCarPosition()
                }
            } else {
                // The last fallback, keyed on the possibly remapped status. A null status throws
                // here. PREPARING and FINISHING reach the charging case only when no remap
                // applied.
                when (socketStatus!!) {
                    SocketStatus.AVAILABLE -> {
                        setDisplayMode(DisplayMode.AVAILABLE)
                        resetCarPosition()
                    }
                    SocketStatus.CHARGING, SocketStatus.DISCHARGING, SocketStatus.PREPARING, SocketStatus.FINISHING, SocketStatus.PAUSED -> {
                        setDisplayMode(DisplayMode.CHARGING)
                        putCarInDropZone()
                        refreshEstimations()
                        socketChargingState?.let { onSocketChangeAllowedSocketOperations(it.allowedSocketOperations) }
                    }
                    SocketStatus.RESERVED -> {
                        // A RESERVED status belongs to this user only when the state allows both
                        // cancelling the reservation and starting a charge.
                        if (socketChargingState?.allowCancelSocketReservation() == true && socketChargingState!!.allowStartCharge()) {
                            setDisplayMode(DisplayMode.RESERVED_BY_ME)
                            resetCarPosition()
                        } else {
                            setDisplayMode(DisplayMode.RESERVED)
                            setEnableSocketAction(false)
                            resetCarPosition()
                        }
                    }
                    SocketStatus.UNKNOWN -> {
                        setDisplayMode(DisplayMode.STATION_OFFLINE)
                        setEnableSocketAction(false)
                        resetCarPosition()
                    }
                    else -> {
                        setDisplayMode(DisplayMode.UNAVAILABLE)
                        setEnableSocketAction(false)
                        resetCarPosition()
                    }
                }
            }
        }
    }

    /**
     * To prevent Pending* display modes of kicking in when not logged in, we optionally force a state change
     *
     * @param mode The mode we wish to transition to.
     */
    fun optPendingState(mode: DisplayMode): DisplayMode {
        // Example: PENDING_AUTOCHARGE for a logged-out user becomes CHARGING, while AVAILABLE
        // passes through unchanged.
        return if (isModePending(mode) && !systemServiceLocator!!.authenticationService.isLoggedIn) {
            DisplayMode.CHARGING
        } else mode
    }

    fun isModePending(mode: DisplayMode): Boolean {
        return mode == DisplayMode.PENDING || mode == DisplayMode.PENDING_AUTOCHARGE || mode == DisplayMode.PENDING_CARD_ENROLLMENT
    }

    /**
     * Enables or disables the swipe view as a whole.
     */
    private fun setEnableSocketAction(enabled: Boolean) {
        socketSwipeView.isEnabled = enabled
    }

    fun resetCarPosition() {
        socketSwipeView.resetSwipe()
    }

    /**
     * Calls the same resetSwipe as resetCarPosition. The charging and pending paths call it under
     * this name.
     */
    private fun putCarInDropZone() {
        socketSwipeView.resetSwipe()
    }

    /**
     * Cancels without the fee flag. When a fee applies, the failure comes back as event 20 with
     * REQUIRES_PAYMENT, and confirming that dialog retries with the flag set to true.
     */
    fun cancelReservationClick(unused: View) {
        AnalyticsUtil.get().log(DrAnalyticEvent.socket_reserve_cancel_button_click)
        if (socketChargingState == null) {
            return
        }
        val res = resources
        systemServiceLocator!!.applicationDisplayFactory.createConfirmDialog(
            this,
            res.getString(R.string.fragment_reservation_cancel_title),
            res.getString(R.string.fragment_reservation_cancel_confirmation)
        ) { socketChargingState!!.cancelSocketReservation(false) }
    }

    /**
     * A pending start shows PENDING, or CHARGING when logged out, and locks the swipe. An
     * available socket that is not pending gets its car position reset.
     */
    private fun onSocketChangeApproveStartChargePending() {

        if (socketChargingState == null || stationSocketDto == null) {
            Log.e("DEBUG", "LOST SOCKET")
            return
        }

        val pending = socketChargingState!!.isPendingStartCharge
        val socketStatus = stationSocketDto!!.socketStatusId
        if (pending) {
            setDisplayMode(optPendingState(DisplayMode.PENDING))
            putCarInDropZone()
            setEnableSocketAction(false)
        }

        if (isSocketAvailable(socketStatus, applicationServiceLocator!!.configurationManager.stationStatusDriverSideShowsPreparingAndFinishingAs) && !pending) {
            resetCarPosition()
        }
    }

    /**
     * Derives the button and swipe states from one operation set. An anonymous user who may stop
     * the charge counts as having stop permission.
     */
    private fun onSocketChangeAllowedSocketOperations(allowedOperation: Set<StationOperation>?) {
        val allowedSocketOperations = allowedOperation
            ?: HashSet<StationOperation>()

        val allowStartFromServer = allowedSocketOperations.contains(StationOperation.START_CHARGE_FROM_SERVER)
        val allowStopFromServer = allowedSocketOperations.contains(StationOperation.STOP_CHARGE_FROM_SERVER) || socketChargingState?.isAnonymousCanStopCharge == true
        val allowStartChargeNow = allowedSocketOperations.contains(StationOperation.START_CHARGE_NOW)
        configSmartChargingButton()
        val applicationServiceLocator = this.applicationServiceLocator
        var socketStatusDriverSideShowsPreparingAndFinishingAs: SocketStatus? = null
        var doNotAllowDriverStopTransaction = false
        if (applicationServiceLocator != null) {
            socketStatusDriverSideShowsPreparingAndFinishingAs = applicationServiceLocator.configurationManager.socketStatusDriverSideShowsPreparingAndFinishingAs
            doNotAllowDriverStopTransaction = applicationServiceLocator.configurationManager.doNotAllowDriverStopTransaction
        }

        val socketStatus = stationSocketDto?.socketStatusId
        // "Locally charging" means DISCHARGING. For PREPARING or FINISHING the configured
        // socket-side override decides, for example PREPARING with override DISCHARGING gives
        // true. It hides the auto-charge button and blocks card enrollment.
        val currentlyLocallyCharging =
            if ((socketStatus == SocketStatus.PREPARING || socketStatus == SocketStatus.FINISHING) && socketStatusDriverSideShowsPreparingAndFinishingAs != null) {
                socketStatusDriverSideShowsPreparingAndFinishingAs == SocketStatus.DISCHARGING
            } else {
                socketStatus == SocketStatus.DISCHARGING
            }
        val allowEnrollCard = allowCardEnrollment(allowedSocketOperations, currentlyLocallyCharging, socketStatusDriverSideShowsPreparingAndFinishingAs)

        val allowAutoCharging = allowedSocketOperations.contains(StationOperation.AUTO_CHARGE_ENROLLMENT)

        val showAutoChargeButton = allowAutoCharging && !currentlyLocallyCharging

        // The snapshot is replaced before anything reads it, including setDisplayMode calls
        // triggered further down.
        lastKnownAllowedOperations.clear()
        lastKnownAllowedOperations.addAll(allowedSocketOperations)

        // The expression reduces to (start allowed and not charging) or (stop allowed and charging
        // and driver stop permitted). Charging with STOP_CHARGE_FROM_SERVER and the flag false
        // gives enabled. The same with the flag true, or with only START allowed while charging,
        // gives disabled.
        if (allowStartFromServer || allowStopFromServer) {
            // Start is possible while not charging, stop while charging unless the driver may not stop the transaction
            setEnableSocketAction(
                !((!allowStartFromServer || socketChargingState!!.isCharging) &&
                    (!allowStopFromServer || !socketChargingState!!.isCharging || doNotAllowDriverStopTransaction))
            )
        } else {
            setEnableSocketAction(false)
        }

        enrollCard.visibility = if (allowEnrollCard) View.VISIBLE else View.GONE
        setAutoChargeButtonVisibility(showAutoChargeButton)

        startChargeNowButton.isEnabled = allowStartChargeNow
        startChargeNowButton.visibility = if (!allowStartChargeNow) View.GONE else View.VISIBLE

        // The promo is offered at most once per stored preference. It also needs a logged-in user,
        // AUTO_CHARGE_ENROLLMENT and a cached AVAILABLE socket. The async query shows it only on a
        // successful response whose data is not true. Failures are ignored.
        val promoShownAlready = systemServiceLocator!!.preferencesService.wasAutochargePromoShown()

        if (!promoShownAlready && systemServiceLocator!!.authenticationService.isLoggedIn && allowAutoCharging && stationSocketDto != null && stationSocketDto!!.socketStatusId === SocketStatus.AVAILABLE) {
            val cardsApi = systemServiceLocator!!.apiService.getCardsApi()
            val isAutoEnrolledCallback = object : ZalvadexCallback<ControllerResponse<Boolean>>() {
                override fun success(booleanApiWrapper: ControllerResponse<Boolean>?, response: Response<*>?) {
                    if (booleanApiWrapper != null && booleanApiWrapper.isSuccess && !ObjUtil.isTrue(booleanApiWrapper.data)) {
                        showAutoChargePromotion()
                    }
                }

                override fun onFailure(t: Throwable?, response: Response<ControllerResponse<Boolean>>?) {
                }
            }
            cardsApi.enqueue(cardsApi.cardsApiService.findCustomerHasActiveAutoChargeVehicleCards(), isAutoEnrolledCallback)
        }
        // Re-renders on every operation change so that prices, status text and icons match the new
        // permissions.
        renderSocketInfo()
    }

    /**
     * Stores the server operations before rebuilding the reservation buttons, since
     * updateReservationButtons calls isReserveByDateEnabled, which reads the stored set.
     */
    private fun onSocketChangeAllowedStationServerSocketOperations(allowedOperation: Set<StationServerOperation>) {
        lastKnownAllowedServerOperations.clear()
        lastKnownAllowedServerOperations.addAll(allowedOperation)
        updateReservationButtons(allowedOperation)
    }

    /**
     * Synchronized on the activity, like the row-hiding helpers. Only estimations for a charge
     * that belongs to this driver reach the views.
     */
    @Synchronized
    fun updateChargingEstimation(estimation: BillingChargingEstimation) {
        if (socketChargingState != null && socketChargingState!!.isChargeBelongsToDriver) {
            runOnUiThread { applyChargingEstimation(estimation) }
        }
    }

    /**
     * SOC is shown only when it lies strictly between 0 and 100 and is not hidden by
     * configuration. 57.8 shows as "57 %", because toInt truncates, or as "% 57" in a
     * right-to-left layout. A missing cost or currency hides all three estimation rows but leaves
     * the SOC row alone.
     */
    fun applyChargingEstimation(estimation: BillingChargingEstimation) {
        val socketChargingState = socketChargingState
        if (socketChargingState != null && socketChargingState.isCharging) {
            val reportedSoc = estimation.reportedSoc
            val hideSoc = applicationServiceLocator!!.configurationManager.isHideSoc
            if (reportedSoc != null && reportedSoc > 0.0f && reportedSoc < 100.0f && !hideSoc) {
                if (LocaleUtils.isRtlLayout(this)) {
                    socText.text = String.format("%s %s", "%", reportedSoc.toInt())
                } else {
                    socText.text = String.format("%s %s", reportedSoc.toInt(), "%")
                }
                findViewById<View>(R.id.socket_soc_row)!!.visibility = View.VISIBLE
            } else {
                hideSoc()
            }
        }
        if (estimation.cost != null && estimation.currency != null) {
            // Converts between the two currency enums by constant name. A name that is missing
            // from the target enum throws IllegalArgumentException.
            val currency = if (estimation.currency != null) Currency.valueOf(estimation.currency!!.name) else null
            val chargingState = this.socketChargingState
            if (chargingState != null && chargingState.isCharging) {
                if (estimation.cost == null) {
                    hideChargingEstimations()
                    return
                }
                val cost = estimation.cost!!.toFloat()
                // The cost row is shown only for a positive cost. Energy always uses three
                // decimals, so 12.5 becomes "12.500". The rate uses up to three decimals, so 7.25
                // stays "7.25", followed by the common_kw text.
                if (cost > 0.0f && currency != null) {
                    estimatedCostText.text = CurrencyUtils.formatPrice(this, estimation.cost, currency, false)
                    findViewById<View>(R.id.socket_estimated_cost_row)!!.visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.socket_estimated_cost_row)!!.visibility = View.GONE
                }
                val energyFormat = DecimalFormat()
                energyFormat.minimumFractionDigits = 3
                energyFormat.maximumFractionDigits = 3
                val totalKw = estimation.totalKw
                if (totalKw != null && totalKw > 0.0f) {
                    estimatedEnergyText.text = String.format("%s", energyFormat.format(estimation.totalKw))
                    findViewById<View>(R.id.socket_estimated_energy_row)!!.visibility = View.VISIBLE
                } else {
                    estimatedEnergyText.text = ""
                    findViewById<View>(R.id.socket_estimated_energy_row)!!.visibility = View.GONE
                }
                val rateEstimation = estimation.rateEstimation
                if (rateEstimation != null && rateEstimation > 0.0f) {
                    val rateFormat = DecimalFormat()
                    rateFormat.minimumFractionDigits = 0
                    rateFormat.maximumFractionDigits = 3
                    estimatedCurrentText.text = String.format("%s %s", rateFormat.format(estimation.rateEstimation), getString(R.string.common_kw))
                    findViewById<View>(R.id.socket_estimated_current_row)!!.visibility = View.VISIBLE
                } else {
                    estimatedCurrentText.text = ""
                    findViewById<View>(R.id.socket_estimated_current_row)!!.visibility = View.GONE
                }
            }
            // When not charging, the rows keep whatever state they had, because this return skips
            // hiding them.
            return
        }
        hideChargingEstimations()
    }

    /**
     * Acts only if the state still reports charging. Clearing the start time hides the
     * session-started row on the next render.
     */
    private fun onStopChargeSuccess() {
        if (socketChargingState!!.isCharging) {
            setEnableSocketAction(false)
            setDisplayMode(DisplayMode.AFTER_CHARGE)
            stationSocketDto!!.chargeTransactionStartTime = null
        }
    }

    @Synchronized
    private fun hideChargingEstimations() {
        findViewById<View>(R.id.socket_estimated_cost_row)!!.visibility = View.GONE
        findViewById<View>(R.id.socket_estimated_current_row)!!.visibility = View.GONE
        findViewById<View>(R.id.socket_estimated_energy_row)!!.visibility = View.GONE
    }

    @Synchronized
    private fun hideSoc() {
        findViewById<View>(R.id.socket_soc_row)!!.visibility = View.GONE
    }

    /**
     * Called from the state event handler, and the tick itself runs on the UI thread.
     */
    @Synchronized
    private fun updateChargingCounter() {
        runOnUiThread { tickChargingCounter() }
    }

    /**
     * Splits the elapsed seconds into two-digit fields. 3725 s gives 01:02:05. Hours do not wrap,
     * so 90000 s gives 25:00:00.
     */
    fun tickChargingCounter() {
        if (socketChargingState != null && socketChargingState!!.isCharging) {
            val chargingDuration = socketChargingState!!.elapsedChargingSeconds
            val formatter: NumberFormat = DecimalFormat("00")
            val totalSeconds = chargingDuration.toInt()
            val intSeconds = Math.floor(totalSeconds.toDouble()).toInt() % 60
            val intMinutes = Math.floor((chargingDuration / 60).toDouble()).toInt() % 60
            val intHours = Math.floor((chargingDuration / 60 / 60).toDouble()).toInt()
            val duration = String.format(
                "%s:%s:%s",
                formatter.format(intHours.toLong()),
                formatter.format(intMinutes.toLong()),
                formatter.format(intSeconds.toLong())
            )
            chargeCounterText!!.setText(duration)
        }
    }

    /**
     * Fills the static socket details: price, status text, maximum power, images, session start,
     * the adapter row, the operator logo and the enroll listener. It returns without touching
     * views while either DTO or the cached station is missing.
     */
    fun renderSocketInfo() {

        if (stationSocketDto == null || stationDto == null) {
            val applicationServiceLocator = applicationServiceLocator
            if (applicationServiceLocator != null) {
                stationSocketDto =
                    applicationServiceLocator.stationService.getSocketById(stationId, socketId)
            }
        }

        if (stationSocketDto == null || stationDto == null) {
            return
        }

        if (applicationServiceLocator!!.stationService.getStationById(stationId) == null) return

        val priceRows = stationSocketDto!!.socketPrices
        val stationIsManaged = stationSocketDto!!.stationIsManaged
        val managed = stationIsManaged != null && stationSocketDto!!.stationIsManaged!!
        val showThirdPartyPriceExtraData = applicationServiceLocator!!.configurationManager.showThirdPartyPriceExtraData()

        // Only the first price row is used. With third-party extra data enabled, a non-empty
        // display description is shown in normal weight. Otherwise the built daily price text is
        // shown in bold. Price visibility throws when the station's isManaged is null.
        if (priceRows != null && priceRows.size > 0) {
            val displayChargePrice = SocketViewDataFactory.isPriceVisible(
                stationDto!!.isManaged!!,
                systemServiceLocator!!.authenticationService,
                applicationServiceLocator!!.configurationManager
            )
            if (displayChargePrice) {
                val priceRow = priceRows[0]
                if (showThirdPartyPriceExtraData && priceRow.displayDescription != null && !priceRow.displayDescription!!.isEmpty()) {
                    tariffText!!.setTypeface(tariffText!!.typeface, Typeface.NORMAL)
                    tariffText!!.text = priceRow.displayDescription
                } else {
                    tariffText!!.setTypeface(tariffText!!.typeface, Typeface.BOLD)
                    val price = SocketViewDataFactory.buildDailyPriceText(this, priceRow)
                    tariffText!!.text = price
                }
                initPriceMoreDetailsBtn(priceRow, socketId)
            } else {
                tariffText!!.visibility = View.GONE
                priceMoreDetailsBtn.visibility = View.GONE
            }
        } else {
            tariffText!!.visibility = View.GONE
            priceMoreDetailsBtn.visibility = View.GONE
        }

        val isShow3rdPartyStationStatus = applicationServiceLocator!!.configurationManager.showStatusFor3rdPartyStations
        val stationStatusDriverSideShowsPreparingAndFinishingAs = applicationServiceLocator!!.configurationManager.stationStatusDriverSideShowsPreparingAndFinishingAs

        var socketStatusText = getString(R.string.socketPageView_SocketStatus_AVAILABLE)

        val socketStatusId = stationSocketDto!!.socketStatusId

        //this is case where maintenance happen(first priority))
        if (ObjUtil.isTrue(stationSocketDto!!.inMaintenance)) {
            socketStatusText = getString(R.string.socketPageView_SocketStatus_IN_MAINTENANCE)
        } else if (!managed && !isShow3rdPartyStationStatus) {
            //Non managed station show just this message
            socketStatusText = getString(R.string.socketPageView_SocketStatus_NOT_MANAGED)
        } else {
            if (!isSocketAvailable(socketStatusId, stationStatusDriverSideShowsPreparingAndFinishingAs)) {
                if (socketStatusId === SocketStatus.UNKNOWN) {
                    socketStatusText = getString(R.string.socketPageView_SocketStatus_OFFLINE)
                } else if (isSocketCharging(socketStatusId, stationStatusDriverSideShowsPreparingAndFinishingAs)) {
                    socketStatusText = getString(R.string.socketPageView_SocketStatus_CHARGING)

                } else if (socketStatusId === SocketStatus.RESERVED) {
                    socketStatusText = getString(R.string.socketPageView_SocketStatus_RESERVED)
                } else {
                    socketStatusText = getString(R.string.socketPageView_SocketStatus_UNAVAILABLE)
                }
            }
            if (stationSocketDto!!.reserved != null && stationSocketDto!!.reserved!!) {
                socketStatusText = getString(R.string.socketPageView_SocketStatus_RESERVED)
            }
        }

        this.socketStatusText!!.text = socketStatusText

        val maxPower = stationSocketDto!!.maximumPower

        if (maxPower != null) {
            // Example: a maximum power of 22.456 shows as "22.46" and 11.0 as "11", each followed
            // by common_kw.
            val formatter = DecimalFormat("#.#")
            formatter.maximumFractionDigits = 2
            maxPowerText!!.text = String.format("%s %s", formatter.format(maxPower), getString(R.string.common_kw))
            maxPowerText!!.visibility = View.VISIBLE
        } else {
            maxPowerText!!.visibility = View.GONE
        }

        val stationModelSocketSocketTypeId = stationSocketDto!!.stationModelSocketSocketTypeId

        if (socketStatusId != null && stationModelSocketSocketTypeId != null) {
            val reserved = stationSocketDto!!.reserved
            val inMaintenance = stationSocketDto!!.inMaintenance
            val socketStatusImageId = AndroidDriverImageFactory.getSocketImage(
                socketStatusId,
                stationModelSocketSocketTypeId,
                reserved,
                managed,
                ObjUtil.isTrue(inMaintenance),
                isShow3rdPartyStationStatus,
                stationStatusDriverSideShowsPreparingAndFinishingAs
            )
            socketStatusImageView!!.setImageResource(socketStatusImageId)
        }

        val chargingMode = stationSocketDto!!.stationModelSocketChargingMode
        val cmDrawableId = AndroidDriverImageFactory.getChargingModeImage(chargingMode)
        socketChargingModeImageView!!.setImageResource(cmDrawableId)

        // Shows the start time in 24-hour or 12-hour form, following the device setting. Needs the
        // config flag, a start time and a charging status after remapping.
        if (applicationServiceLocator!!.configurationManager.isShowSessionStartTimeToDrivers && stationSocketDto!!.chargeTransactionStartTime != null &&
            isSocketCharging(stationSocketDto!!.socketStatusId, stationStatusDriverSideShowsPreparingAndFinishingAs)
        ) {
            val date = stationSocketDto!!.chargeTransactionStartTime
            val is24Hours = DateFormat.is24HourFormat(this)
            val timeFormat = if (is24Hours) "HH:mm:ss" else "hh:mm:ss a"
            val dateFormatted = DateFormat.format(timeFormat, date).toString()
            var rowText = getString(R.string.charger_session_started)
            rowText = String.format("%s: %s", rowText, dateFormatted)
            chargeSessionText.text = rowText
            chargeSessionText.visibility = View.VISIBLE
        } else {
            chargeSessionText.visibility = View.GONE
        }

        // Has tesla adapter display
        val hasTeslaAdapter = stationSocketDto!!.hasTeslaAdapter
        hasTeslaAdapterContainer.visibility = if (hasTeslaAdapter != null && hasTeslaAdapter) View.VISIBLE else View.GONE

        // Operator icon
        val image = stationDto!!.resolveChargerHostLogo(systemServiceLocator!!)

        // Visibility changes only in the Picasso callbacks. When the config flag is off or there
        // is no image URL, both views keep the visibility they already had.
        if (applicationServiceLocator!!.configurationManager.showOperatorLogoWithChargers() && image != null && !image.isEmpty()) {
            val applicationServiceLocator = applicationServiceLocator
            if (applicationServiceLocator != null) {
                applicationServiceLocator!!.picasso.load(image).into(operatorIcon, object : Callback {
                    override fun onError(e: Exception) {
                        operatorIcon.visibility = View.GONE
                        operatorIconDivider.visibility = View.GONE
                    }

                    override fun onSuccess() {
                        operatorIcon.visibility = View.VISIBLE
                        operatorIconDivider.visibility = View.VISIBLE
                    }
                })
            }
        }

        // The enroll listener is attached only for logged-in users.
        if (systemServiceLocator!!.authenticationService.isLoggedIn) {
            enrollCard.setOnClickListener { onRfidChargeClick() }
        }
    }

    fun onRfidChargeClick() {
        AnalyticsUtil.get().log(DrAnalyticEvent.socket_rfid_charge_button_click)
        onEnrollClick()
    }

    /**
     * Counts the reservation options. One option becomes a direct button, chosen in the order by
     * date, now, cancel, show. More than one opens showReservationSelectionDialog. For example,
     * reserve now plus cancel gives two options, so the button reads "reserve" and shows a
     * drop-down arrow.
     */
    fun updateReservationButtons(allowedOperation: Set<StationServerOperation>?) {
        val isLoggedIn = systemServiceLocator!!.authenticationService.isLoggedIn
        // Ensure you are logged in and we have valid allowed operations
        if (!isLoggedIn || allowedOperation == null) {
            reserveButton.visibility = View.GONE
        } else {
            // looking at whether reserve now should be active or not
            val isReserveNowEnabled = (allowedOperation.contains(StationServerOperation.RESERVE_SOCKET_NOW) &&
                !stationSocketDto!!.inMaintenance!!)

            // Cancel reservation button
            val isCancelReservationEnabled = allowedOperation.contains(StationServerOperation.CANCEL_SOCKET_RESERVATION)

            // Reserve by date
            val isReserveByDateEnabled = isReserveByDateEnabled()

            // Existing reservations for this socket
            val hasReservationsForSocket = applicationServiceLocator!!.reservationService.hasReservationsForSocket(socketId)

            // Set button based on visibility of enabled rules
            val visibility = booleanArrayOf(isReserveNowEnabled, isCancelReservationEnabled, isReserveByDateEnabled, hasReservationsForSocket)
            var numberOfVisibleOptions = 0

            for (i in visibility.indices) {
                if (visibility[i]) numberOfVisibleOptions++
            }

            // With zero options the button is hidden, and its old click listener is left in place.
            reserveButton.visibility = if (numberOfVisibleOptions > 0) View.VISIBLE else View.GONE

            if (numberOfVisibleOptions == 1) {
                when {
                    isReserveByDateEnabled -> {
                        reserveButton.setText(R.string.station_socket_reserve_later)
                        reserveButton.setOnClickListener { reserveDateClick(it) }
                    }
                    isReserveNowEnabled -> {
                        reserveButton.setText(R.string.station_socket_reserve_now)
                        reserveButton.setOnClickListener { reserveNowClick(it) }
                    }
                    isCancelReservationEnabled -> {
                        reserveButton.setText(R.string.cancel_reservation)
                        reserveButton.setOnClickListener { cancelReservationClick(it) }
                    }
                    hasReservationsForSocket -> {
                        reserveButton.setText(R.string.station_socket_show_reservations)
                        reserveButton.setOnClickListener { showReservationClick(it) }
                    }
                }
                // The single-option buttons get the clock icon, except for show reservations,
                // which gets the calendar icon.
                if (isReserveByDateEnabled || isReserveNowEnabled || isCancelReservationEnabled) {
                    reserveButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_access_time_white_24dp, 0, 0, 0)
                } else if (hasReservationsForSocket) {
                    reserveButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_calendar_range_white_24dp, 0, 0, 0)
                }
            } else if (numberOfVisibleOptions > 1) {
                reserveButton.setText(R.string.reserve)
                reserveButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_access_time_white_24dp, 0, R.drawable.ic_baseline_arrow_drop_down_24, 0)
                reserveButton.setOnClickListener { showReservationSelectionDialog(isReserveNowEnabled, isCancelReservationEnabled, isReserveByDateEnabled, hasReservationsForSocket) }
            }
        }
    }

    /**
     * A service outage forces APPLICATION_OFFLINE. Recovery refreshes only a socket that is
     * already loaded on a resumed page.
     */
    override fun updateViewWithApiServiceStatus(isServiceUp: Boolean) {
        if (!isServiceUp) {
            setEnableSocketAction(false)
            setDisplayMode(DisplayMode.APPLICATION_OFFLINE)
        } else if (stationSocketDto != null && activityResumed) {
            refreshSocket()
        }
    }

    /**
     * Gives the auto-charge button the width of the enroll button. Before layout that width is 0.
     */
    private fun setAutoChargeButtonVisibility(isVisible: Boolean) {
        autoChargeButton.visibility = if (isVisible) View.VISIBLE else View.GONE
        if (enrollCard.visibility == View.VISIBLE) {
            autoChargeButton.width = enrollCard.width
        }
    }

    /**
     * Order matters. Both instruction texts are filled first, then shared flags are reset, and
     * only then are the per-mode overrides applied. The final emptiness check and setAction read
     * the result.
     */
    private fun setDisplayMode(mode: DisplayMode) {

        Log.d("DISPLAY_MODE", "mode " + mode.name)

        setStatusInstructionText(mode)
        processInstructions(mode)
        socketSwipeView.setChargerBusy(false)
        socketSwipeView.setNoMessageMode(false)

        // Estimation rows and SOC are cleared in every mode except CHARGING, so stale values do
        // not show after a charge ends.
        if (mode != DisplayMode.CHARGING) {
            hideChargingEstimations()
            hideSoc()
            estimatedCostText.text = ""
            estimatedEnergyText.text = ""
            estimatedCurrentText.text = ""
        }

        autoButtonsContainer.visibility = View.GONE
        enrollCard.setText(R.string.charger_rfid_card_enrollment_button_title)
        actionInstructionText!!.visibility = if (actionInstructionText!!.text == null) View.GONE else View.VISIBLE

        when (mode) {
            DisplayMode.AVAILABLE -> {
                explainInstructionText!!.visibility = View.VISIBLE
                chargeCounterText!!.visibility = View.GONE
                chargeContainer!!.setBackgroundColor(resources.getColor(R.color.socket_available_color))
                statusLoader!!.stop()
                statusLoader!!.visibility = View.GONE

                // The auto buttons appear only when the raw status is AVAILABLE. A PREPARING
                // socket that is shown as AVAILABLE through the config remap keeps them hidden.
                if (stationSocketDto!!.socketStatusId === SocketStatus.AVAILABLE) {
                    autoButtonsContainer.visibility = View.VISIBLE
                    enrollCard.isPending = false
                    enrollCard.isEnabled = true
                }
            }
            DisplayMode.UNAVAILABLE -> {
                reserveButton.visibility = View.GONE
                explainInstructionText!!.visibility = View.VISIBLE
                chargeCounterText!!.visibility = View.GONE
                chargeContainer!!.setBackgroundColor(Color.parseColor("#d22b05"))
                statusLoader!!.stop()
                statusLoader!!.visibility = View.GONE
            }
            // Replaces the texts from processInstructions with
            // "socketPageView_validation_error_line1_<ERROR>" and "..._line2_<ERROR>". For
            // example, DRIVER_MUST_APPROVE_CONSENTS gives
            // "socketPageView_validation_error_line1_DRIVER_MUST_APPROVE_CONSENTS". When a
            // resource is missing, the error name itself is shown.
            DisplayMode.VALIDATION_ERROR -> {
                reserveButton.visibility = View.GONE
                val error = socketChargingState!!.socketValidationError
                actionInstructionText!!.text = if (error == null) null else {
                    try {
                        getString(
                            resources.getIdentifier(
                                java.lang.String.format("socketPageView_validation_error_line1_%s", error),
                                "string",
                                packageName
                            )
                        )
                    } catch (e: Resources.NotFoundException) {
                        error.name
                    }
                }

                explainInstructionText!!.text = if (error == null) null else {
                    try {
                        getString(
                            resources.getIdentifier(
                                java.lang.String.format("socketPageView_validation_error_line2_%s", error),
                                "string",
                                packageName
                            )
                        )
                    } catch (e: Resources.NotFoundException) {
                        error.name
                    }
                }

                explainInstructionText!!.visibility = View.VISIBLE
                chargeCounterText!!.visibility = View.GONE
                chargeContainer!!.setBackgroundColor(Color.parseColor("#AAAAAA"))
                statusLoader!!.stop()
                statusLoader!!.visibility = View.GONE
            }
            // The swipe is marked busy unless a stop is allowed. The action text is shown only
            // when someone else's charge occupies the socket. The counter shows only for this
            // driver's charge.
            DisplayMode.CHARGING -> {
                val isAnyCharger = socketChargingState?.isAnonymousCanStopCharge ?: false
                val allowStopFromServer = lastKnownAllowedOperations.contains(StationOperation.STOP_CHARGE_FROM_SERVER) || isAnyCharger

                socketSwipeView.setChargerBusy(!allowStopFromServer)
                val chargeBelongsToDriver = socketChargingState?.isChargeBelongsToDriver ?: false

                if (!chargeBelongsToDriver) {
                    actionInstructionText!!.setText(R.string.socketPageView_SocketAction_CHARGING)
                } else {
                    actionInstructionText!!.visibility = View.GONE
                }

                explainInstructionText!!.visibility = View.GONE
                chargeCounterText!!.visibility = if (chargeBelongsToDriver) View.VISIBLE else View.GONE
                chargeCounterText!!.setText("00:00:00")
                chargeContainer!!.setBackgroundColor(Color.parseColor("#2276E2"))
                statusLoader!!.visibility = View.VISIBLE
                statusLoader!!.start()
            }
            DisplayMode.PENDING, DisplayMode.PENDING_AUTOCHARGE -> {
                socketSwipeView.setChargerBusy(true)
                explainInstructionText!!.visibility = View.VISIBLE
                chargeCounterText!!.visibility = View.GONE
                chargeContainer!!.setBackgroundColor(Color.parseColor("#22C3E2"))
                statusLoader!!.visibility = View.VISIBLE
                statusLoader!!.start()
                reserveButton.visibility = View.GONE
            }
            // Logged-in users see the waiting text on both the status line and the enroll button,
            // with the auto-charge button hidden inside the shown container.
            DisplayMode.PENDING_CARD_ENROLLMENT -> {
                if (systemServiceLocator!!.authenticationService.isLoggedIn) {
                    statusInstructionText!!.setText(R.string.charger_rfid_card_enrollment_waiting_button_title)
                    enrollCard.setText(R.string.charger_rfid_card_enrollment_waiting_button_title)
                    enrollCard.isPending = true
                    enrollCard.isEnabled = false
                    autoChargeButton.visibility = View.GONE
                    autoButtonsContainer.visibility = View.VISIBLE
                }

                socketSwipeView.setChargerBusy(true)
                explainInstructionText!!.visibility = View.VISIBLE
                chargeCounterText!!.visibility = View.GONE
                chargeContainer!!.setBackgroundColor(Color.parseColor("#22C3E2"))
                statusLoader!!.visibility = View.VISIBLE
                statusLoader!!.start()
                reserveButton.visibility = View.GONE
            }
            DisplayMode.RESERVED, DisplayMode.RESERVED_BY_ME -> {
                explainInstructionText!!.visibility = View.VISIBLE
                chargeCounterText!!.visibility = View.GONE
                chargeContainer!!.setBackgroundColor(Color.parseColor("#22C3E2"))
                statusLoader!!.stop()
                statusLoader!!.visibility = View.GONE
            }
            // The swipe is reset and switched to no-message mode. setAction(true) here is followed
            // by the final setAction call, which gives false for AFTER_CHARGE.
            DisplayMode.AFTER_CHARGE -> {
                explainInstructionText!!.visibility = View.VISIBLE
                chargeCounterText!!.visibility = View.GONE
                chargeContainer!!.setBackgroundColor(Color.parseColor("#2276E2"))
                statusLoader!!.visibility = View.VISIBLE
                statusLoader!!.start()
                socketSwipeView.resetSwipe()
                socketSwipeView.setAction(true)
                socketSwipeView.setNoMessageMode(true)
            }
            // The background color comes from the color factory, using the socket status, the
            // reservation and managed flags and the status config.
            DisplayMode.NOT_LOGGED_IN -> {
                explainInstructionText!!.visibility = View.VISIBLE
                chargeCounterText!!.visibility = View.GONE
                val isShow3rdPartyStationStatus = applicationServiceLocator!!.configurationManager.showStatusFor3rdPartyStations
                val stationStatusDriverSideShowsPreparingAndFinishingAs = applicationServiceLocator!!.configurationManager.stationStatusDriverSideShowsPreparingAndFinishingAs
                val stationColor = AndroidDriverColorFactory.getStatusColor(
                    stationSocketDto!!.socketStatusId,
                    stationSocketDto!!.reserved,
                    stationSocketDto!!.stationIsManaged,
                    isShow3rdPartyStationStatus,
                    stationStatusDriverSideShowsPreparingAndFinishingAs
                )
                chargeContainer!!.setBackgroundColor(stationColor)
                statusLoader!!.stop()
                statusLoader!!.visibility = View.GONE
            }
            DisplayMode.APPLICATION_OFFLINE, DisplayMode.IN_MAINTENANCE -> {
                explainInstructionText!!.visibility = View.VISIBLE
                chargeCounterText!!.visibility = View.GONE
                chargeContainer!!.setBackgroundColor(Color.parseColor("#AAAAAA"))
                statusLoader!!.stop()
                statusLoader!!.visibility = View.GONE
            }
            DisplayMode.STATION_OFFLINE -> {
                explainInstructionText!!.visibility = View.VISIBLE
                chargeCounterText!!.visibility = View.GONE
                chargeContainer!!.setBackgroundColor(Color.parseColor("#AAAAAA"))
                statusLoader!!.stop()
                statusLoader!!.visibility = View.GONE
            }
            DisplayMode.STATION_NOT_MANAGED -> {
                explainInstructionText!!.visibility = View.VISIBLE
                chargeCounterText!!.visibility = View.GONE
                chargeContainer!!.setBackgroundColor(Color.parseColor("#924ACE"))
                statusLoader!!.stop()
                statusLoader!!.visibility = View.GONE
            }
        }
        // An empty explanation is hidden in every mode. This includes the case where model
        // instructions left it empty.
        if (explainInstructionText!!.text.toString().isEmpty()) {
            explainInstructionText!!.visibility = View.GONE
        }

        socketSwipeView.setAction(ACTION_ENABLED_MODES.contains(mode))
    }

    /**
     * isHungarianMol always returns false, so only UNAVAILABLE and STATION_OFFLINE drop the second
     * instruction.
     */
    private fun hideSecondInstruction(mode: DisplayMode): Boolean {
        return mode == DisplayMode.UNAVAILABLE ||
            mode == DisplayMode.STATION_OFFLINE ||
            isHungarianMol(mode)
    }

    private fun isHungarianMol(mode: DisplayMode): Boolean {
        return false
    }

    /**
     * Shows the loading text while enrolling and re-renders the socket on success. Requires
     * socketChargingState.
     */
    fun startEnrollCard() {
        socketChargingState!!
            .enrollCard(
                OperationCallback<Void>(
                    this
                )
                    .progress(R.string.common_loading)
                    .success {
                        renderSocketInfo()
                    }
            )
    }

    /**
     * Each option dismisses the dialog first and then runs the same handler as the matching
     * single-option button. Options that are not enabled are hidden.
     */
    fun showReservationSelectionDialog(isReserveNowEnabled: Boolean, isCancelReservationEnabled: Boolean, reserveByDate: Boolean, hasPreviousReservations: Boolean) {
        val alertDialog = AlertDialog.Builder(this, R.style.ZalvadexAlertDialog)
        alertDialog.setTitle(R.string.reserve)
        val view = layoutInflater.inflate(R.layout.dialog_reservation_selection, null)
        alertDialog.setView(view)
        alertDialog.setNegativeButton(R.string.common_cancel, null)
        val dialog = alertDialog.create()

        // Set onclicks
        view.findViewById<View>(R.id.option_reserve_now)!!.setOnClickListener { onReserveNowOption(dialog, it) }

        view.findViewById<View>(R.id.option_reserve_later)!!.setOnClickListener { onReserveLaterOption(dialog, it) }

        view.findViewById<View>(R.id.option_cancel_reserve)!!.setOnClickListener { onCancelReservationOption(dialog, it) }

        view.findViewById<View>(R.id.option_show_reservations)!!.setOnClickListener { onShowReservationsOption(dialog, it) }

        view.findViewById<View>(R.id.option_reserve_now)!!.visibility = if (isReserveNowEnabled) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.option_reserve_later)!!.visibility = if (reserveByDate) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.option_cancel_reserve)!!.visibility = if (isCancelReservationEnabled) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.option_show_reservations)!!.visibility = if (hasPreviousReservations) View.VISIBLE else View.GONE
        dialog.show()
    }

    fun onReserveNowOption(dialog: Dialog, view: View) {
        dialog.dismiss()
        reserveNowClick(view)
    }

    fun onReserveLaterOption(dialog: Dialog, view: View) {
        dialog.dismiss()
        reserveDateClick(view)
    }

    fun onCancelReservationOption(dialog: Dialog, view: View) {
        dialog.dismiss()
        cancelReservationClick(view)
    }

    fun onShowReservationsOption(dialog: Dialog, view: View) {
        dialog.dismiss()
        showReservationClick(view)
    }

    /**
     * Tests only RESERVE_SOCKET_BY_DATE among the last known server operations.
     */
    private fun showReservationButtonEnabled(): Boolean {
        return lastKnownAllowedServerOperations.contains(StationServerOperation.RESERVE_SOCKET_BY_DATE)
    }

    /**
     * Fills the action text and the explanation. The defaults come from resources named after the
     * mode. For AVAILABLE, RESERVED_BY_ME and IN_MAINTENANCE, non-empty socket model instructions
     * replace the action text and leave the explanation empty.
     */
    fun processInstructions(mode: DisplayMode) {

        if (stationSocketDto == null) {
            return
        }

        var stepInstruction = StringBuilder(
            try {
                //        Socket Status Action
                getString(
                    resources.getIdentifier(
                        java.lang.String.format(
                            "socketPageView_SocketAction_%s",
                            mode
                        ), "string", packageName
                    )
                )
            } catch (e: Resources.NotFoundException) {
                ""
            }
        )

        var stepInstructionExplain = try {
            getString(
                resources.getIdentifier(
                    java.lang.String.format(
                        "socketPageView_SocketActionExplain_%s",
                        mode
                    ), "string", packageName
                )
            )
        } catch (e: Resources.NotFoundException) {
            ""
        }

        if (hideSecondInstruction(mode)) {
            stepInstructionExplain = ""
        }

        var explainActionFinal = ""

        val socketChargingModelInstructions = stationSocketDto!!.stationModelSocketChargingInstructions

        if ((mode == DisplayMode.AVAILABLE ||
                mode == DisplayMode.RESERVED_BY_ME ||
                mode == DisplayMode.IN_MAINTENANCE) &&
            socketChargingModelInstructions != null &&
            !socketChargingModelInstructions.isEmpty()
        ) {
            val langArrayDelim = "--lang="
            // Sections start with "--lang=" and then a two-letter code.
            // "--lang=en\nA|plug\n--lang=de\nB|Stecker" splits to ["", "en\nA|plug\n",
            // "de\nB|Stecker"]. Without a match, index 1 is used, which is the first section.
            if (socketChargingModelInstructions.contains(langArrayDelim)) {
                val instructionsSplit = socketChargingModelInstructions.split(langArrayDelim).dropLastWhile { it.isEmpty() }.toTypedArray()
                val myLang = LanguageUtil.getCurrentLanguage()
                var instructionsLangSplit: String? = null
                for (langSplit in instructionsSplit) {
                    if (langSplit.isNotEmpty()) {
                        val lang = langSplit.substring(0, 2)
                        if (lang.equals(myLang, ignoreCase = true)) {
                            instructionsLangSplit = langSplit
                            break
                        }
                    }
                }
                if (instructionsLangSplit == null && instructionsSplit.size > 1) {
                    instructionsLangSplit = instructionsSplit[1]
                }

                if (instructionsLangSplit != null && !instructionsLangSplit.isEmpty()) {
                    val multiline = instructionsLangSplit.split("\n").dropLastWhile { it.isEmpty() }.toTypedArray() // break up the different screens
                    for (i in 1 until multiline.size) {
                        val multilinePart = multiline[i]
                        if (multilinePart.contains("##")) {
                            val img_txt = multilinePart.split("##").dropLastWhile { it.isEmpty() }.toTypedArray()
                            val imgText = img_txt[1]
                            processSwiperInstruction(imgText)
                        } else {
                            if (multilinePart.contains(STRING_ARRAY_DELIMITER)) {
                                val multilineArray =
                                    multilinePart.split(STRING_ARRAY_DELIMITER).dropLastWhile { it.isEmpty() }.toTypedArray()
                                val bulletInstruction = StringBuilder()
                                for (instruction in multilineArray) {
                                    bulletInstruction.append(formatSocketModelInstructions(instruction)).append("<br />")
                                }
                                stepInstruction = StringBuilder(bulletInstruction.toString())
                            } else {
                                stepInstruction =
                                    StringBuilder(formatSocketModelInstructions(multilinePart))
                            }
                        }
                    }
                }
            } else if (socketChargingModelInstructions.contains(STRING_ARRAY_DELIMITER)) {
                // Text without language sections but with ";" becomes bullets joined by "<br />".
                // Plain text is formatted as a single instruction.
                val multilinePart = socketChargingModelInstructions
                    .split(STRING_ARRAY_DELIMITER).dropLastWhile { it.isEmpty() }.toTypedArray()
                stepInstruction = StringBuilder()
                for (instruction in multilinePart) {
                    stepInstruction.append(formatSocketModelInstructions(instruction)).append("<br />")
                }
            } else {
                stepInstruction =
                    StringBuilder(formatSocketModelInstructions(socketChargingModelInstructions))
            }
        } else {
            explainActionFinal = stepInstructionExplain
        }

        val actionFinal = stepInstruction.toString()
        val formattedAction = actionFinal.fromHtml2()
        actionInstructionText!!.text = formattedAction
        val formattedExplainAction = explainActionFinal.fromHtml2()
        explainInstructionText!!.text = formattedExplainAction
    }

    /**
     * Splits the swiper instruction into the two swiper messages.
     */
    fun processSwiperInstruction(swiperInstruction: String) {
        if (swiperInstruction.contains(";")) {
            var row = swiperInstruction.split(";").dropLastWhile { it.isEmpty() }.toTypedArray()

            // "Swipe;" splits to ["Swipe"] after dropLastWhile, and is padded to ["Swipe", ""].
            // Text without ";" leaves the swiper messages unchanged.
            if (row.size == 1) {
                row = arrayOf(row[0], "")
            }
            socketSwipeView.setOverridenAvailableMessages(row[0], row[1])
        }
    }

    private fun formatSocketModelInstructions(instruction: String): String {
        // The resource color is masked to RGB and written as "#RRGGBB" for the font tag.
        val color = String.format("#%06X", resources.getColor(R.color.swipe_step_format_color) and 0xFFFFFF)

        try {
            // "Step 1|Plug in" becomes a colored "Step 1" followed by " Plug in". Text after a
            // second "|" is dropped. "A|" has no second part, throws the caught index error, and
            // is returned unchanged.
            if (instruction.contains("|")) {
                val bold = instruction.split("|").dropLastWhile { it.isEmpty() }.toTypedArray()
                return String.format(
                    "<font color=\"" + color + "\">%s</font> %s", bold[0], bold[1]
                )
            }
            // The "." in the pattern matches any character, so any digit followed by one more
            // character counts. "1. Plug in" splits on ". " into a colored "1." and "Plug in".
            // Text with no ". ", such as "2 plugs", ends in the caught index error and is returned
            // as it is.
            val matcher = Pattern.compile("([0-9]+.)").matcher(instruction)
            if (matcher.find()) {
                val bold = instruction.split(". ").dropLastWhile { it.isEmpty() }.toTypedArray()
                return String.format(
                    "<font color=\"" + color + "\">%s.</font> %s", bold[0], bold[1]
                )
            }
        } catch (e: ArrayIndexOutOfBoundsException) {
            e.printStackTrace()
        }
        return instruction
    }

    /**
     * The status line is hidden for the modes listed in isShowStatusInstruction, using INVISIBLE
     * so the layout keeps its space. Otherwise it shows "socketPageView_StatusInstruction_<MODE>",
     * or an empty text when that resource is missing.
     */
    private fun setStatusInstructionText(mode: DisplayMode?) {
        val showInstruction = isShowStatusInstruction(mode)

        // Status instruction
        var statusInstruction: String? = ""
        if (showInstruction) {

            //        Socket Status Instruction
            if (mode == null) {
                statusInstruction = null
            } else {
                try {
                    statusInstruction = getString(
                        resources.getIdentifier(
                            java.lang.String.format(
                                "socketPageView_StatusInstruction_%s",
                                mode
                            ), "string", packageName
                        )
                    )
                } catch (e: Resources.NotFoundException) {
                }
            }

            val socketChargingState = socketChargingState
            // The preparing-for-user text replaces the status instruction in every shown mode
            // except AFTER_CHARGE.
            if (socketChargingState != null && socketChargingState.isPreparingForUser && mode != DisplayMode.AFTER_CHARGE) {
                statusInstruction = getString(R.string.charger_preparing_for_user)
            }
            statusInstructionText!!.visibility = View.VISIBLE
        } else {
            statusInstructionText!!.visibility = View.INVISIBLE
        }

        val chargingPageExternalTnC = applicationServiceLocator!!.configurationManager.chargingPageExternalTnC
        val chargingPageExternalCancelation = applicationServiceLocator!!.configurationManager.chargingPageExternalCancelation
        val tncAndCancelationEnabled = chargingPageExternalTnC != null && !chargingPageExternalTnC.isEmpty() &&
            chargingPageExternalCancelation != null && !chargingPageExternalCancelation.isEmpty()

        // if TnC exists and is a AVAILABLE mode, use different text
        if (mode == DisplayMode.AVAILABLE && tncAndCancelationEnabled) {
            val ctx = applicationContext
            val statusInstructionCPTnC = ctx.getString(R.string.charger_socket_cancellation_policies)
            var instructionWithLinks: String? = null
            if (statusInstructionCPTnC != null && !statusInstructionCPTnC.isEmpty()) {
                val linkKeyTnC = "<u>" + ctx.getString(R.string.charger_socket_cancellation_policies_link_TnC) + "</u>"
                val linkKeyCP = "<u>" + ctx.getString(R.string.charger_socket_cancellation_policies_link_CP) + "</u>"
                val requestLinkTnC = Pattern.compile(linkKeyTnC).matcher(statusInstructionCPTnC)
                val requestLinkCP = Pattern.compile(linkKeyCP).matcher(statusInstructionCPTnC)
                instructionWithLinks = statusInstructionCPTnC

                if (requestLinkTnC.find()) {
                    val linkTnC = String.format("<a href='%s'>%s</a>", chargingPageExternalTnC, requestLinkTnC.group(0))
                    instructionWithLinks = instructionWithLinks.replace(requestLinkTnC.group(), linkTnC)
                }

                if (requestLinkCP.find()) {
                    val linkCP = String.format("<a href='%s'>%s</a>", chargingPageExternalCancelation, requestLinkCP.group(0))
                    instructionWithLinks = instructionWithLinks!!.replace(requestLinkCP.group(), linkCP)
                }
            }
            statusInstructionText!!.text = Html.fromHtml(instructionWithLinks)
            statusInstructionText!!.movementMethod = LinkMovementMethod.getInstance()
        } else {
            statusInstructionText!!.text = statusInstruction
        }
    }

    /**
     * The dialog callback enrolls for auto-charge through the state, and an error goes back to the
     * dialogs for display. The enroll time comes from configuration.
     */
    fun setupAutoCharge() {
        autoChargeDialogs = AutoChargeDialogs(this, systemServiceLocator) {
            socketChargingState!!.enrollAutoCharge(
                SimpleApiCallback<Boolean>(this).error { errorType, errorMessage -> autoChargeDialogs!!.showError(errorType) }
            )
        }
        autoChargeDialogs!!.setEnrollTime(applicationServiceLocator!!.configurationManager.stationServerStationAutoChargeEnrollment)
        autoChargeButton.setOnClickListener { onAutoChargeClick() }
    }

    /**
     * The preference is written before the promo is shown, so it is offered only once.
     */
    fun showAutoChargePromotion() {
        systemServiceLocator!!.preferencesService.setAutochargePromoShown(true)
        autoChargeDialogs!!.showPromo()
    }

    /**
     * Enum identity comparison. The six listed modes hide the status instruction, and all others
     * show it.
     */
    private fun isShowStatusInstruction(mode: DisplayMode?): Boolean {
        return mode !== DisplayMode.AVAILABLE &&
            mode !== DisplayMode.RESERVED &&
            mode !== DisplayMode.RESERVED_BY_ME &&
            mode !== DisplayMode.IN_MAINTENANCE &&
            mode !== DisplayMode.STATION_OFFLINE &&
            mode !== DisplayMode.UNAVAILABLE
    }

    /**
     * Start takes priority over stop. Logged-in users start directly, while anonymous users go
     * through the one-time payment flow with both DTOs. If neither is allowed, an error shows,
     * with the consent message as a special case, and the car is reset.
     */
    private fun onCarSwipeAction() {
        if (socketChargingState != null && socketChargingState!!.allowStartCharge()) {
            if (systemServiceLocator!!.authenticationService.isLoggedIn) {
                socketChargingState!!.startCharge()
            } else {
                oneTimeDialogs!!.startAnonymousCharge(stationDto, stationSocketDto)
            }
        } else if (socketChargingState != null && socketChargingState!!.allowStopCharge()) {
            socketChargingState!!.stopCharge()
        } else {
            val message =
                if (socketChargingState != null && socketChargingState!!.socketValidationError == ErrorType.DRIVER_MUST_APPROVE_CONSENTS)
                    EnumUtil.getLocalizedName(this, socketChargingState!!.socketValidationError)
                else
                    getString(R.string.socketPageView_cannot_use_feature)

            systemServiceLocator!!.applicationDisplayFactory.showError(message)

            resetCarPosition()
        }
    }

    /**
     * Only when not charging. The terms come back as a reservation event carrying
     * reservationDataList.
     */
    fun reserveNowClick(unused: View) {
        AnalyticsUtil.get().log(DrAnalyticEvent.socket_reserve_now_button_click)
        if (socketChargingState != null && !socketChargingState!!.isCharging) {
            applicationServiceLocator!!.reservationService.findReserveNowTermsDtos(socketId)
        }
    }

    /**
     * Fast charging means a speed ordinal above SEMI_FAST, so the result depends on the enum
     * order. A missing speed counts as ordinal 0, which is never above SEMI_FAST.
     */
    fun reserveDateClick(unused: View) {
        AnalyticsUtil.get().log(DrAnalyticEvent.socket_reserve_date_button_click)
        val context = applicationContext

        val socketPower = stationSocketDto?.chargingSpeedId
        val isFastCharging = stationSocketDto != null && (socketPower?.ordinal ?: 0) > ChargingSpeed.SEMI_FAST.ordinal

        startActivity(CalendarActivity.makeIntent(context, socketId, isFastCharging))
    }

    fun showReservationClick(unused: View) {
        AnalyticsUtil.get().log(DrAnalyticEvent.socket_reserve_manage_button_click)
        startActivity(ReservationListActivity.makeIntent(this, socketId))
    }

    /**
     * Shown only with a transaction time, boost enabled in configuration and boost enabled on the
     * state. The icon and mode text follow the boost preference, and the planned departure time is
     * formatted from the stored hour and minute.
     */
    private fun configSmartChargingButton() {
        val sc = socketChargingState ?: return
        val enabled = sc.hasChargeTransactionTime() && applicationServiceLocator!!.configurationManager.enableBoostCharging() && sc.isBoostEnabled
        smartChargingButton.isEnabled = enabled
        smartChargingButton.visibility = if (enabled) View.VISIBLE else View.GONE
        val hasBoostCharging = sc.chargingPreferences.boostCharging
        smartChargingIcon.setImageResource(if (hasBoostCharging) R.drawable.ic_smart_charging_max_power_mode else R.drawable.ic_smart_charging)
        smartChargingModeText.setText(if (hasBoostCharging) R.string.smart_charging_mode_max_power else R.string.smart_charging_mode_savings)
        val timeStr = DateUtil.formatTime(this, sc.chargingPreferences.departureHour, sc.chargingPreferences.departureMinute)
        smartChargingDepatureTime.text = getString(R.string.smart_charging_planned_departure, timeStr)
    }

    /**
     * The guard stays set until FETCH_END or onStart clears it. Calls made in between are dropped.
     */
    fun refreshSocket() {
        val applicationServiceLocator = applicationServiceLocator
        if (applicationServiceLocator != null && !refreshingSocket) {
            refreshingSocket = true
            applicationServiceLocator.stationService.findStationById(stationId)
        }
    }

    /**
     * The coupon check needs both external URLs, a coupon that has not been shown, the socket's
     * external-coupon flag, a property id and a charge by this user or this anonymous session. An
     * AVAILABLE status clears the shown flag even when no check ran, so the next session can show
     * a coupon again.
     */
    fun checkExternalCoupon(status: SocketStatus?) {
        if (systemServiceLocator != null && stationSocketDto != null) {
            val externalCouponCheckURL = applicationServiceLocator!!.configurationManager.externalCouponCheckURL
            val externalCouponDataURL = applicationServiceLocator!!.configurationManager.externalCouponDataURL
            if (ObjUtil.isNotEmpty(externalCouponCheckURL) && ObjUtil.isNotEmpty(externalCouponDataURL) &&
                !applicationServiceLocator!!.driverPreferencesService.wasCouponShown() &&
                ObjUtil.isTrue(stationSocketDto!!.showExternalCoupons) && stationDto!!.propertyId != null
            ) {
                val socketChargingState = socketChargingState
                if (socketChargingState != null && socketChargingState.isCharging) {
                    val chargedByLoggedInDriver = systemServiceLocator!!.authenticationService.isLoggedIn &&
                        socketChargingState.isChargedBy(systemServiceLocator!!.authenticationService.loggedInCustomer.id)
                    val chargedByAnonymousSession = systemServiceLocator!!.anonymousSessionService.hasAnonymousSession() &&
                        systemServiceLocator!!.anonymousSessionService.hasSessionForId(socketId)
                    if (chargedByLoggedInDriver || chargedByAnonymousSession) {
                        ExternalCouponCheckTask(
                            this,
                            stationDto!!.addressCountryIso2Code,
                            stationDto!!.propertyId,
                            externalCouponCheckURL,
                            StationSocketCallbackRouter(this, 0)
                        ).execute()
                    }
                }
            }
            if (status == SocketStatus.AVAILABLE) {
                applicationServiceLocator!!.driverPreferencesService.setWasCouponShown(false)
            }
        }
    }

    /**
     * A null or zero count does nothing. An open dialog blocks a new one. The shown flag is stored
     * before the dialog is built.
     */
    fun showExternalCoupon(couponCount: Int?) {
        if (systemServiceLocator != null && stationSocketDto != null && !isFinishing && couponCount != null &&
            couponCount > 0 && stationDto != null
        ) {
            val externalCouponDialog = externalCouponDialog
            if (externalCouponDialog == null || !externalCouponDialog.isShowing) {
                applicationServiceLocator!!.driverPreferencesService.setWasCouponShown(true)
                this.externalCouponDialog = ExternalCouponDialog(this, stationDto!!.addressCountryIso2Code, stationDto!!.propertyId)
            }
        }
    }

    /**
     * Continue starts the charge with the pending card and no coupon. Try-new opens
     * CouponActivity, and its result comes back through onActivityResult and
     * retryOneTimePaymentStartCharge.
     */
    private fun showCouponErrorDialog(type: ErrorType) {
        OTPCouponErrorDialog(this).withText(type).withCallback(object : OTPCouponErrorDialog.Callback {
            override fun continueWithoutCoupon() {
                socketChargingState!!.oneTimePaymentStartCharge(pendingAnonymousCard, null)
            }

            override fun tryNewCoupon() {
                openCouponValidationPage()
            }
        })
    }

    /**
     * The coupon page needs the currency of the first price row. A socket without prices opens
     * nothing.
     */
    private fun openCouponValidationPage() {
        val socketPrices = stationSocketDto!!.socketPrices
        if (socketPrices != null && socketPrices.size > 0) {
            val priceRow = socketPrices[0]
            startActivityForResult(
                CouponActivity.getIntent(this, CouponType.CHARGING, priceRow.billingSpCurrencyId),
                COUPON_VALIDATION_REQUEST_CODE
            )
        }
    }

    override fun requiresLoggedInAuthentication(): Boolean {
        return false
    }

    /**
     * Messages that are null or have no error type are dropped, and so is everything while the
     * page is finishing.
     */
    @net.engio.mbassy.listener.Handler(filters = [Filter(AliveObjectFilter::class)])
    fun handleMessage(message: AsyncOperationErrorMessage?) {
        if (systemServiceLocator == null) return
        if (isFinishing || message == null || message.errorType == null) return

        runOnUiThread { showOperationError(message) }
    }

    fun showOperationError(message: AsyncOperationErrorMessage) {
        if (systemServiceLocator != null && !isFinishing) {
            systemServiceLocator!!.applicationDisplayFactory.showError(EnumUtil.getLocalizedName(this, message.errorType))
        }
    }

    /**
     * Runs the stored action at most once, and only after a SocketChargingState exists. Otherwise
     * the action is kept for the next onResume or FETCH_SUCCESS.
     */
    fun executePendingAction() {
        if (socketChargingState == null) {
            return
        }
        if (pendingAction != null) {
            pendingAction!!.run()
            pendingAction = null
        }
    }

    /**
     * Clears the pending card and coupon after handing them over, so a later onResume or fetch
     * does not start a second charge.
     */
    private fun retryOneTimePaymentStartCharge() {
        if (socketChargingState != null && pendingAnonymousCard != null) {
            socketChargingState!!.oneTimePaymentStartCharge(pendingAnonymousCard, pendingCouponCode)
            pendingAnonymousCard = null
            pendingCouponCode = null
        }
    }

    /**
     * stationReservationDto is forced with !!. Only reservations for this socket refresh the
     * buttons, and only when reserving by date is allowed.
     */
    @net.engio.mbassy.listener.Handler(filters = [Filter(AliveObjectFilter::class)])
    fun handleMessage(message: SocketReservationDtoMessage) {
        if (systemServiceLocator == null) return
        if (stationSocketDto == null || isFinishing) return

        val updatedSocketId = message.stationReservationDto!!.stationSocketId
        if (stationSocketDto != null && stationSocketDto!!.id == updatedSocketId && showReservationButtonEnabled()) {
            runOnUiThread { refreshReservationButtons() }
        }
    }

    fun refreshReservationButtons() {
        if (systemServiceLocator != null && stationSocketDto != null && !isFinishing) {
            updateReservationButtons(lastKnownAllowedServerOperations)
        }
    }

    /**
     * The message is passed straight on as the estimation, so the driver-ownership check in
     * updateChargingEstimation still applies.
     */
    @net.engio.mbassy.listener.Handler(filters = [Filter(AliveObjectFilter::class)])
    fun handleMessage(message: BillingChargingEstimationMessage) {
        if (systemServiceLocator == null) return

        updateChargingEstimation(message)
    }

    @net.engio.mbassy.listener.Handler(filters = [Filter(AliveObjectFilter::class)])
    fun handleMessage(message: AutoChargeEnrollmentStatusRejectMessage) {
        if (systemServiceLocator != null && autoChargeDialogs != null) {
            runOnUiThread { autoChargeDialogs!!.showError(message.errorType) }
        }
    }

    /**
     * The tariff text is hidden for managed stations when only the details button is configured.
     * showPriceMoreDetailsBtn reads that visibility, so it must run after it is set. A click shows
     * progress, fetches the tariff message and opens it in a web page. The complete callback hides
     * the progress.
     */
    private fun initPriceMoreDetailsBtn(dto: BillingStationSocketDailyPricingModelDto, socketId: Long) {
        val showOnlyPriceDetailsButton = applicationServiceLocator!!.configurationManager.showOnlyPriceDetailsButton()

        tariffText!!.visibility = if (stationSocketDto!!.stationIsManaged!! && showOnlyPriceDetailsButton) View.GONE else View.VISIBLE

        if (showPriceMoreDetailsBtn()) {
            priceMoreDetailsBtn.visibility = View.VISIBLE
            val btnText = if (showOnlyPriceDetailsButton) R.string.pricing_details_page_button_price_title else R.string.pricing_details_page_button_title
            priceMoreDetailsBtnText.setText(btnText)
            priceMoreDetailsBtn.setOnClickListener {
                AnalyticsUtil.get().log(DrAnalyticEvent.socket_more_button_click)
                val systemServiceLocator = systemServiceLocator
                if (systemServiceLocator != null) {
                    val appDsplyFactory = systemServiceLocator!!.applicationDisplayFactory
                    getString(R.string.common_loading)
                    appDsplyFactory.openSettings(this)

                    val service = applicationServiceLocator!!.customerBillingAccountService
                    service.getBillingDisplayTariffMessage(
                        dto.billingPlanId,
                        socketId,
                        SimpleApiCallback<String>(this)
                            .success { priceDetails ->
                                startActivity(WebInfoPageActivity.getPriceMoreDetailsIntent(this, priceDetails))
                            }
                            .complete {
                                this.systemServiceLocator?.applicationDisplayFactory?.hideProgress()
                            }
                    )
                }
            }
        } else {
            priceMoreDetailsBtn.visibility = View.GONE
        }
    }

    /**
     * Its only caller passes NO_MATCHING_PLAN, so that call hides the button.
     */
    private fun updatePriceMoreDetailsBtn(type: ErrorType) {
        if (showPriceMoreDetailsBtn() && type != ErrorType.NO_MATCHING_PLAN) {
            priceMoreDetailsBtn.visibility = View.VISIBLE
        } else {
            priceMoreDetailsBtn.visibility = View.GONE
        }
    }

    /**
     * Needs a details option in configuration and socket prices, plus either a managed station or
     * a hidden tariff text. A null managed flag throws at the !!.
     */
    private fun showPriceMoreDetailsBtn(): Boolean {
        val enableFullPriceDetails = applicationServiceLocator!!.configurationManager.showFullPriceDetailsButton()
        val enableOnlyPriceDetails = applicationServiceLocator!!.configurationManager.showOnlyPriceDetailsButton()
        val hasSocketPrice = stationSocketDto!!.isNotEmptySocketPrices()
        val isManaged = stationSocketDto!!.stationIsManaged!!
        return (enableFullPriceDetails || enableOnlyPriceDetails) && hasSocketPrice && (isManaged || tariffText!!.visibility != View.VISIBLE)
    }

    /**
     * The end time is now plus reservationLength minutes, so 15 at 10:00 shows 10:15. Fee lines
     * follow. Confirming reserves with the chosen terms id.
     */
    fun confirmReservation(allowedMinutes: Int?, dontAllowCancellationAfterGracePeriod: Boolean, termsDto: BillingReservationDataDto) {
        val currency = termsDto.currency
        val reservationLength = termsDto.reservationLength
        val reservationFee = termsDto.reservationFee
        val noShowFee = termsDto.noShowFee
        val cancellationFee = termsDto.cancellationFee

        val endTime = Calendar.getInstance()
        endTime.add(Calendar.MINUTE, reservationLength!!.toInt())

        val caption = StringBuilder()
        caption.append(
            getString(
                R.string.reservation_time_dialog_confirm_description,
                DateUtil.formatShortTime(this, endTime.time)
            )
        )
        ReservationCaptionFactory.appendReservationFee(caption, this, currency, reservationFee)
        ReservationCaptionFactory.appendNoShowFee(caption, this, currency, reservationFee, noShowFee)
        ReservationCaptionFactory.appendCancellationFee(caption, this, currency, cancellationFee)
        caption.append("<br>")
        // With cancellation blocked after the grace period, the grace minutes are shown whenever
        // they are non-zero. Otherwise they are shown only when the cancellation fee is positive.
        // 5 uses the plural text with "5", and 1 uses the singular text.
        if (dontAllowCancellationAfterGracePeriod) {
            if (allowedMinutes != null && allowedMinutes != 0) {
                caption.append("<br>")
                if (allowedMinutes > 1) {
                    caption.append(getString(R.string.item_reservation_time_dialog_cancellation_fee_minutes_free, allowedMinutes.toString()))
                } else {
                    caption.append(getString(R.string.item_reservation_time_dialog_cancellation_fee_minute_free))
                }
            }
        } else if (allowedMinutes != null && allowedMinutes != 0 && ObjUtil.isPositive(cancellationFee)) {
            if (allowedMinutes > 1) {
                caption.append(getString(R.string.item_reservation_dialog_cancellation_fee_minutes_free, allowedMinutes.toString()))
            } else {
                caption.append(getString(R.string.item_reservation_dialog_cancellation_fee_minute_free))
            }
        }

        val message = caption.toString()
        val dialogBuilder = MaterialDialog.Builder(this)
        dialogBuilder.title(getString(R.string.reservation_time_dialog_confirm_title))
        dialogBuilder.content(message.fromHtml2())
        dialogBuilder.theme(Theme.LIGHT)
        dialogBuilder.positiveColorRes(R.color.dialog_positive)
        dialogBuilder.negativeColorRes(R.color.dialog_negative)
        val buttonsBuilder = dialogBuilder.negativeText(R.string.common_cancel)
        buttonsBuilder.positiveText(R.string.reservation_time_dialog_confirm_button)
        buttonsBuilder.onPositive { dialog, which ->
            socketChargingState!!.reserveSocketNow(termsDto.billingReservationTermsId)
        }
        buttonsBuilder.show()
    }

    /**
     * Destroys the state and unsubscribes from the bus. Results that arrive while the page is
     * stopped wait in the pending fields until onResume recreates the state.
     */
    override fun onStop() {
        super.onStop()
        socketChargingState?.let { sc ->
            sc.destroy()
            socketChargingState = null
        }

        systemServiceLocator?.getEventService<Any>()?.unsubscribe(this)
    }

    @OnClick(R.id.btn_call_support)
    fun onSupportCallClick() {
        CallSupportDialog(this).show()
    }

    /**
     * For logged-in users, first asks whether the customer already has active auto-charge vehicle
     * cards and passes that answer to the dialogs. Failed requests do nothing.
     */
    fun onAutoChargeClick() {
        AnalyticsUtil.get().log(DrAnalyticEvent.socket_autocharge_button_click)
        if (systemServiceLocator!!.authenticationService.isLoggedIn) {
            val cardsApi = systemServiceLocator!!.apiService.getCardsApi()
            val isAutoEnrolledCallback = object : ZalvadexCallback<ControllerResponse<Boolean>>() {
                override fun success(booleanApiWrapper: ControllerResponse<Boolean>?, response: Response<*>?) {
                    if (booleanApiWrapper != null && booleanApiWrapper.isSuccess) {
                        autoChargeDialogs!!.start(ObjUtil.isTrue(booleanApiWrapper.data))
                    }
                }

                override fun onFailure(t: Throwable?, response: Response<ControllerResponse<Boolean>>?) {
                }
            }
            cardsApi.enqueue(cardsApi.cardsApiService.findCustomerHasActiveAutoChargeVehicleCards(), isAutoEnrolledCallback)
        }
    }

    /**
     * Sets the title and names. In site mode the name reads "site (caption)" and needs the station
     * in the cache. It also installs the one-time payment callbacks. Runs from onCreate, onResume
     * and FETCH_SUCCESS.
     */
    fun postInit() {
        setTitle(stationSocketDto!!.name)
        val mapDisplaySiteMode = applicationServiceLocator!!.configurationManager.isMapDisplaySiteMode
        if (mapDisplaySiteMode) {
            val stationById = applicationServiceLocator!!.stationService.getStationById(stationId)
            socketNameView.text = String.format("%s (%s)", stationById!!.siteDisplayName, stationById.caption)
        } else {
            socketNameView.text = stationSocketDto!!.stationCaption
        }
        // With a state, the charge starts at once. Without one, progress is shown and the card and
        // coupon are parked for retryOneTimePaymentStartCharge.
        oneTimeDialogs!!.setFlowSuccessCallback { anonymousCard, couponCode ->
            val socketChargingState = socketChargingState
            if (socketChargingState != null) {
                socketChargingState.oneTimePaymentStartCharge(anonymousCard, couponCode)
            } else {
                val applicationDisplayFactory = systemServiceLocator!!.applicationDisplayFactory
                getString(R.string.common_loading)
                applicationDisplayFactory.openSettings(this)
                pendingAnonymousCard = anonymousCard
                pendingCouponCode = couponCode
            }
        }
        oneTimeDialogs!!.setCancelCallback { resetCarPosition() }
        isStripe = applicationServiceLocator!!.paymentMethodService.isStripe()
        if (isStripe) {
            oneTimeDialogs!!.setOtpStripCardReadyListener { card ->
                applicationServiceLocator!!.stripeGatewayService.createPaymentMethod(this, card)
            }
        }
        // The one-time flow is free only when every price part counts as free, there is no display
        // description and no added utility cost. A socket without prices is treated as free.
        val socketPrices = stationSocketDto!!.socketPrices
        if (socketPrices != null && socketPrices.size > 0) {
            val priceRow = socketPrices[0]
            oneTimeDialogs!!.setCurrency(priceRow.currency)
            oneTimeDialogs!!.setCurrencyId(priceRow.billingSpCurrencyId)
            oneTimeDialogs!!.setFree(
                SocketViewDataFactory.isFreeOfCharge(
                    priceRow.fixPrice, priceRow.transactionFee, priceRow.hourlyPrice,
                    priceRow.minutePrice, priceRow.kwhPrice
                ) && !ObjUtil.isNotEmpty(priceRow.displayDescription) && priceRow.addedCostToUtilityRate == null
            )
        } else {
            oneTimeDialogs!!.setFree(true)
        }
        updateMenu()
    }

    /**
     * Both menu items are set to show as actions only once the station and both menu items exist.
     */
    @Synchronized
    private fun updateMenu() {
        if (stationDto != null && systemServiceLocator != null) {
            val reportMenuItem = reportMenuItem
            if (reportMenuItem != null && navigateMenuItem != null) {
                reportMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                navigateMenuItem!!.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
        }
    }

    /**
     * A smart-charging intent carries txToken or uuidToken and must carry socketId as a string
     * extra, which toLong parses. A missing socketId throws at the !!, and non-numeric text throws
     * NumberFormatException.
     */
    fun processSmartChargeIntent(i: Intent?) {
        if (i != null && (i.hasExtra("txToken") || i.hasExtra("uuidToken"))) {
            val socketId = i.getStringExtra("socketId")
            val txToken = i.getStringExtra("txToken")
            val uuidToken = i.getStringExtra("uuidToken")
            val intent = SmartChargingDefaultPageActivity.createIntent(this, socketId!!.toLong(), txToken, uuidToken)
            startActivity(intent)
        }
    }
}
