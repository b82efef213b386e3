/*
 * Screen for adding a new payment card for the logged-in driver, or viewing, editing, deleting and
 * making default an existing one. onCreate reads a card id from the intent or saved state: -1
 * opens an empty add form, and any other id loads the stored card and turns on edit mode. Saving
 * runs the Saripaar validator; its success callback either starts a Stripe setup, finished in
 * onActivityResult through updateBillingCard, or builds an InternalBillingCardDto from the card
 * widget and edit fields. Service calls finish asynchronously as PaymentMethodServiceEvent bus
 * events, which re-render, show messages, refetch or close the screen. renderPaymentMethodFields
 * must run after every change to billingCardDto, since it sets every view's visibility from the
 * card and the gateway flags.
 */
package com.zalvadex.mobile.android.driver.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity
import com.zalvadex.mobile.android.core.utils.EnumUtil
import com.zalvadex.mobile.android.core.utils.ValidateOnFocusListener
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil
import com.zalvadex.mobile.android.driver.factory.AndroidDriverImageFactory
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.service.payment.cvc
import com.zalvadex.mobile.android.driver.service.payment.expMonth
import com.zalvadex.mobile.android.driver.service.payment.expYear
import com.zalvadex.mobile.android.driver.service.payment.number
import com.zalvadex.mobile.android.driver.util.ActivityUtil
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter
import com.zalvadex.mobile.core.model.InternalBillingCardDto
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto
import com.zalvadex.mobile.core.model.api.enums.BillingCardType
import com.zalvadex.mobile.core.model.api.enums.DeviceType
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.core.util.StringUtil
import com.zalvadex.mobile.driver.core.event.service.PaymentMethodServiceEvent
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import com.mobsandgeeks.saripaar.annotation.NotEmpty
import com.rengwuxian.materialedittext.validation.METValidator
import com.rengwuxian.materialedittext.validation.RegexpValidator
import com.rey.material.widget.Button
import com.stripe.android.model.CardBrand
import com.stripe.android.view.CardInputWidget
import com.stripe.android.view.CardValidCallback
import java.util.Calendar
import javax.inject.Inject
import net.engio.mbassy.listener.Filter
import net.engio.mbassy.listener.Handler

open class PaymentMethodPageActivity : ApiAwareActionBarActivity(), Validator.ValidationListener {
    /**
     * True only when the screen was opened with a stored card id; it decides whether the expiry
     * and CVV edit fields are shown and checked, which analytics event a save logs, and whether
     * the save item is visible for an existing card.
     */
    var isInEditMode: Boolean = false

    @BindView(R.id.activity_payment_method_card_view_container)
    lateinit var cardViewContainer: LinearLayout

    @BindView(R.id.activity_payment_method_card_view_type)
    lateinit var cardViewTypeImage: ImageView

    @BindView(R.id.activity_payment_method_card_view_number)
    lateinit var cardViewNumber: TextView

    @BindView(R.id.activity_payment_method_card_view_date)
    lateinit var cardViewDate: TextView

    @BindView(R.id.activity_payment_method_nameoncard_container)
    lateinit var nameOnCardContainer: LinearLayout

    @JvmField
    @NotEmpty(messageResId = R.string.validation_name_on_card_required)
    @BindView(R.id.activity_payment_method_nameoncard_text)
    var nameOnCardText: ZalvadexEditText? = null

    @BindView(R.id.activity_payment_method_card_container)
    lateinit var creditCardFormContainer: LinearLayout

    /**
     * Card entry widget used for new cards; read for cardParams in the non-Stripe path and
     * paymentMethodCard in the Stripe path, and disabled while the API is offline.
     */
    @JvmField
    @BindView(R.id.activity_payment_method_credit_card_widget)
    var creditCardWidget: CardInputWidget? = null

    @BindView(R.id.activity_payment_method_cvv)
    lateinit var cvv: ZalvadexEditText

    @BindView(R.id.activity_payment_method_delete)
    lateinit var deletePaymentButton: Button

    @BindView(R.id.activity_payment_method_default)
    lateinit var defaultPaymentButton: Button

    @BindView(R.id.activity_payment_method_edit_fields_container)
    lateinit var editFieldsContainer: ViewGroup

    @BindView(R.id.activity_payment_method_edit_message)
    lateinit var editMessage: TextView

