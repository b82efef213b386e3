/*
 * Drives the payment step of a registration wizard. A card is entered either in an embedded Stripe
 * card widget or, when external payment is configured, on an external payment activity whose
 * result is stored in the shared registration form. onCreate injects the services and subscribes
 * to the event bus. onViewCreated sets up the name field and field visibility and, for Stripe,
 * requests a client secret. After validation succeeds, Stripe confirms a setup, while other
 * gateways call addPaymentMethod directly. The form's billing card DTO is the shared state:
 * onActivityResult and addPaymentMethod write it, and renderPaymentMethodFields and
 * isExternalCardObtained read it.
 */
package com.zalvadex.mobile.android.driver.fragment.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.listeners.ClickDispatcher
import butterknife.BindView
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator
import com.zalvadex.mobile.android.core.utils.ValidateOnFocusListener
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep
import com.zalvadex.mobile.android.driver.activity.ExternalPaymentMethodPageActivity
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent
import com.zalvadex.mobile.android.driver.model.RegisterPageFragmentEventType
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.service.payment.cvc
import com.zalvadex.mobile.android.driver.service.payment.expMonth
import com.zalvadex.mobile.android.driver.service.payment.expYear
import com.zalvadex.mobile.android.driver.service.payment.number
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter
import com.zalvadex.mobile.core.model.InternalBillingCardDto
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto
import com.zalvadex.mobile.core.model.api.enums.BillingCardType
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.core.util.StringUtil
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.annotation.NotEmpty
import com.rengwuxian.materialedittext.validation.RegexpValidator
import com.rey.material.widget.Button
import com.stripe.android.model.CardBrand
import com.stripe.android.view.CardInputWidget
import com.stripe.android.view.CardValidCallback
import javax.inject.Inject
import net.engio.mbassy.listener.Filter
import net.engio.mbassy.listener.Handler

class RegisterPaymentPageFragment() : ValidationWizardStep() {
    @JvmField
    @BindView(R.id.name_on_card_container)
    var nameOnCardContainer: LinearLayout? = null

    @JvmField
    @BindView(R.id.credit_card_form_container)
    var creditCardFormContainer: LinearLayout? = null
    /**
     * Holds the card fields last reported as invalid, set through setInvalidFields.
     * showCardNotValidErrorMessage looks only at its first element.
     */
    private var invalidFields: Set<CardValidCallback.Fields?>? = null
    /**
     * Copied from paymentMethodService.isStripe in onViewCreated. It stays false when the
     * missing-billing-plan branch is taken, so validation and activity results then follow the
     * non-Stripe path.
     */
    private var isStripe = false

    @JvmField
    @BindView(R.id.poweredLogos)
    var poweredLogos: ViewGroup? = null
    /**
     * Set after onActivityResult stores an external card, and cleared when a card error reopens
     * the external page. Together with isExternalCardObtained it lets onResume move the wizard
     * forward.
     */
    var hasPendingCard = false

    @JvmField
    @Inject
    var systemServiceLocator: AndroidSystemServiceLocator? = null

    @JvmField
    @Inject
    var applicationServiceLocator: AndroidDriverApplicationServiceLocator? = null

    @JvmField
    @BindView(R.id.credit_card_widget)
    var creditCardWidget: CardInputWidget? = null

    @JvmField
    @BindView(R.id.add_external_payment_button)
    var addExternalPaymentButton: Button? = null

    @JvmField
    @NotEmpty(messageResId = R.string.validation_name_on_card_required)
    @BindView(R.id.name_on_card_text)
    var nameOnCardText: ZalvadexEditText? = null

