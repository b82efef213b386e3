/*
 * Registration wizard step where the customer picks a billing currency from a list loaded through
 * the registration service. The wizard's next button is hidden when the view is created. It is
 * shown again once a currency is selected by hand or restored from an earlier preselection, and
 * the step is then marked always valid. On successful validation the chosen currency and its
 * country data are written into the registration form and stored as the new preselection, and then
 * the wizard is told the step is complete. Wizard events go through the shared event service, to
 * which the fragment subscribes while attached.
 */
package com.zalvadex.mobile.android.driver.fragment.register

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent
import com.zalvadex.mobile.android.driver.model.RegisterPageFragmentEventType
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.widget.adapter.CurrencySelectionAdapter
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.user.BillingSpCurrencyDto
import com.zalvadex.mobile.core.service.SimpleApiCallback
import com.mobsandgeeks.saripaar.ValidationError
import javax.inject.Inject

open class RegisterCurrencyPageFragment : ValidationWizardStep() {
    /**
     * Null until the currency request succeeds and setupList runs; onValidationSucceeded does
     * nothing while it is null.
     */
    private var currencySelectionAdapter: CurrencySelectionAdapter? = null

    @BindView(R.id.fragment_register_currency_list)
    lateinit var currencyList: RecyclerView

    @Inject
    lateinit var applicationServiceLocator: AndroidDriverApplicationServiceLocator

    @Inject
    protected lateinit var systemServiceLocator: AndroidSystemServiceLocator

    /**
     * Drops entries without a currency, because onValidationSucceeded copies that currency into
     * the form.
     */
    private fun filterNonNullCurrencies(currencies: List<BillingSpCurrencyDto>): List<BillingSpCurrencyDto> {
        return currencies.filter { it.currency != null }
    }

    /**
     * Matches the stored preselected id against the given list by id; it returns null when no id
     * is stored or no entry has that id.
     */
    fun getPreselectedCurrency(currencies: List<BillingSpCurrencyDto>): BillingSpCurrencyDto? {
        val preselectedCurrencyId = applicationServiceLocator.customerRegistrationService.preselectedCurrencyId

        return when {
            preselectedCurrencyId != null -> {
                currencies.firstOrNull { it.id == preselectedCurrencyId }
            }
            else -> null
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens in onCreate, so the locator may not be set yet on the first attach.
        if (::systemServiceLocator.isInitialized) {
            systemServiceLocator.getEventService<Any>().subscribe(this)
        }
    }

    /**
     * This is where the first subscription happens; onAttach covers later attaches once injection
     * has run, and onDetach removes the subscription.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ZalvadexApplication.getComponent(context).inject(this)
        systemServiceLocator.getEventService<Any>().subscribe(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register_currency, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        systemServiceLocator.getEventService<Any>().unsubscribe(this)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsUtil.get().log(DrAnalyticEvent.signup_currency_page_show)
    }

    override fun onValidationFailed(errors: MutableList<ValidationError>?) {
    }

    override fun onValidationSucceeded() {
        val currencySelectionAdapter = currencySelectionAdapter ?: return
        val selectedCurrency = currencySelectionAdapter.selectedCurrency ?: return

        // Changing currency clears any coupon code already entered in the form.
        applicationServiceLocator.customerRegistrationService.customerRegistrationFormDto.couponCode = null

        // Requires the form's customerDetailDto and the currency's countryISO2Code to be non-null,
        // or these assignments throw.
        applicationServiceLocator.customerRegistrationService.customerRegistrationFormDto.customerDetailDto!!.currency = selectedCurrency.currency
        applicationServiceLocator.customerRegistrationService.customerRegistrationFormDto.customerDetailDto!!.billingSpCurrencyId = selectedCurrency.id
        // The locale is the lower-cased two-letter code, so "GB" becomes "gb".
        applicationServiceLocator.customerRegistrationService.customerRegistrationFormDto.customerDetailDto!!.userLocale = selectedCurrency.countryISO2Code!!.lowercase()

        // Saving the choice as the preselection lets getPreselectedCurrency restore it when the
        // list is shown again.
        applicationServiceLocator.customerRegistrationService.setPreselectedCurrencyId(selectedCurrency.id)
        applicationServiceLocator.customerRegistrationService.setPreselectedCountryId(selectedCurrency.countryId)
        applicationServiceLocator.customerRegistrationService.setPreselectedCountryIso3(selectedCurrency.countryISO3Code)
        applicationServiceLocator.customerRegistrationService.setPreselectedCountryIso2(selectedCurrency.countryISO2Code)

        notifyCompleted()
        callIsValidCallbackOnce()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ButterKnife.bind(this, view)
        applicationServiceLocator.customerRegistrationService.findAvailableCurrencies(
            SimpleApiCallback<List<BillingSpCurrencyDto>>(context)
                .progress(R.string.common_loading)
                .success { setupList(it) }
        )

        // Hides next until setupList or a selection calls showNextButton.
        systemServiceLocator.getEventService<Any>().publish(RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_HIDE_NEXT))
    }

    fun setupList(currencies: List<BillingSpCurrencyDto>) {

        val filteredCurrencies = filterNonNullCurrencies(currencies)
        val currencyAdapter = CurrencySelectionAdapter(filteredCurrencies)
        currencySelectionAdapter = currencyAdapter
        currencyAdapter.setOnCurrencySelectedListener { showNextButton() }

        currencyList.adapter = currencyAdapter
        currencyList.layoutManager = LinearLayoutManager(context)

        // Shows next right away only when the adapter reports that the restored preselection was
        // applied; with no preselection the customer must tap a currency.
        if (currencyAdapter.setSelectedCurrency(getPreselectedCurrency(filteredCurrencies))) {
            showNextButton()
        }
    }

    fun showNextButton() {
        // Marks the step always valid, so the wizard's validation reaches onValidationSucceeded.
        setAlwaysValid(true)
        systemServiceLocator.getEventService<Any>().publish(RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_SHOW_NEXT))
    }


    companion object {
        /**
         * Binding entry point; the currency argument is ignored, since the adapter already tracks
         * the selection.
         */
        @JvmStatic
        fun onCurrencySelectedAndShowNext(fragment: RegisterCurrencyPageFragment, currency: BillingSpCurrencyDto?) = fragment.showNextButton()
    }
}
