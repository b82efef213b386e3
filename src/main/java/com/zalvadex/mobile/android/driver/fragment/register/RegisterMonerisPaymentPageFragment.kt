/*
 * Hosts a Moneris payment gateway view as one step of the registration wizard and turns its
 * outcome into wizard events. onViewCreated reads the currency, country and station owner from the
 * customer registration service and wires one callbacks object into the view. The companion entry
 * points send a received card, an error or a cancel back into this fragment. Between onStart and
 * onStop the fragment listens on the event bus for payment method service events to show messages,
 * advance the wizard or reload the gateway. initialize starts the gateway, so it must come after
 * onViewCreated has set the currency.
 */
package com.zalvadex.mobile.android.driver.fragment.register

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator
import com.zalvadex.mobile.android.core.utils.EnumUtil
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent
import com.zalvadex.mobile.android.driver.model.RegisterPageFragmentEventType
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.extention.isTrue
import com.zalvadex.mobile.android.driver.view.MonerisPaymentGatewayView
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto
import com.zalvadex.mobile.core.model.api.enums.Currency
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.core.util.StringUtil
import com.zalvadex.mobile.driver.core.event.service.PaymentMethodServiceEvent
import com.zalvadex.mobile.driver.core.model.PaymentMethodServiceEventType
import com.mobsandgeeks.saripaar.ValidationError
import javax.inject.Inject
import net.engio.mbassy.listener.Filter
import net.engio.mbassy.listener.Handler

@SuppressLint("NonConstantResourceId")
class RegisterMonerisPaymentPageFragment : ValidationWizardStep() {

    @BindView(R.id.moneris_payment_view)
    lateinit var monerisPaymentGatewayView: MonerisPaymentGatewayView
    @Inject
    lateinit var systemServiceLocator: AndroidSystemServiceLocator
    @Inject
    lateinit var applicationServiceLocator: AndroidDriverApplicationServiceLocator

    /**
     * These four fields are set only in onViewCreated and stay null if that method leaves early,
     * so initialize has nothing to start until then.
     */
    private var currency: Currency? = null
    private var entityType: String? = null
    private var countryIso2Code: String? = null
    private var stationOwnerId: Long? = null