    /**
     * Receives events from the bus this fragment subscribes to in onCreate.
     */
    @Handler(filters = [Filter(AliveObjectFilter::class)])
    fun onCustomerRegistrationServiceEvent(event: CustomerRegistrationServiceEvent) {

        // Only the event type with ordinal 3 is handled. Because the check uses the ordinal,
        // reordering that enum changes which event gets through.
        if (event.type.ordinal == 3) {

            val response = event.response

            // Acts only when the response carries at least one error.
            if (response != null && response.errors != null && response.errors.size > 0) {
                // In external payment mode, only invalid-card or expired-card errors reopen the
                // external page; any other error is ignored here.
                if (applicationServiceLocator!!.paymentMethodService.isExternalPayment) {
                    if (response.errorType != null && (response.errorType === ErrorType.CREDIT_CARD_IS_NOT_VALID
                                || response.errorType === ErrorType.CREDIT_CARD_IS_EXPIRED)
                    ) {
                        // reopen the external payment page when the card was rejected
                        hasPendingCard = false
                        openExternalPayment()
                    }
                } else {
                    // A kind-1 runnable is posted to the card widget so that it runs later on the
                    // UI thread.
                    creditCardWidget!!.post(RegisterPaymentPageRunnable(this, 1))
                }
            }
        }
    }

    override fun onValidationFailed(errors: List<ValidationError?>?) {
        // The step is marked incomplete before the validator errors are shown.
        notifyIncomplete()
        ValidatorErrorUtil.showErrorsWithLocator(context, systemServiceLocator, errors)
    }

    override fun onValidationSucceeded() {
        // Even after the form has passed, the name field is checked against its own validators,
        // including the regex added in onViewCreated. A failure shows a toast and nothing is
        // submitted.
        if (!nameOnCardText!!.validate()) {
            systemServiceLocator!!.applicationDisplayFactory.showToastRes(R.string.validation_name_on_card_required)
        } else {
            AnalyticsUtil.get().log(DrAnalyticEvent.signup_payment_method_submitted)
            // The Stripe widget returns no payment method card while its input is incomplete or
            // invalid. In that case the stored invalid fields choose the error message. Otherwise
            // the setup is confirmed, and onActivityResult hands the outcome to handleSetupResult.
            if (isStripe) {
                val paymentMethodCard = creditCardWidget!!.paymentMethodCard
                if (paymentMethodCard == null) {
                    showCardNotValidErrorMessage()
                } else {
                    applicationServiceLocator!!.stripeGatewayService.confirmSetup(requireActivity(), paymentMethodCard)
                }
            } else {
                // With a non-Stripe gateway no token is passed, so the stored card's token is set
                // to null.
                addPaymentMethod(null)
            }
        }
    }

