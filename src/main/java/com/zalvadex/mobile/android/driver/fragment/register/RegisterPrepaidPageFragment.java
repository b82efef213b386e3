/*
 * A signup wizard step where the user sets an initial prepaid top-up and optional automatic top-up
 * in a PayAsYouGoView, and the result is written into the shared registration form. onCreate
 * injects the two service locators, which every later callback reads. onViewCreated binds views
 * only when a billing plan is selected, and otherwise posts a wizard-cancel event. onStepEntered
 * fills defaults from the global product prices for the plan's currency and applies the configured
 * top-up range. onValidationSucceeded copies the values into the CustomerRegistrationFormDto and
 * its WalletDto, publishes REGISTRATION_PREPAID_SET and completes the step.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil;
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep;
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent;
import com.zalvadex.mobile.android.driver.model.RegisterPageFragmentEventType;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.view.PayAsYouGoView;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.billing.BillingSPGlobalProductPricesDto;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.user.CustomerRegistrationFormDto;
import com.zalvadex.mobile.core.model.api.user.WalletDto;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;
import com.zalvadex.mobile.driver.core.model.CustomerRegistrationServiceEventType;
import com.mobsandgeeks.saripaar.ValidationError;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * Register step for Prepaid payment method
 */
public class RegisterPrepaidPageFragment extends ValidationWizardStep {

    /**
     * Bound in onViewCreated only; it stays null when the view was created without a selected
     * plan, which is why onStepEntered checks the plan again before touching it.
     */
    @BindView(R.id.fragment_prepaid_pay_as_you_go)
    public PayAsYouGoView payAsYouGo;

    /**
     * Filled in onCreate; of the two locators, only this one is null-checked in the lifecycle
     * callbacks.
     */
    @Inject
    AndroidDriverApplicationServiceLocator applicationServiceLocator;

    @Inject
    AndroidSystemServiceLocator systemServiceLocator;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injecting here, before onCreateView, means onViewCreated and onStepEntered already find
        // the locators set.
        ZalvadexApplication.getComponent(getContext()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_prepaid, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so returning to this page from the background logs another show
        // event.
        AnalyticsUtil.get().log(DrAnalyticEvent.signup_prepaid_page_show);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // cancel the wizard when no billing plan is selected
        if(this.applicationServiceLocator != null && this.applicationServiceLocator.getCustomerRegistrationService().getSelectedBillingPlan() == null){
            // Posting runs the cancel publish from the view's message queue after onViewCreated
            // has returned, not while the fragment is still being set up; with a null view nothing
            // is published.
            if (view != null) {
                view.post(this::publishWizardCancelOnViewCreated);
            }
            // Returning here skips binding, so payAsYouGo and the always-valid flag are never set
            // for this view.
            return;
        }

        ButterKnife.bind(this, view);
        setAlwaysValid(true);
    }