    @BindView(R.id.activity_payment_method_expiration_date)
    lateinit var expirationDate: ZalvadexEditText

    @BindView(R.id.activity_payment_method_powered_logos)
    lateinit var poweredLogos: ViewGroup


    /**
     * Card being shown: a blank BillingCardDto in add mode, the service's copy in edit mode,
     * replaced by event results and by onActivityResult; null before loading and after onDestroy.
     */
    private var billingCardDto: BillingCardDto? = null
    /**
     * Id read from the intent or saved bundle, where -1 means add mode; it is written back in
     * onSaveInstanceState and reused by the ordinal 2 event to look the card up again.
     */
    private var billingCardId: Long? = null
    private var validator: Validator? = null

    private var saveMenuItem: MenuItem? = null
    private var isStripe = false

    /**
     * Latest invalid-field set reported by the card widget, read by showCardNotValidErrorMessage
     * to pick a specific message.
     */
    private var invalidFields: Set<CardValidCallback.Fields>? = null


    /**
     * Only starts validation; the outcome arrives in onValidationSucceeded or onValidationFailed.
     */
    private fun addPaymentMethod() {
        validator!!.validate()
    }

    /**
     * Maps a Stripe brand code to the app's card type; any brand other than the four checked gives
     * null, which is then stored as the card type.
     */
    private fun fromCardType(cardType: String): BillingCardType? {
        var type: BillingCardType? = null
        if (cardType == CardBrand.AmericanExpress.code) {
            type = BillingCardType.AMERICAN_EXPRESS
        } else if (cardType == CardBrand.Discover.code) {
            type = BillingCardType.DISCOVER
        } else if (cardType == CardBrand.MasterCard.code) {
            type = BillingCardType.MASTERCARD
        } else if (cardType == CardBrand.Visa.code) {
            type = BillingCardType.VISA
        }
        return type
    }

