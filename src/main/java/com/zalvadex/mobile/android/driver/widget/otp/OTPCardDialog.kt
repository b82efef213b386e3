/*
 * Dialog for entering a one-time payment card: a validated name field plus a Stripe card widget,
 * with an optional Google Pay button. The OK button runs the Saripaar validator, and
 * onValidationSucceeded then picks a branch by gateway. In Stripe mode it hands the widget's card
 * params to OnOtpStripCardReadyListener. Otherwise it builds an InternalBillingCardDto, and pay
 * either returns it straight away through CardCallback or first fetches a gateway token
 * asynchronously. Google Pay is delegated to GooglePayActivity, which is started through the
 * owning activity held in a weak reference. onActivityResult passes Stripe results on to
 * stripeGatewayService. Success paths clear the dismiss listener before dismissing, so the
 * listener set with withOnCancelListener fires only on other dismissals.
 */
package com.zalvadex.mobile.android.driver.widget.otp

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator
import com.zalvadex.mobile.android.core.utils.EnumUtil
import com.zalvadex.mobile.android.core.utils.ValidateOnFocusListener
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil
import com.zalvadex.mobile.android.driver.activity.StationSocketCallbackRouter
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.android.driver.service.payment.cvc
import com.zalvadex.mobile.android.driver.service.payment.expMonth
import com.zalvadex.mobile.android.driver.service.payment.expYear
import com.zalvadex.mobile.android.driver.service.payment.number
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText
import com.zalvadex.mobile.android.driver.widget.ExtendedBlankDrawable
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.android.paymentMethods.stripe.OnOtpStripCardReadyListener
import com.zalvadex.mobile.android.paymentMethods.stripe.allowedAuthMethods
import com.zalvadex.mobile.android.paymentMethods.stripe.buildCardPaymentMethod
import com.zalvadex.mobile.core.model.InternalBillingCardDto
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto
import com.zalvadex.mobile.core.model.api.enums.BillingCardType
import com.zalvadex.mobile.core.model.api.enums.Currency
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.google.android.gms.common.api.Api
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import com.mobsandgeeks.saripaar.annotation.NotEmpty
import com.rey.material.app.Dialog
import com.stripe.android.model.CardBrand
import com.stripe.android.view.CardInputWidget
import com.stripe.android.view.CardValidCallback
import java.lang.ref.WeakReference
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class OTPCardDialog : Dialog, Validator.ValidationListener {

    /**
     * Receives the finished card in the non-Stripe flow. pay and completeCardPayment require it to
     * be set through withCallback.
     */
    interface CardCallback {
        fun onCardReady(card: BillingCardDto)
    }

    /**
     * Checked by the validator when OK is pressed. Its text fills both nameOnCard and
     * customerEmail.
     */
    @BindView(R.id.dialog_one_pay_name)
    @NotEmpty(messageResId = R.string.validation_name_on_card_required)
    lateinit var name: ZalvadexEditText

    @BindView(R.id.dialog_one_pay_card)
    lateinit
    var creditCardWidget: CardInputWidget

    @BindView(R.id.google_pay_button)
    lateinit var googlePayButton: ConstraintLayout

    lateinit var validator: Validator

    @Inject
    lateinit var applicationServiceLocator: AndroidDriverApplicationServiceLocator
    @Inject
    lateinit var systemServiceLocator: AndroidSystemServiceLocator
    /**
     * Read from the payment method service in init. It selects the branch taken in
     * onValidationSucceeded and onActivityResult.
     */
    private var isStripe = false

    /**
     * Holds the latest invalid-field set reported by the card widget. It is updated only in Stripe
     * mode.
     */
    var invalidFields: Set<CardValidCallback.Fields>? = null

    var callback: CardCallback? = null

    /**
     * Only the four-argument constructor sets this, so openGooglePay and
     * possiblyShowGooglePayButton require that constructor.
     */
    lateinit var activityWeakReference: WeakReference<Activity>

    var currency: Currency? = null
    var countryIso2: String? = null
    var stationOwnerId: Long? = null

    var otpStripCardReadyListener: OnOtpStripCardReadyListener? = null

    constructor(activity: Activity, currency: Currency, countryIso2: String, stationOwnerId: Long?) : super(
        activity,
        R.style.MD_Light
    ) {
        window?.setBackgroundDrawable(ExtendedBlankDrawable.getInstance())
        activityWeakReference = WeakReference(activity)
        this.currency = currency
        this.countryIso2 = countryIso2
        this.stationOwnerId = stationOwnerId
        init()
    }

    /**
     * Leaves currency and countryIso2 null. init dereferences both with !! when the gateway is
     * Stripe.
     */
    constructor(context: Context, theme: Int) : super(context, theme) {
        window?.setBackgroundDrawable(ExtendedBlankDrawable.getInstance())
        init()
    }

    /**
     * Maps a Stripe brand code to the billing enum. For example, CardBrand.Visa.code gives VISA,
     * and any other brand gives null.
     */
    private fun fromCardType(type: String): BillingCardType? {
        return when (type) {
            CardBrand.AmericanExpress.code -> BillingCardType.AMERICAN_EXPRESS
            CardBrand.Discover.code -> BillingCardType.DISCOVER
            CardBrand.MasterCard.code -> BillingCardType.MASTERCARD
            CardBrand.Visa.code -> BillingCardType.VISA
            else -> null
        }
    }

    private fun setGooglePayAvailable(show: Boolean) {
        if (show) {
            googlePayButton.visibility = View.VISIBLE
        } else {
            googlePayButton.visibility = View.GONE
        }
    }

    /**
     * Only the first field of the set is reported. A null or empty set falls back to the generic
     * invalid-card message.
     */
    private fun showCardNotValidErrorMessage() {
        if (invalidFields != null && invalidFields!!.isNotEmpty()) {
            val field = invalidFields!!.iterator().next()
            if (field == CardValidCallback.Fields.Cvc) {
                systemServiceLocator.applicationDisplayFactory.showError(context.getString(R.string.incomplete_cvc))
            } else if (field == CardValidCallback.Fields.Expiry) {
                systemServiceLocator.applicationDisplayFactory.showError(context.getString(com.stripe.android.link.R.string.incomplete_expiry_date))
            } else if (field == CardValidCallback.Fields.Number) {
                systemServiceLocator.applicationDisplayFactory.showError(context.getString(R.string.incomplete_card_number))
            }
        } else {
            systemServiceLocator.applicationDisplayFactory.showError(context.getString(R.string.activity_payment_method_card_invalid))
        }
    }

    /**
     * A null message becomes the generic gateway error. Any message containing "INVALID_CARD", for
     * example "Error INVALID_CARD", is replaced by that error type's localized name. The dialog
     * stays open either way.
     */
    fun onInternalPaymentError(errorMessage: String?) {
        systemServiceLocator.applicationDisplayFactory.hideProgress()
        val message = errorMessage ?: context.getString(R.string.payment_gateway_error)
        val text: String = if (message.contains(ErrorType.INVALID_CARD.name)) {
            EnumUtil.getLocalizedName(context, ErrorType.INVALID_CARD)
        } else {
            message
        }
        systemServiceLocator.applicationDisplayFactory.showError(text)
    }

    private fun pay(dto: InternalBillingCardDto) {
        // A token is requested only when the service asks for one and the card has no id yet.
        // Otherwise the card is delivered synchronously.
        if (applicationServiceLocator.paymentMethodService.shouldRequestToken() && dto.id == null) {

            context.getString(R.string.common_loading)
            systemServiceLocator.applicationDisplayFactory.showLegacyMessage(context)

            dto.currency = currency

            // On success, completeCardPayment stores the token and finishes. On failure,
            // onInternalPaymentError shows the message.
            applicationServiceLocator.paymentGatewayService.requestToken(dto,
                { token: String? -> completeCardPayment(dto, token) }, { errorMessage: String? ->
                    onInternalPaymentError(errorMessage)
                })
        } else {
            callback!!.onCardReady(
                dto.toBillingCard(context)
            )
            // Clearing the listener first keeps the cancel listener from firing on a successful
            // dismiss.
            setOnDismissListener(null)
            dismiss()
        }
    }

    /**
     * Hides the progress display started in pay, then delivers the card carrying the token, which
     * may be null.
     */
    fun completeCardPayment(dto: InternalBillingCardDto, token: String?) {
        systemServiceLocator.applicationDisplayFactory.hideProgress()
        dto.token = token
        callback!!.onCardReady(
            dto.toBillingCard(context)
        )
        setOnDismissListener(null)
        dismiss()
    }

    /**
     * Sends Google Pay an isReadyToPay request with API version 2.0, the card method from
     * buildCardPaymentMethod and existingPaymentMethodRequired set to true. If the JSON cannot be
     * built, the button's visibility stays unchanged.
     */
    private fun possiblyShowGooglePayButton() {
        val activity = activityWeakReference.get()!!
        val allowedAuthMethods = allowedAuthMethods

        val builder = Wallet.WalletOptions.Builder()
        builder.a(WalletConstants.ENVIRONMENT_TEST)
        val walletOptions = builder.build()

        val walletApi: Api<Wallet.WalletOptions> = Wallet.a
        val walletClient = PaymentsClient(activity, walletOptions)


        val isReadyToPayJson: JSONObject? = try {
            JSONObject()
                .put("apiVersion", 2)
                .put(
                    "apiVersionMinor", 0
                ).put(
                    "allowedPaymentMethods",
                    JSONArray().put(buildCardPaymentMethod())
                ).put("existingPaymentMethodRequired", true)
        } catch (e: JSONException) {
            null
        }
        if (isReadyToPayJson == null) {
            return
        }
        val request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString())

        val task = walletClient.isReadyToPay(request)
        // Registering the listener with the activity ties the callback to that activity's
        // lifecycle.
        task.addOnCompleteListener(activityWeakReference.get()!!, OnCompleteListener<Boolean> {
            onGooglePayAvailabilityChecked(it)
        })
    }

    /**
     * task.result is true when Google Pay can be used. A failed task is only logged and leaves the
     * button as it was.
     */
    fun onGooglePayAvailabilityChecked(task: Task<Boolean>) {
        if (task.isSuccessful) {
            setGooglePayAvailable(task.result)
        } else {
            // Unable to get IsReadyToPay result
            Log.w("isReadyToPay failed", task.exception)
        }
    }

    fun addPaymentMethod(token: String?) {
        // Returns without action when the widget holds no complete card.
        val cardParams = creditCardWidget.cardParams ?: return
        val dto = InternalBillingCardDto()
        dto.nameOnCard = name.text.toString()
        dto.customerEmail = name.text.toString()
        dto.cardNumber = cardParams.number
        dto.expMonth = cardParams.expMonth
        dto.expYear = cardParams.expYear
        dto.cardType = fromCardType(cardParams.brand.code)
        dto.cvv = cardParams.cvc
        dto.token = token
        pay(dto)
    }


    fun init() {
        val displayMetrics = context.resources.displayMetrics
        // The dialog width is 90% of the screen and the height wraps its content. For example,
        // 1080 px gives 972 px.
        layoutParams((displayMetrics.widthPixels * 0.90f).toInt(), -2)
        setContentView(R.layout.dialog_one_time_payment)
        // Injection and view binding must run after setContentView and before the locators or
        // bound views are used.
        ZalvadexApplication.getComponent(context.applicationContext).inject(this)
        ButterKnife.bind(this)

        val isWorldPay = applicationServiceLocator.paymentGatewayService.isWorldPay

        // The card logos appear only for the WorldPay gateway.
        findViewById<View>(R.id.dialog_one_pay_logos)!!.setVisibility(if (isWorldPay) View.VISIBLE else View.GONE)

        name.onFocusChangeListener = ValidateOnFocusListener()
        ValidationPostfixUtil.setRequiredMarkers(true, name)
        validator = Validator(this)
        validator.setValidationListener(this)

        title(R.string.dialog_one_pay_title)
        negativeAction(R.string.common_cancel)
        positiveAction(R.string.common_ok)

        negativeActionTextColor(context.resources.getColor(R.color.dialog_negative))
        positiveActionTextColor(context.resources.getColor(R.color.dialog_positive))

        positiveActionClickListener { _: View? ->
            validator.validate()
        }

        negativeActionClickListener { _: View? ->
            dismiss()
        }

        isStripe = applicationServiceLocator.paymentMethodService.isStripe

        if (isStripe) {
            // Records the failing fields so that showCardNotValidErrorMessage can name one.
            creditCardWidget.setCardValidCallback { isValid, invalidFields ->
                this.invalidFields =
                    invalidFields
            }

            // Requires currency and countryIso2, so a dialog built with the theme-only constructor
            // fails here in Stripe mode.
            applicationServiceLocator.stripeGatewayService.requestClientSecret(
                "OTP",
                currency!!,
                countryIso2!!,
                stationOwnerId
            )

            googlePayButton.setOnClickListener { openGooglePay() }
        }
    }

    /**
     * The result goes to the host activity under GooglePayActivity.REQUEST_CODE. This dialog
     * dismisses itself without triggering its dismiss listener.
     */
    fun openGooglePay() {
        activityWeakReference.get()!!.startActivityForResult(
            GooglePayActivity.getIntent(
                activityWeakReference.get()!!,
                currency!!,
                countryIso2!!,
                stationOwnerId
            ),
            GooglePayActivity.REQUEST_CODE
        )

        setOnDismissListener(null)
        dismiss()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // In Stripe mode every result is forwarded, whatever the requestCode, and true is
        // returned. Otherwise false tells the caller the result was not handled.
        if (isStripe) {
            applicationServiceLocator.stripeGatewayService.handleSetupResult(requestCode, data) { errorMessage ->
                onInternalPaymentError(errorMessage)
            }
            return true
        }
        return false
    }

    override fun onValidationFailed(errors: List<ValidationError>) {
        ValidatorErrorUtil.showErrorsWithLocator(context, systemServiceLocator, errors)
    }

    override fun onValidationSucceeded() {
        if (isStripe) {
            // A null value means the widget's card is incomplete or invalid.
            val cardParams = creditCardWidget.paymentMethodCard
            if (cardParams == null) {
                showCardNotValidErrorMessage()
                return
            }
            if (otpStripCardReadyListener != null) {
                otpStripCardReadyListener!!.onCardReady(cardParams)
            } else {
                // Without a Stripe listener the dialog just closes, and any dismiss listener still
                // fires.
                dismiss()
            }
        } else {
            // Passes a null token so that pay can request one from the gateway.
            addPaymentMethod(null)
        }
    }

    /**
     * The with-methods return this so they can be chained after construction.
     */
    fun withCallback(callback: CardCallback): OTPCardDialog {
        this.callback = callback
        return this
    }

    fun withOnCancelListener(listener: DialogInterface.OnDismissListener?): OTPCardDialog {
        setOnDismissListener(listener)
        return this
    }

    fun withStripCardReadyListener(otpStripCardReadyListener: OnOtpStripCardReadyListener?): OTPCardDialog {
        this.otpStripCardReadyListener = otpStripCardReadyListener
        return this
    }
}