    @Override
    public void onStepEntered() {
        super.onStepEntered();

        // Without injection neither the plan nor the prices can be read, so entering the step
        // changes nothing.
        if(this.applicationServiceLocator == null) {
            return;
        }

        // cancel the wizard when no billing plan is selected
        if(this.applicationServiceLocator.getCustomerRegistrationService().getSelectedBillingPlan() == null){
            if (getView() != null) {
                getView().post(this::publishWizardCancelOnStepEntered);
            }
            return;
        }

        // The plan's currency decides both how the view shows amounts and which price set is
        // fetched below.
        Currency selectedCurrency = applicationServiceLocator.getCustomerRegistrationService().getSelectedBillingPlan().getCurrency();

        payAsYouGo.setCurrency(selectedCurrency);

        // When no price set exists for the currency, the defaults, the auto-charge toggle and the
        // focus are all left untouched.
        BillingSPGlobalProductPricesDto spGlobalProductPricesDto = applicationServiceLocator.getBillingSPGlobalProductPricesService().getBillingSPGlobalProductPricesDto(selectedCurrency);
        BigDecimal fixedInitialPaymentAmount = applicationServiceLocator.getCustomerRegistrationService().getSelectedBillingPlan().getFixedInitialPaymentAmount();
        if (spGlobalProductPricesDto != null) {
            // The toggle is reset to the recommendation on every step entry, overwriting whatever
            // the user chose last time.
            payAsYouGo.setAutoChargeEnabled(spGlobalProductPricesDto.getAutomaticTopUpRecommended());

            // A non-zero fixed plan amount wins over the configured initial sum. Otherwise an
            // amount the user entered survives re-entering the step, and only an empty or zero
            // amount is replaced. Zero is compared by value, so a value of 0.00 is replaced
            // as well.
            if (ObjUtil.isNonZero(fixedInitialPaymentAmount)) {
                // For example, a fixed amount of 25 is set here even if the user typed 40 earlier;
                // with a fixed amount of 0, a current amount of 40 stays and 0.00 becomes the
                // initial sum.
                payAsYouGo.setFixedInitalamount(fixedInitialPaymentAmount);
            } else if (payAsYouGo.getAmount() == null || payAsYouGo.getAmount().compareTo(BigDecimal.ZERO) == 0){
                payAsYouGo.setAmount(spGlobalProductPricesDto.getInitialPrePaidSum());
            }

            // Same rule as the main amount, without a fixed override: only an empty or zero
            // automatic top-up sum takes the configured default.
            if (payAsYouGo.getAutoAmount() == null || payAsYouGo.getAutoAmount().compareTo(BigDecimal.ZERO) == 0){
                payAsYouGo.setAutoAmount(spGlobalProductPricesDto.getAutomaticTopUpSum());
            }

            if (payAsYouGo.getAutoWhenAmount() == null || payAsYouGo.getAutoWhenAmount().compareTo(BigDecimal.ZERO) == 0){
                payAsYouGo.setAutoWhenAmount(spGlobalProductPricesDto.getAutomaticTopUpThreshold());
            }

            payAsYouGo.focusOnFirstField();
        }

        // The range applies only when both bounds are configured. A minimum of 10 with no maximum
        // sets no range at all.
        Double billingMaxTopAmount = applicationServiceLocator.getConfigurationManager().getBillingMaxTopAmount();
        Double billingMinTopAmount = applicationServiceLocator.getConfigurationManager().getBillingMinTopAmount();

        boolean isAllRangeSet = billingMaxTopAmount != null && billingMinTopAmount != null;

        if (isAllRangeSet){
            payAsYouGo.setRange(billingMinTopAmount,billingMaxTopAmount,selectedCurrency);
        }
    }


    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Marks the step incomplete and shows the validator errors through the system locator.
        notifyIncomplete();

        ValidatorErrorUtil.showErrorsWithLocator(getContext(),systemServiceLocator, errors);
    }

    @Override
    public void onValidationSucceeded() {

        // The base validation always passes on this page, so the view's own amount check is the
        // real gate; failing it only marks the step incomplete.
        if (!payAsYouGo.isValid()){
            notifyIncomplete();
            return;
        }

        // Writes go into the form object held by the registration service, not into a copy kept by
        // this fragment.
        CustomerRegistrationFormDto customerRegistrationFormDto = applicationServiceLocator.getCustomerRegistrationService().getCustomerRegistrationFormDto();
        customerRegistrationFormDto.setTopUpAmount(payAsYouGo.getAmount());

        WalletDto walletDto = customerRegistrationFormDto.getWalletDto();
        walletDto.setAutoCharge(payAsYouGo.isAutoChargeEnabled());
        // Value and threshold are only written when auto charge is on; when it is off, whatever
        // the wallet already held for them is left as it was.
        if (walletDto.getAutoCharge()){
            walletDto.setAutoChargeValue(payAsYouGo.getAutoAmount());
            walletDto.setAutoChargeThreshold(payAsYouGo.getAutoWhenAmount());
        }

        // notify that the prepaid step is set
        systemServiceLocator.getEventService().publish(
                new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.REGISTRATION_PREPAID_SET)
        );

        // The prepaid-set event is published before the step reports completion and fires its
        // valid callback.
        notifyCompleted();
        callIsValidCallbackOnce();
    }

    /**
     * Both cancel paths publish the same wizard-cancel event; the two names only separate the
     * callers in onStepEntered and onViewCreated.
     */
    void publishWizardCancelOnStepEntered(){
        systemServiceLocator.getEventService().publish(
                new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_CANCEL));
    }

    void publishWizardCancelOnViewCreated(){
        systemServiceLocator.getEventService().publish(
                new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_CANCEL));
    }
}