    /**
     * Does nothing until a card is loaded. Both dialogs delete the same card on Yes and differ
     * only in wording; the result comes back as delete events (ordinals 8 to 11).
     */
    fun showDeletePaymentDialog(view: View) {
        if (billingCardDto != null) {
            val paymentMethodService = applicationServiceLocator!!.paymentMethodService

            // Stronger warning wording when the card is the driver's only one and also the
            // default.
            if (paymentMethodService.getBillingCards().size == 1 && billingCardDto!!.isDefault == true) {
                val builder = MaterialDialog.Builder(this)
                builder.title(R.string.activity_payment_method_remove_last_title)
                builder.content(getText(R.string.activity_payment_method_remove_last_content))
                builder.theme(Theme.LIGHT)
                builder.positiveColorRes(R.color.dialog_positive)
                builder.negativeColorRes(R.color.dialog_negative)
                val buttonsBuilder = builder.negativeText(R.string.common_no)
                buttonsBuilder.positiveText(R.string.common_yes)
                buttonsBuilder.callback(object : com.afollestad.materialdialogs.MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: com.afollestad.materialdialogs.MaterialDialog) {
                        paymentMethodService.deleteBillingCard(billingCardDto!!.id)
                    }
                })
                buttonsBuilder.show()
            } else {
                val builder = MaterialDialog.Builder(this)
                builder.title(R.string.activity_payment_method_remove_title)
                builder.content(getText(R.string.activity_payment_method_remove_content))
                builder.theme(Theme.LIGHT)
                builder.positiveColorRes(R.color.dialog_positive)
                builder.negativeColorRes(R.color.dialog_negative)
                val buttonsBuilder = builder.negativeText(R.string.common_no)
                buttonsBuilder.positiveText(R.string.common_yes)
                buttonsBuilder.callback(object : MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: MaterialDialog) {
                        paymentMethodService.deleteBillingCard(billingCardDto!!.id)
                    }
                })
                buttonsBuilder.show()
            }
        }


    }

    /**
     * On Yes asks the service to mark this card as default; success (ordinal 14) flags the local
     * copy and leaves the screen, failure (ordinal 15) shows an error and refetches.
     */
    fun showDefaultPaymentDialog(view: View) {
        val builder = MaterialDialog.Builder(this)
        builder.title(R.string.activity_payment_method_default)
        builder.content(getText(R.string.activity_payment_method_default_content))
        builder.theme(Theme.LIGHT)
        builder.positiveColorRes(R.color.dialog_positive)
        builder.negativeColorRes(R.color.dialog_negative)
        val buttonsBuilder = builder.negativeText(R.string.common_no)
        buttonsBuilder.positiveText(R.string.common_yes)
        buttonsBuilder.callback(object : MaterialDialog.ButtonCallback() {
            override fun onPositive(dialog: MaterialDialog) {
                val paymentMethodService = applicationServiceLocator!!.paymentMethodService

                paymentMethodService.setBillingCardAsDefault(billingCardDto!!.id)
            }
        })
        buttonsBuilder.show()
    }

    /**
     * Callback target for the widget's CardValidCallback; stores the set only while a card DTO
     * exists, and the validity flag itself is not used here.
     */
    fun applyInvalidFields(valid: Boolean, invalidFields: Set<CardValidCallback.Fields>) {
        if (billingCardDto != null) {
            this.invalidFields = invalidFields
        }
    }

    /**
     * Derives the whole layout from billingCardDto and the payment service flags. A card counts as
     * present when it has a card number; with a card, its summary view is shown and the entry
     * widget is hidden, and external or Adyen payments also hide the widget.
     */
    private fun renderPaymentMethodFields() {
        val hasCard = billingCardDto!!.cardNumber != null
        val paymentMethodService = applicationServiceLocator!!.paymentMethodService
        // Name can be typed only for a new card on a non-external gateway; stored cards keep their
        // printed name.
        nameOnCardText!!.isEnabled = !(paymentMethodService.isExternalPayment || hasCard)
        nameOnCardText!!.setText(billingCardDto!!.nameOnCard)
        // The name row is hidden only when no name is stored and the gateway is external or Adyen,
        // so such gateways can still show a stored name.
        nameOnCardContainer.visibility = if (billingCardDto!!.nameOnCard == null && (paymentMethodService.isExternalPayment || paymentMethodService.isAdyen))
            View.GONE
        else
            View.VISIBLE
        deletePaymentButton.visibility = if (hasCard) View.VISIBLE else View.GONE
        cardViewContainer.visibility = if (hasCard) View.VISIBLE else View.GONE
        creditCardWidget!!.visibility = if (hasCard || paymentMethodService.isExternalPayment || paymentMethodService.isAdyen) View.GONE else View.VISIBLE
        poweredLogos.visibility = if (isWorldPay) View.VISIBLE else View.GONE
        // For an external gateway with no stored card the whole card form is hidden, because that
        // gateway does not take card entry here.
        creditCardFormContainer.visibility = if (!hasCard && paymentMethodService.isExternalPayment) View.GONE else View.VISIBLE
        if (hasCard) {
            cardViewTypeImage.setImageResource(AndroidDriverImageFactory.getBillingCardImage(billingCardDto!!.cardType))
            cardViewNumber.text = billingCardDto!!.cardNumber
            val expiryMonth = billingCardDto!!.expiryMonth
            val expiryYear = billingCardDto!!.expiryYear
            if (expiryMonth != null && expiryYear != null) {
                // Shown as month/year exactly as stored, for example 8 and 2027 give "8/2027"; the
                // date row is hidden when either part is missing.
                cardViewDate.text = "$expiryMonth/$expiryYear"
                cardViewDate.visibility = View.VISIBLE
            } else {
                cardViewDate.visibility = View.GONE
            }
        }
        // Set as default is offered only for a stored card that is neither already default nor
        // expired.
        defaultPaymentButton.visibility = if (hasCard && !ObjUtil.isTrue(billingCardDto!!.isDefault) && !ObjUtil.isTrue(billingCardDto!!.isExpired))
            View.VISIBLE
        else
            View.GONE
        // This second assignment overrides the one above: delete is shown only for a stored card
        // that is not the default.
        deletePaymentButton.visibility = if (hasCard && !ObjUtil.isTrue(billingCardDto!!.isDefault))
            View.VISIBLE
        else
            View.GONE
        // Expiry and CVV edit fields appear only in edit mode, on a gateway that allows editing
        // and is not external.
        editFieldsContainer.visibility = if (!paymentMethodService.isExternalPayment && isEditable && isInEditMode)
            View.VISIBLE
        else
            View.GONE

        editMessage.setText(
                when (isEditable) {
                    true -> R.string.activity_payment_method_edit_message
                    else -> R.string.activity_payment_method_no_edit_message
                })
        editMessage.visibility = when (isInEditMode) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        // Filters and validators for the edit fields are added only when they can be used; each
        // render in edit mode adds them again.
        if (isInEditMode) {
            setupEditFields()
        }
    }

    /**
     * Shows one message for the first field the set's iterator returns: CVC, expiry or number. Any
     * other field value shows nothing, and a missing or empty set gives the generic invalid-card
     * message.
     */
    private fun showCardNotValidErrorMessage() {
        if (invalidFields != null && invalidFields!!.isNotEmpty()) {
            val invalidField = invalidFields!!.iterator().next()

            if (invalidField == CardValidCallback.Fields.Cvc) {
                systemServiceLocator!!.applicationDisplayFactory.showError(getString(R.string.incomplete_cvc))
            } else if (invalidField == CardValidCallback.Fields.Expiry) {
                systemServiceLocator!!.applicationDisplayFactory.showError(getString(com.stripe.android.link.R.string.incomplete_expiry_date))
            } else if (invalidField == CardValidCallback.Fields.Number) {
                systemServiceLocator!!.applicationDisplayFactory.showError(getString(R.string.incomplete_card_number))
            }
        } else {
            systemServiceLocator!!.applicationDisplayFactory.showError(getString(R.string.activity_payment_method_card_invalid))
        }
    }

    /**
     * Called with the token from the Stripe setup result. It sends a new DTO holding the masked
     * number, the mapped brand, the expiry and the token instead of the raw card data; if the
     * widget has no complete card it only shows the validation message.
     */
    fun updateBillingCard(token: String) {
        val paymentMethodService = applicationServiceLocator!!.paymentMethodService
        val cardParams = creditCardWidget!!.cardParams
        if (cardParams == null) {
            showCardNotValidErrorMessage()
        } else {
            val cardNumber = StringUtil.maskDigits(cardParams.number)
            val cardType = fromCardType(cardParams.brand.code)
            val expMonth = cardParams.expMonth
            val expYear = cardParams.expYear
            val dto = BillingCardDto()
            dto.nameOnCard = nameOnCardText!!.getText().toString()
            dto.cardNumber = cardNumber
            dto.cardType = cardType
            dto.token = token
            dto.expiryMonth = expMonth
            dto.expiryYear = expYear
            dto.customerDetailUserDeviceType = DeviceType.ANDROID
            paymentMethodService.updateBillingCard(dto)
        }
    }

    /**
     * Read from the payment gateway service on every access, so it follows the gateway's current
     * state rather than a cached value.
     */
    val isEditable: Boolean
        get() = applicationServiceLocator!!.paymentGatewayService.isEditable

    val isWorldPay: Boolean
        get() = applicationServiceLocator!!.paymentGatewayService.isWorldPay


    /**
     * Stripe setup results are passed to the gateway service first, whose callback submits the
     * token through updateBillingCard.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (isStripe) {
            applicationServiceLocator!!.stripeGatewayService!!.handleSetupResult(requestCode, data, { token: String -> updateBillingCard(token) })
        }

        // Request codes 99 and 89 with RESULT_OK carry a picked card under "paymentmethod.result";
        // it replaces the current card, is re-rendered, and validation is run so a success goes
        // straight on to saving.
        if ((requestCode == 99 || requestCode == 89) && resultCode == Activity.RESULT_OK) {
            val extras = data!!.extras
            if (extras != null) {
                val cardDto = extras.getSerializable("paymentmethod.result") as BillingCardDto?
                if (cardDto != null) {
                    billingCardDto = cardDto
                    renderPaymentMethodFields()
                    validator!!.validate()
                }
            }
        }
    }

    /**
     * Order matters: abort before anything is injected, inject services before views are bound,
     * bind views before any field is touched, and subscribe to the event bus before
     * findBillingCards so its reply is not missed.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (shouldAbortCreation()) {
            return
        }
        component().inject(this)
        setContentView(R.layout.activity_payment_method_page)

        injectViews()

        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()!!.setDisplayShowHomeEnabled(true)
        // Subscribe to payment method service events
        systemServiceLocator!!.getEventService<Any>().subscribe(this)
        // Reads the id from the saved bundle or the launching intent; the -1 check below is what
        // separates edit from add mode.
        billingCardId = ActivityUtil.getLongExtra(getIntent(), bundle, CARD_ID)

        if (billingCardId != -1L) {

            AnalyticsUtil.get().log(DrAnalyticEvent.payment_method_edit_page_show)
            // May return null when the service has not loaded cards yet; that case is handled
            // below by fetching and waiting for the ordinal 2 event.
            billingCardDto = applicationServiceLocator!!.paymentMethodService.getBillingCardById(billingCardId)
            // Editable gateways get the update title; others get the alternative update title.
            setTitle(getString(if (isEditable) R.string.activity_payment_method_title_update else R.string.activity_payment_method_title_update_worldpay))
            isInEditMode = true
        } else {
            AnalyticsUtil.get().log(DrAnalyticEvent.payment_method_add_page_show)
            billingCardDto = BillingCardDto()
            setTitle(getString(R.string.activity_payment_method_title_new))
        }

        validator = Validator(this)
        validator!!.setValidationListener(this)
        // Marks the name, CVV and expiry fields as required in the UI; the regex ".{1,}?" on the
        // name accepts any text of one or more characters.
        ValidationPostfixUtil.setRequiredMarkers(true, nameOnCardText!!, cvv, expirationDate)
        nameOnCardText!!.addValidator(RegexpValidator(getString(R.string.common_required), ".{1,}?"))
        nameOnCardText!!.setOnFocusChangeListener(ValidateOnFocusListener())
        // Starts disabled; renderPaymentMethodFields, called below when a card is available,
        // decides whether it becomes editable.
        nameOnCardText!!.isEnabled = false

        val paymentMethodService = applicationServiceLocator!!.paymentMethodService
        deletePaymentButton.setOnClickListener { view -> showDeletePaymentDialog(view) }
        defaultPaymentButton.setOnClickListener { view -> showDefaultPaymentDialog(view) }
        creditCardWidget!!.setCardValidCallback(object : CardValidCallback {
            override fun onInputChanged(isValid: Boolean, invalidFields: Set<CardValidCallback.Fields>) {
                applyInvalidFields(isValid, invalidFields)
            }
        })


        // In add mode the DTO is always non-null, so only edit mode with an unloaded card reaches
        // the fetch; the reply then renders the screen and builds the menu.
        if (billingCardDto != null) {
            renderPaymentMethodFields()
        } else if (billingCardId != null) {
            paymentMethodService.findBillingCards()
        }

        // Cached so onActivityResult and onValidationSucceeded take the Stripe path without asking
        // the service again.
        isStripe = paymentMethodService.isStripe
        if (isStripe) {
            val stripeGatewayService = applicationServiceLocator!!.stripeGatewayService

            val customerBillingAccountService = stripeGatewayService!!.customerBillingAccountService
            val currency = customerBillingAccountService.currency
            val authenticationService = stripeGatewayService.authenticationService
            // Billing country of the logged-in customer; if it is empty, the country linked to the
            // account currency is used instead, and the value stays empty when neither is known.
            var address = authenticationService.loggedInCustomer.billingAddressCountryIso2Code
            if (!ObjUtil.isNotEmpty(address)) {
                val serviceProviderManager = stripeGatewayService.serviceProviderManager
                val country = serviceProviderManager.getCountryByCurrency(currency)
                if (country != null) {
                    address = country.iso2Code
                }
            }

            // Requests a setup client secret for the customer ahead of time, before confirmSetup
            // runs in onValidationSucceeded.
            stripeGatewayService.requestClientSecret("CUSTOMER", currency, address, authenticationService.loggedInCustomer.stationOwnerId)
        }
    }

    /**
     * Clearing first keeps a re-created menu from holding two save items. The save item state is
     * applied only once a card exists; otherwise updateMenu runs when the card load event arrives.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        menuInflater.inflate(R.menu.save_menu, menu)
        saveMenuItem = menu.findItem(R.id.save_menu_button)

        if (billingCardDto != null) {
            updateMenu()
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Drops view, validator and service references; the null service locator also makes
     * onPaymentMethodServiceEvent ignore any later event, and cancelAsync stops a running
     * validation from calling back.
     */
    override fun onDestroy() {
        super.onDestroy()
        nameOnCardText = null
        if (creditCardWidget != null) {
            creditCardWidget!!.removeAllViews()
        }
        creditCardWidget = null
        applicationServiceLocator = null
        if (validator != null) {
            validator!!.cancelAsync()
            validator = null
        }
        billingCardDto = null
        saveMenuItem = null
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            // Logs edit or add analytics according to the mode, then validates; saving continues
            // only in onValidationSucceeded.
            R.id.save_menu_button -> {
                if (isInEditMode) {
                    AnalyticsUtil.get().log(DrAnalyticEvent.payment_method_edit_save_button_click)
                } else {
                    AnalyticsUtil.get().log(DrAnalyticEvent.payment_method_add_save_button_click)
                }
                addPaymentMethod()
                true
            }
            else -> super.onOptionsItemSelected(menuItem)
        }

    }

    /**
     * AliveObjectFilter limits delivery to live subscribers; the null check below also drops
     * events that arrive after onDestroy.
     */
    @Handler(filters = arrayOf(Filter(AliveObjectFilter::class)))
    fun onPaymentMethodServiceEvent(event: PaymentMethodServiceEvent) {
        if (applicationServiceLocator == null) return
        var message: String?
        val applicationDisplayFactory = systemServiceLocator!!.applicationDisplayFactory

        // Event types come in groups of four per operation: started, finished, succeeded, failed
        when (event.type.ordinal) {
            // Start event of each of the four operations: shows the shared loading display.
            0, 4, 8, 12 -> {
                getString(R.string.common_loading)
                applicationDisplayFactory.showLegacyMessage(this)
            }
            // Finish event of each operation: hides the loading display whatever the outcome.
            1, 5, 9, 13 -> applicationDisplayFactory.hideProgress()
            // Card list loaded: re-reads this card by id, renders it and updates the menu, or
            // closes the screen if the card no longer exists.
            2 -> {
                // Fall back to the id passed in the intent
                if (billingCardId == null) {
                    billingCardId = getIntent().getLongExtra(CARD_ID, -1)
                }

                // Populate the data that has been provided
                billingCardDto = applicationServiceLocator!!.paymentMethodService.getBillingCardById(billingCardId)
                if (billingCardDto != null) {
                    renderPaymentMethodFields()
                    updateMenu()
                } else {
                    finish()
                }
            }
            // Card list load failed: only the driver-consent error is shown, and the screen closes
            // in every case.
            3 -> {
                if (event.error != null && event.error.errorType == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                    applicationDisplayFactory.showError(EnumUtil.getLocalizedName(this, event.error.errorType))
                }
                finish()
            }
            // Update succeeded: shows the card returned in the event, confirms, then goes back.
            6 -> {
                billingCardDto = event.card
                renderPaymentMethodFields()
                applicationDisplayFactory.showMessage(getString(R.string.activity_payment_method_update_success))
                onBackPressed()
            }
            // Update failed. Message order: a server detail after "Message:" for invalid-request
            // errors, then the localized error type, then the raw message key, then the event's
            // own error type, then a generic text; every path except the server detail then
            // refetches the cards.
            7 -> {
                if (event.error != null) {
                    if (event.error.errorType != null && event.error.errorType == ErrorType.INVALID_REQUEST_DATA) {
                        if (event.error.messageKey != null) {
                            // For example "prefix Message: detail" splits into "prefix " and "
                            // detail", and " detail" is shown as is; a key ending in "Message:"
                            // leaves one part after trailing empties are dropped, so it falls
                            // through.
                            val messageParts = event.error.messageKey!!.split("Message:".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            if (messageParts.size > 1) {
                                val errorMsg = messageParts[1]
                                if (!errorMsg.isEmpty()) {
                                    applicationDisplayFactory.showError(errorMsg)
                                    return
                                }
                            }
                        }
                    }
                    if (event.error.errorType != null) {
                        message = EnumUtil.getLocalizedName(this, event.error.errorType)
                    } else {
                        message = event.error.messageKey
                    }
                } else if (event.errorType != null) {

                    message = EnumUtil.getLocalizedName(this, event.errorType)
                } else {
                    message = getString(R.string.activity_payment_method_update_error)
                }
                applicationDisplayFactory.showError(message)
                refresh()
            }
            // Delete succeeded: confirms and leaves the screen.
            10 -> {
                applicationDisplayFactory.showMessage(getString(R.string.activity_payment_method_delete_success))
                onBackPressed()
            }
            // Delete failed: consent errors get their localized text, others a generic delete
            // error, and the card list is refetched.
            11 -> {
                if (event.error != null && event.error.errorType == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                    message = EnumUtil.getLocalizedName(this, event.error.errorType)
                } else {
                    message = getString(R.string.activity_payment_method_delete_error)
                }
                applicationDisplayFactory.showError(message)
                refresh()
            }
            // Set-default succeeded: the local copy is flagged default before going back.
            14 -> {
                billingCardDto!!.isDefault = true
                applicationDisplayFactory.showMessage(getString(R.string.activity_payment_method_set_default_success))
                onBackPressed()
            }
            // Set-default failed: same message choice as delete failure, then refetch.
            15 -> {
                if (event.error != null && event.error.errorType == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                    message = EnumUtil.getLocalizedName(this, event.error.errorType)
                } else {
                    message = getString(R.string.activity_payment_method_set_default_error)
                }
                applicationDisplayFactory.showError(message)
                refresh()
            }

            else -> {
            }
        }
    }

    /**
     * After a restore the card list is fetched again for an existing card; its ordinal 2 event
     * renders the screen.
     */
    override fun onRestoreInstanceState(bundle: Bundle) {
        super.onRestoreInstanceState(bundle)
        billingCardId = ActivityUtil.getLongExtra(intent, bundle, CARD_ID)
        if (billingCardId != -1L) {
            // Populate the data that has been provided
            val paymentMethodService = applicationServiceLocator!!.paymentMethodService
            paymentMethodService.findBillingCards()
        }
    }

    /**
     * Saves the id under the same key as the intent extra, so ActivityUtil.getLongExtra can read
     * it from either source.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(CARD_ID, billingCardId!!)
    }


    override fun onValidationFailed(errors: List<ValidationError>) {
        ValidatorErrorUtil.showErrorsWithLocator(this, systemServiceLocator, errors)
    }

    /**
     * Stripe sends the widget card to confirmSetup, and the result arrives in onActivityResult.
     * Other gateways copy the full widget data into an InternalBillingCardDto for a new card; for
     * an existing card they require a stored number and, in edit mode, a valid new expiry and CVV.
     */
    override fun onValidationSucceeded() {
        val applicationDisplayFactory = systemServiceLocator!!.applicationDisplayFactory
        val paymentMethodService = applicationServiceLocator!!.paymentMethodService
        val internalDto = InternalBillingCardDto(billingCardDto)

        if (isStripe) {
            val card = creditCardWidget!!.paymentMethodCard
            if (card == null) {
                showCardNotValidErrorMessage()
            } else {
                applicationServiceLocator!!.stripeGatewayService!!.confirmSetup(this, card)
            }
        } else {

            // A new card (no id) on a non-external gateway takes its number, brand, expiry and CVC
            // from the widget; the widget's name is later replaced by the name field.
            if (internalDto.getId() == null && !paymentMethodService.isExternalPayment) {
                if (creditCardWidget!!.cardParams == null) {
                    showCardNotValidErrorMessage()
                    return
                } else {
                    val cardParams = creditCardWidget!!.cardParams!!
                    internalDto.setNameOnCard(cardParams.name)
                    internalDto.setCardNumber(cardParams.number)
                    internalDto.setCardType(fromCardType(cardParams.brand.code))
                    internalDto.setExpMonth(cardParams.expMonth)
                    internalDto.setExpYear(cardParams.expYear)
                    internalDto.setCvv(cardParams.cvc)
                }
            } else if (internalDto.getCardNumber() == null) {
                applicationDisplayFactory.showError(getString(R.string.activity_payment_method_payment_details_required))
                return
            }
            if (isInEditMode) {
                // Both fields are validated before the result is checked, so each one shows its
                // own error.
                val expirationDateValid = expirationDate.validate()
                val cvvValid = cvv.validate()
                if (!(expirationDateValid && cvvValid)) {
                    return
                }
                val expirationTokens = parseExpirationDate(expirationDate.text.toString())
                if (expirationTokens == null) {
                    return
                }
                internalDto.setExpMonth(expirationTokens[0])
                // Two-digit years are moved into this century: "08/27" gives month 8 and year
                // 2027.
                internalDto.setExpYear(expirationTokens[1] + 2000)
                internalDto.setCvv(cvv.text.toString())
            }
            internalDto.setNameOnCard(nameOnCardText!!.text.toString())
            paymentMethodService.updateBillingCard(internalDto)
        }
    }

    /**
     * Splits "MM/YY" on "/" into two integers, for example "08/27" gives [8, 27]. Fewer than two
     * parts gives null; non-numeric parts make toInt throw NumberFormatException.
     */
    open fun parseExpirationDate(text: String): Array<Int>? {
        val expirationTokens = text.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return if (expirationTokens.size > 1) {
            arrayOf(expirationTokens[0].toInt(), expirationTokens[1].toInt())
        } else {
            null
        }
    }

    /**
     * Refetches the card list; the ordinal 2 event then re-renders the screen or closes it if the
     * card is gone.
     */
    fun refresh() {
        applicationServiceLocator!!.paymentMethodService.findBillingCards()
    }

    public override fun requiresLoggedInAuthentication(): Boolean {
        return true
    }

    open fun setupEditFields() {
        // Only digits get through: other characters are replaced by empty text. A digit typed at
        // position 2 with nothing selected gets a "/" in front, so typing 0, 8, 2, 7 gives
        // "08/27", and the length filter stops input at five characters.
        expirationDate.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            if (!TextUtils.isDigitsOnly(source)) {
                ""
            } else if (dstart == dend && dend == 2) {
                "/$source"
            } else {
                null
            }
        }, InputFilter.LengthFilter(5))
        // Rejects entries shorter than "MM/YY" and past dates. Calendar.MONTH starts at 0 while
        // the entered month starts at 1, so the current month still passes: in March (MONTH 2),
        // "03" passes because 3 > 2, while "02" fails because 2 <= 2.
        expirationDate.addValidator(object : METValidator(getString(R.string.activity_payment_method_expiration_date_invalid)) {
            override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean {
                val expirationText = text.toString()
                if (expirationText.length < 5) {
                    return false
                }
                val expirationTokens = parseExpirationDate(expirationText)
                if (expirationTokens != null) {
                    val month = expirationTokens.get(0)
                    val year = expirationTokens.get(1) + 2000
                    val cal = Calendar.getInstance()
                    val currentYear = cal.get(Calendar.YEAR)
                    val currentMonth = cal.get(Calendar.MONTH) //starting at 0
                    if (year < currentYear) {
                        return false
                    } else if (year == currentYear && month <= currentMonth) {
                        return false
                    }
                } else {
                    return false
                }
                return true
            }
        })
        // American Express cards allow a four-digit CVV; all others keep the field's default
        // limit.
        if (billingCardDto!!.cardType != null && billingCardDto!!.cardType!!.equals(BillingCardType.AMERICAN_EXPRESS)) {
            cvv.setMaxCharacters(4)
        }
        // Requires at least three characters; the upper limit comes only from the field's max
        // character setting.
        cvv.addValidator(object : METValidator(getString(R.string.activity_payment_method_cvv_invalid)) {
            override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean {
                return !isEmpty && text.length >= 3
            }
        })
    }

    /**
     * The save item is visible for non-external gateways when the card is new, or in edit mode on
     * an editable gateway; after that it is enabled by the current API status.
     */
    fun updateMenu() {
        val paymentMethodService = applicationServiceLocator!!.paymentMethodService
        if (saveMenuItem != null) {
            saveMenuItem!!.isVisible = !paymentMethodService.isExternalPayment && (billingCardDto!!.id == null || isInEditMode && isEditable)
        }
        if (systemServiceLocator != null) {
            updateViewWithApiServiceStatus(systemServiceLocator!!.apiService!!.isApiOnline)
        }
    }

    /**
     * While offline both the save item and the card widget are disabled, so no save or card entry
     * can start.
     */
    override fun updateViewWithApiServiceStatus(isOnline: Boolean) {
        if (saveMenuItem != null) {
            saveMenuItem!!.isEnabled = isOnline
        }
        if (creditCardWidget != null) {
            creditCardWidget!!.isEnabled = isOnline
        }
    }

    companion object {
        /**
         * Key used both for the launch intent extra and for the saved instance state.
         */
        private const val CARD_ID = "com.zalvadex.mobile.android.driver.billingCardId"

        @JvmStatic
        fun getIntent(context: Context, billingCardId: Long?): Intent {
            val intent = Intent(context.applicationContext, PaymentMethodPageActivity::class.java)
            intent.putExtra(CARD_ID, billingCardId)
            return intent
        }

        private const val TAG = "PaymentMethodPageActivity"
    }
}