    override fun onStepEntered() {
        super.onStepEntered()
        // Every time the wizard enters this step in external payment mode, the external payment
        // page opens immediately.
        if (applicationServiceLocator!!.paymentMethodService.isExternalPayment) {
            openExternalPayment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a selected billing plan, a kind-0 runnable is posted and none of the setup below
        // runs. That leaves isStripe false and no listeners attached.
        if (applicationServiceLocator != null && applicationServiceLocator!!.customerRegistrationService.selectedBillingPlan == null) {
            view.post(
                RegisterPaymentPageRunnable(
                    this,
                    0
                )
            )
        } else {
            val paymentMethodService = applicationServiceLocator!!.paymentMethodService
            val customerRegistrationService = applicationServiceLocator!!.customerRegistrationService
            customerRegistrationService.selectedCurrency
            val customerDetailDto = customerRegistrationService.customerRegistrationFormDto.customerDetailDto
            if (!paymentMethodService.isExternalPayment) {
                // The name is prefilled as first name, a space, then last name. Later on this
                // path, renderPaymentMethodFields sets the text again from the stored card's
                // nameOnCard.
                nameOnCardText!!.setText("${customerDetailDto!!.firstName} ${customerDetailDto.lastName}")
            }
            ValidationPostfixUtil.setRequiredMarkers(true, nameOnCardText)
            // The pattern requires at least one character. With auto-validate and the focus
            // listener below, the check also runs while the user edits.
            nameOnCardText!!
                .addValidator(
                    RegexpValidator(
                        getString(R.string.validation_name_on_card_required),
                        ".{1,}?"
                    )
                )
            nameOnCardText!!.setAutoValidate(true)
            nameOnCardText!!.onFocusChangeListener = ValidateOnFocusListener()
            // The field is disabled here, but renderPaymentMethodFields on the next lines enables
            // it again unless external payment is used.
            nameOnCardText!!.isEnabled = false
            addExternalPaymentButton!!.setOnClickListener(ClickDispatcher(this, 13))
            renderPaymentMethodFields()
            poweredLogos!!.setVisibility(
                if (!applicationServiceLocator!!.paymentGatewayService.isWorldPay) View.GONE else View.VISIBLE
            )

            isStripe = applicationServiceLocator!!.paymentMethodService.isStripe
            if (isStripe) {
                creditCardWidget!!.setCardValidCallback(RegisterPaymentPageCallbacks(this))
                val stripeGatewayService = applicationServiceLocator!!.stripeGatewayService
                val registrationService = stripeGatewayService.customerRegistrationService
                val currency1 = registrationService.selectedCurrency
                // The country sent with the client secret request is the preselected ISO2 code
                // when that is not empty. Otherwise it is the country found for the selected
                // currency. If no country matches, the empty preselected value is passed on
                // unchanged.
                var iso21 = registrationService.preselectedCountryIso2
                if (!ObjUtil.isNotEmpty(iso21)) {
                    val serviceProviderManager = stripeGatewayService.serviceProviderManager
                    val provider = serviceProviderManager.getCountryByCurrency(currency1)
                    if (provider != null) {
                        iso21 = provider.iso2Code
                    }
                }
                val dto = registrationService.customerRegistrationFormDto.customerDetailDto
                // Null when the form has no customer detail.
                val stationOwnerId = if (dto != null) dto.stationOwnerId else null
                // Uses the same "CUSTOMER" entity type that openExternalPayment puts in its
                // bundle.
                stripeGatewayService.requestClientSecret(
                    "CUSTOMER",
                    currency1,
                    iso21,
                    stationOwnerId
                )
            }
            // Fixed sample values are filled in only when the test data preference is on.
            if (systemServiceLocator!!.preferencesService.isTestDataEnabled) {
                fillFormsWithTestData()
            }
        }
    }

    private fun fillFormsWithTestData() {
        nameOnCardText!!.setText("AndroidTest")
        creditCardWidget!!.setCardNumber("4646 4646 4646 4644")
        creditCardWidget!!.setCvcCode("737")
        creditCardWidget!!.setExpiryDate(3, 2030)
    }

    /**
     * Maps a Stripe brand code onto the billing card type. Any brand other than these four gives
     * null, and addPaymentMethod stores that null as the card type.
     */
    private fun fromCardType(cardType: String): BillingCardType? {
        if (cardType == CardBrand.AmericanExpress.code) {
            return BillingCardType.AMERICAN_EXPRESS
        } else if (cardType == CardBrand.Discover.code) {
            return BillingCardType.DISCOVER
        } else if (cardType == CardBrand.MasterCard.code) {
            return BillingCardType.MASTERCARD
        } else if (cardType == CardBrand.Visa.code) {
            return BillingCardType.VISA
        }
        return null
    }

    override fun onResume() {
        super.onResume()
        AnalyticsUtil.get().log(DrAnalyticEvent.signup_payment_method_page_show)
        // Both conditions must hold. For example, returning from the external page with RESULT_OK
        // stores a card and sets hasPendingCard, and the resume that follows then publishes a
        // wizard-forward event.
        if (isExternalCardObtained && hasPendingCard) {
            systemServiceLocator!!.getEventService<Any>()
                .publish(RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_FORWARD))
        }
    }

    /**
     * True only in external payment mode when the form's card has a card number. It does not look
     * at hasPendingCard.
     */
    val isExternalCardObtained: Boolean
        get() {
            val customerRegistrationFormDto = applicationServiceLocator!!.customerRegistrationService
                .customerRegistrationFormDto
            return applicationServiceLocator!!.paymentMethodService.isExternalPayment
                    && customerRegistrationFormDto.billingCardDto != null
                    && customerRegistrationFormDto.billingCardDto!!.cardNumber != null
        }