    /**
     * Starts the gateway only when a currency was found; with a null currency the call does
     * nothing and shows nothing. Entity type, country and station owner may still be null when
     * passed.
     */
    fun initialize() {
        currency?.let {
            monerisPaymentGatewayView.start(it, entityType, countryIso2Code, stationOwnerId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run here, before onStart and onViewCreated read the injected service
        // locators.
        ZalvadexApplication.getComponent().inject(this)
        setAlwaysValid(true)
    }

    override fun onStart() {
        super.onStart()
        // Subscribing here and unsubscribing in onStop limits event delivery to the started period
        // of the fragment.
        systemServiceLocator.getEventService<Any>()?.subscribe(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register_moneris_payment_page, container, false)
    }

    /**
     * An update shows a success message and moves the wizard forward. Finish hides progress,
     * request start calls openSettings, and an error shows a message and then reloads the gateway.
     * Any other type is ignored.
     */
    @Handler(filters = [Filter(AliveObjectFilter::class)])
    fun onPaymentMethodServiceEvent(event: PaymentMethodServiceEvent) {
        val displayFactory = systemServiceLocator.applicationDisplayFactory
        when (event.type) {
            PaymentMethodServiceEventType.PAYMENT_METHOD_UPDATED -> {
                displayFactory?.showMessage(getString(R.string.activity_payment_method_update_success))
                systemServiceLocator.getEventService<Any>()?.publish(RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_FORWARD))
                return
            }

            PaymentMethodServiceEventType.PAYMENT_METHOD_SERVICE_EVENT_FINISH -> {
                displayFactory?.hideProgress()
            }

            PaymentMethodServiceEventType.PAYMENT_METHOD_SERVICE_REQUEST_STARTED -> {
                displayFactory?.openSettings(requireContext())
            }

            PaymentMethodServiceEventType.PAYMENT_METHOD_OPERATION_ERROR -> {
                // An error object on the event takes precedence over the event's own errorType.
                // Only when neither is present is the generic update error string shown.
                event.error?.let {
                    if (it.errorType == ErrorType.INVALID_REQUEST_DATA) {
                        // The readable part of the message key follows the "Message:" marker
                        val message = it.messageKey?.split("Message:".toRegex())?.toTypedArray()?.getOrNull(1) ?: ""
                        // Example: messageKey "E12 Message: Card declined" splits into "E12 " and
                        // " Card declined", so " Card declined" is shown with its leading space.
                        // With no marker, index 1 is missing, the message is empty and the code
                        // falls through. This early return skips the gateway reload below.
                        if (message.isNotEmpty()) {
                            displayFactory?.showError(message)
                            return
                        }
                    }
                    // A known error type is shown by its localized name; otherwise the raw
                    // messageKey is shown.
                    if (it.errorType != null) {
                        displayFactory?.showError(EnumUtil.getLocalizedName(context, it.errorType))
                    } else {
                        displayFactory?.showError(it.messageKey)
                    }
                } ?: run {
                    event.errorType?.let {
                        displayFactory?.showError(EnumUtil.getLocalizedName(context, it))
                    } ?: run {
                        displayFactory?.showError(getString(R.string.activity_payment_method_update_error))
                    }
                }
                // Reloading after the error is shown lets the user enter the card again in a fresh
                // gateway page.
                monerisPaymentGatewayView.reload()
                return
            }

            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // The gateway view is resumed in onResume but paused in onStop, so it keeps running while
        // the fragment is only paused.
        monerisPaymentGatewayView.onResume()
    }

    override fun onStop() {
        super.onStop()
        monerisPaymentGatewayView.onPause()
        systemServiceLocator.getEventService<Any>()?.unsubscribe(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (applicationServiceLocator.customerRegistrationService?.selectedBillingPlan == null) {
            // Without a selected billing plan the wizard cannot go on
            view.post { publishWizardCancel() }
            return
        }
        currency = applicationServiceLocator.customerRegistrationService?.selectedCurrency
        val formDTO = applicationServiceLocator.customerRegistrationService?.customerRegistrationFormDto
        formDTO?.let {
            val customerDetailDTO = formDTO.customerDetailDto
            customerDetailDTO?.let {
                countryIso2Code = customerDetailDTO.billingAddressCountryIso2Code
                stationOwnerId = customerDetailDTO.stationOwnerId
                entityType = "CUSTOMER"
                // The country in effect is the preselected one, or the service provider's when
                // ObjUtil.isNotEmpty rejects that value.
                countryIso2Code = applicationServiceLocator.customerRegistrationService.preselectedCountryIso2
                if (!ObjUtil.isNotEmpty(countryIso2Code)) {
                    countryIso2Code = systemServiceLocator.serviceProviderManager.serviceProvider.countryIso2Code
                }
                // One callbacks object serves card, error and cancel. They are wired only when the
                // form and its customer detail exist, so otherwise no gateway result reaches this
                // fragment.
                val callbacks = RegisterMonerisPaymentCallbacks(this)
                monerisPaymentGatewayView.setOnBillingCardReceivedCallback(callbacks)
                monerisPaymentGatewayView.setOnErrorReceivedCallback(callbacks)
                monerisPaymentGatewayView.setOnCancelCallback(callbacks)
            }
        }
    }

    /**
     * Public hook for the wizard to reload the gateway page from outside.
     */
    fun reload() {
        monerisPaymentGatewayView.reload()
    }

    /**
     * Both validation results are ignored; the step moves forward from submitBillingCard or the
     * update event instead.
     */
    override fun onValidationSucceeded() {}

    override fun onValidationFailed(errors: List<ValidationError>?) {}

    private fun publishWizardCancel() {
        systemServiceLocator.getEventService<Any>()?.publish(RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_CANCEL))
    }

    private fun submitBillingCard(billingCardDto: BillingCardDto?) {
        // A null card is ignored, and the wizard stays on this step.
        billingCardDto?.let {
            var newBillingCardDto =
                applicationServiceLocator.customerRegistrationService?.customerRegistrationFormDto?.billingCardDto
            // When the form has no card yet, a new one is attached to it, so later wizard steps
            // read the fields copied below from the form.
            if (newBillingCardDto == null) {
                newBillingCardDto = BillingCardDto()
                applicationServiceLocator.customerRegistrationService?.customerRegistrationFormDto?.billingCardDto = newBillingCardDto
            }
            newBillingCardDto.nameOnCard = it.nameOnCard
            // The stored card number goes through StringUtil.maskDigits, while the token is copied
            // unchanged.
            newBillingCardDto.cardNumber = StringUtil.maskDigits(it.cardNumber)
            newBillingCardDto.cardType = it.cardType
            newBillingCardDto.expiryMonth = it.expiryMonth
            newBillingCardDto.expiryYear = it.expiryYear
            newBillingCardDto.token = it.token
            // The step reports completion before the forward event is published, then fires the
            // valid callback and logs the analytics event.
            notifyCompleted()
            systemServiceLocator.getEventService<Any>()?.publish(RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_FORWARD))
            callIsValidCallbackOnce()
            AnalyticsUtil.get().log(DrAnalyticEvent.signup_payment_method_submitted)
        }
    }

    private fun onPaymentCancelled() {
        systemServiceLocator.getEventService<Any>()?.publish(RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_CANCEL))
    }

    private fun showPaymentError(errorMessage: String?) {
        // A non-empty message is shown as an error. A null or empty one shows the fixed resubmit
        // toast and also hides progress, which the first branch does not do.
        if (errorMessage?.isNotEmpty().isTrue()) {
            systemServiceLocator.applicationDisplayFactory.showError(errorMessage)
        } else {
            systemServiceLocator.applicationDisplayFactory?.run {
                showToastRes(R.string.error_type_BILLING_GATEWAY_RESUBMIT_TRANSACTION)
                hideProgress()
            }
        }
    }

    /**
     * These static entry points let the callbacks class reach the private handlers through a
     * fragment reference it holds.
     */
    companion object {
        @JvmStatic
        fun submitBillingCard(fragment: RegisterMonerisPaymentPageFragment, billingCardDto: BillingCardDto?) = fragment.submitBillingCard(billingCardDto)

        @JvmStatic
        fun showPaymentError(fragment: RegisterMonerisPaymentPageFragment, errorMessage: String?) = fragment.showPaymentError(errorMessage)

        @JvmStatic
        fun onPaymentCancelled(fragment: RegisterMonerisPaymentPageFragment) = fragment.onPaymentCancelled()
    }
}