    fun openExternalPayment() {
        val selectedCurrency = applicationServiceLocator!!.customerRegistrationService.selectedCurrency
        val bundle = Bundle()
        bundle.putSerializable("com.zalvadex.mobile.android.driver.currency", selectedCurrency)
        bundle.putSerializable("com.zalvadex.mobile.android.driver.entitytype", "CUSTOMER")
        val intent = Intent(activity, ExternalPaymentMethodPageActivity::class.java)
        intent.putExtras(bundle)
        // The request is started on the activity, so the result goes to the activity's
        // onActivityResult. This fragment's onActivityResult sees it only if the activity passes
        // it on.
        requireActivity().startActivityForResult(intent, REQUEST_CODE_EXTERNAL_PAYMENT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (isStripe) {
            // Stripe setup results go to the gateway service first, which calls back through
            // onPaymentMethodIdReceived on a new callbacks object. The external-payment check
            // below runs independently of it.
            applicationServiceLocator!!.stripeGatewayService.handleSetupResult(
                requestCode,
                data,
                RegisterPaymentPageCallbacks(this)::onPaymentMethodIdReceived
            )
        }
        if (requestCode == REQUEST_CODE_EXTERNAL_PAYMENT && resultCode == Activity.RESULT_OK) {
            // For an OK result, both data and its extras are asserted non-null. A missing card or
            // a card without a number is ignored.
            val extras = data!!.extras
            val billingCard = extras!!.getSerializable("paymentmethod.result") as BillingCardDto?
            if (billingCard != null && billingCard.cardNumber != null) {
                val customerRegistrationFormDto = applicationServiceLocator!!.customerRegistrationService
                    .customerRegistrationFormDto
                var billingCardDto = customerRegistrationFormDto.billingCardDto
                if (billingCardDto == null) {
                    billingCardDto = BillingCardDto()
                    customerRegistrationFormDto.billingCardDto = billingCardDto
                }
                billingCardDto.nameOnCard = billingCard.nameOnCard
                // The form keeps only the masked number, along with the token from the external
                // page.
                billingCardDto.cardNumber = StringUtil.maskDigits(billingCard.cardNumber)
                billingCardDto.cardType = billingCard.cardType
                billingCardDto.expiryMonth = billingCard.expiryMonth
                billingCardDto.expiryYear = billingCard.expiryYear
                billingCardDto.token = billingCard.token
                renderPaymentMethodFields()
                // Set last, after the card is stored, so that onResume can advance the wizard.
                hasPendingCard = true
            }
        }
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        val zalvadexApplication = requireActivity().application as ZalvadexApplication
        // Injection must finish before the next line dereferences systemServiceLocator.
        ZalvadexApplication.getComponent().inject(this)
        systemServiceLocator!!.getEventService<Any>().subscribe(this)
    }

    /**
     * Fills the form's BillingCardDto with the masked number, brand, expiry, token, name and
     * mobile phone. It also fills an InternalBillingCardDto with the full number and the CVC, then
     * hands that to the registration service. When the widget has no card params, an error is
     * shown and the step is marked incomplete instead.
     */
    fun addPaymentMethod(token: String?) {
        val customerRegistrationService = applicationServiceLocator!!.customerRegistrationService
        val applicationDisplayFactory = systemServiceLocator!!.applicationDisplayFactory
        val customerRegistrationFormDto = customerRegistrationService
            .customerRegistrationFormDto
        var billingCardDto = customerRegistrationFormDto.billingCardDto
        if (billingCardDto == null) {
            billingCardDto = BillingCardDto()
            customerRegistrationFormDto.billingCardDto = billingCardDto
        }
        // The internal DTO is created from the form card before the widget values are copied into
        // either object.
        val internalBillingCardDto = InternalBillingCardDto(billingCardDto)
        if (creditCardWidget!!.cardParams != null) {
            val cardParams = creditCardWidget!!.cardParams!!
            billingCardDto.cardNumber = StringUtil.maskDigits(cardParams.number)
            billingCardDto.cardType = fromCardType(cardParams.brand.code)
            billingCardDto.expiryMonth = cardParams.expMonth
            billingCardDto.expiryYear = cardParams.expYear
            billingCardDto.token = token
            internalBillingCardDto.cardNumber = cardParams.number
            internalBillingCardDto.cardType = fromCardType(cardParams.brand.code)
            internalBillingCardDto.expMonth = cardParams.expMonth
            internalBillingCardDto.expYear = cardParams.expYear
            internalBillingCardDto.cvv = cardParams.cvc
            billingCardDto.nameOnCard = nameOnCardText!!.text.toString()
            internalBillingCardDto.nameOnCard = nameOnCardText!!.text.toString()
            // Assumes the form already has customer details; if they are null, the assertion
            // throws.
            billingCardDto.customerDetailMobilePhone = customerRegistrationFormDto.customerDetailDto!!.mobilePhone
            customerRegistrationService.setInternalBillingCardDto(internalBillingCardDto)
            callIsValidCallbackOnce()
        } else {
            applicationDisplayFactory.showError(getString(R.string.validation_card_details_required))
            notifyIncomplete()
        }
    }

    private fun showCardNotValidErrorMessage() {
        // Only the first field in the set picks the message, so with several invalid fields the
        // set's iteration order decides which one is shown. A first field other than CVC, expiry
        // or number shows nothing. With no recorded fields, a generic invalid-card message is
        // shown.
        if (invalidFields != null && invalidFields!!.size > 0) {
            val field = invalidFields!!.iterator().next()
            if (field == CardValidCallback.Fields.Cvc) {
                systemServiceLocator!!.applicationDisplayFactory.showError(getString(R.string.incomplete_cvc))
            } else if (field == CardValidCallback.Fields.Expiry) {
                systemServiceLocator!!.applicationDisplayFactory.showError(getString(com.stripe.android.link.R.string.incomplete_expiry_date))
            } else if (field == CardValidCallback.Fields.Number) {
                systemServiceLocator!!.applicationDisplayFactory.showError(getString(R.string.incomplete_card_number))
            }
        } else {
            systemServiceLocator!!.applicationDisplayFactory
                .showError(getString(R.string.activity_payment_method_card_invalid))
        }
    }

    /**
     * Refresh fields
     */
    internal fun renderPaymentMethodFields() {
        val paymentMethodService = applicationServiceLocator!!.paymentMethodService
        var billingCard = applicationServiceLocator!!.customerRegistrationService
            .customerRegistrationFormDto.billingCardDto
        if (billingCard == null) {
            // When the form has no card, an empty local DTO is used and the form itself is left
            // unchanged.
            billingCard = BillingCardDto()
        }
        // A card counts as present when it has a number and either external payment is on or the
        // card has an id. External mode with a number shows the form container and hides the
        // widget and the add button. External mode without a number hides both and shows the add
        // button. Non-external mode without an id shows the widget and the container.
        val hasCardNumber = billingCard.cardNumber != null && (paymentMethodService.isExternalPayment || billingCard.id != null)
        nameOnCardText!!.setText(billingCard.nameOnCard)
        nameOnCardText!!.isEnabled = !paymentMethodService.isExternalPayment
        nameOnCardContainer!!.visibility =
            if (billingCard.nameOnCard == null && paymentMethodService.isExternalPayment) View.GONE else View.VISIBLE
        creditCardWidget!!.visibility = if (!hasCardNumber && !paymentMethodService.isExternalPayment) View.VISIBLE else View.GONE
        creditCardFormContainer!!.visibility =
            if (!hasCardNumber && paymentMethodService.isExternalPayment) View.GONE else View.VISIBLE
        addExternalPaymentButton!!.visibility =
            if (!paymentMethodService.isExternalPayment || hasCardNumber) View.GONE else View.VISIBLE
    }

    internal fun setInvalidFields(valid: Boolean, invalidFields: Set<CardValidCallback.Fields?>?) {
        // Only the set is kept; the valid flag is not stored.
        this.invalidFields = invalidFields
    }

    internal fun onAddExternalPaymentClicked(event: View) {
        openExternalPayment()
    }

    internal fun onWizardCancel() {
        systemServiceLocator!!.getEventService<Any>()
            .publish(RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_CANCEL))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_register_payment_page, container, false)
    }

    companion object {
        /**
         * Static forwarders that let other classes reach these internal instance methods through
         * the companion.
         */
        @JvmStatic
        fun refreshPaymentMethodFields(fragment: RegisterPaymentPageFragment) = fragment.renderPaymentMethodFields()

        @JvmStatic
        fun onWizardCancel(fragment: RegisterPaymentPageFragment) = fragment.onWizardCancel()

        @JvmStatic
        fun storeInvalidFields(fragment: RegisterPaymentPageFragment, valid: Boolean, invalidFields: Set<CardValidCallback.Fields?>?) =
            fragment.setInvalidFields(valid, invalidFields)

        /**
         * Request payment method add page code
         */
        private const val REQUEST_CODE_EXTERNAL_PAYMENT = 99
    }
}
