/*
 * Runs the payment step of the customer registration wizard: on entering, it opens the active
 * provider's payment screen, Adyen or Braintree, for the selected currency and country. The
 * provider's answer arrives in onActivityResult, which only stores it in pendingTokenResponse or
 * sets pendingStepBack. onResume, which Android calls afterwards, then acts on that state. For
 * Braintree the drop-in result becomes a billing card in the shared registration form and
 * registerCustomer is called. For Adyen, registration end and success events are published. While
 * resumed, the fragment listens on the event bus and moves the wizard backward after a
 * registration error or a cancelled or failed payment.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.braintreepayments.api.DropInResult;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep;
import com.zalvadex.mobile.android.driver.activity.AdyenPaymentPageActivity;
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent;
import com.zalvadex.mobile.android.driver.model.RegisterPageFragmentEventType;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenGatewayService;
import com.zalvadex.mobile.android.paymentMethods.braintree.BrainTreeGatewayService;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;
import com.zalvadex.mobile.driver.core.model.CustomerRegistrationServiceEventType;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;
import com.mobsandgeeks.saripaar.ValidationError;

import java.util.List;

import javax.inject.Inject;

import net.engio.mbassy.listener.Handler;

public class RegisterDropInPageFragment extends ValidationWizardStep {

    private static final String TAG = "RegisterDropInPageFragment";

    /**
     * The page's only status text. It shows a payment prompt or a loading message, and is hidden
     * while a payment screen is open.
     */
    @BindView(R.id.title)
    @SuppressLint("NonConstantResourceId")
    public TextView titleTv;

    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;

    @Inject
    public AndroidSystemServiceLocator systemServiceLocator;

    /**
     * Holds the provider result from onActivityResult until onResume handles it: a String for
     * Adyen, a DropInResult for Braintree. It is null when nothing is waiting.
     */
    private Object pendingTokenResponse;
    /**
     * Set when a payment screen was cancelled or failed. onResume resets it and sends the wizard
     * back one step.
     */
    boolean pendingStepBack = false;

    /**
     * Static wrapper called from the completion lambda in setupBrainTree.
     */
    public static void hideTitleOf(RegisterDropInPageFragment fragment) {
        fragment.hideTitle();
    }

    private void hideTitle() {
        titleTv.setVisibility(View.INVISIBLE);
    }

    /**
     * Adyen path: publishes REGISTRATION_END and then REGISTRATION_SUCCESS on the event bus, in
     * that order, without calling registerCustomer here.
     */
    private void publishRegistrationEvents() {
        systemServiceLocator.getEventService().publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.REGISTRATION_END));
        CustomerRegistrationServiceEvent ev = new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.REGISTRATION_SUCCESS);
        applicationServiceLocator.getCustomerRegistrationService().getCustomerRegistrationFormDto();
        systemServiceLocator.getEventService().publish(ev);
    }

    /**
     * Braintree path: converts the drop-in result to a billing card DTO and hands it to
     * handleResponse for submission.
     */
    private void onDropInResult(DropInResult dropInResult)
    {
        InternalBillingCardDto internalBillingCardDto = BrainTreeGatewayService.toBillingCardDto(dropInResult);
        handleResponse(internalBillingCardDto);
    }

    private void showTitle() {
        titleTv.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the card, converted with the fragment's context, in the shared registration form
     * before registering. registerCustomer then reads the completed form. Its outcome comes back
     * as events, and REGISTRATION_ERROR is handled in onCustomerRegistrationServiceEvent.
     */
    public void handleResponse(InternalBillingCardDto billingCardDto) {
        applicationServiceLocator.getCustomerRegistrationService().getCustomerRegistrationFormDto()
                .setBillingCardDto(billingCardDto.toBillingCard(getContext()));

        CustomerRegistrationService customerDetailBuilder = applicationServiceLocator.getCustomerRegistrationService();
        customerDetailBuilder.registerCustomer();

        AnalyticsUtil.get().log(DrAnalyticEvent.signup_payment_method_submitted);
    }

    // region Fragment Lifecycle

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Only records the outcome here. Handling waits for onResume, when the fragment is
        // subscribed to the event bus again.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == AdyenPaymentPageActivity.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Adyen success: the result string becomes the pending token. A non-OK code or
                // missing data both lead to a step back.
                pendingTokenResponse = data.getStringExtra("adyen_result");
            } else {
                pendingStepBack = true;
            }
        } else if (requestCode == 4387) {
            // Results for this request code are read with Braintree drop-in extra keys. On OK, the
            // DropInResult parcelable becomes the pending token.
            if (resultCode == Activity.RESULT_OK) {
                pendingTokenResponse = data.getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT");
            } else if (resultCode == Activity.RESULT_CANCELED) {
                pendingStepBack = true;
            } else {
                // Any result code other than OK or CANCELED counts as an error: the wizard steps
                // back and, if the intent carries an exception, its message is shown.
                pendingStepBack = true;
                Exception error = (Exception) data.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR");
                if (error != null) {
                    systemServiceLocator.getApplicationDisplayFactory().showError(error.getLocalizedMessage());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZalvadexApplication application = (ZalvadexApplication) getActivity().getApplication();
        // Injection fills both service locators. It must run here, before onResume and
        // onStepEntered use them.
        ZalvadexApplication.getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false so the fragment manager adds the view to the container itself.
        return inflater.inflate(R.layout.fragment_register_adyen_payment_page, container, false);
    }

    @Handler
    public void onCustomerRegistrationServiceEvent(CustomerRegistrationServiceEvent event) {
        // Delivered only while subscribed, between onResume and onPause. Any other registration
        // event type is ignored here.
        if (event.type == CustomerRegistrationServiceEventType.REGISTRATION_ERROR) {
            systemServiceLocator.getEventService().publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_BACKWARD));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration events published while paused are not delivered to this fragment.
        systemServiceLocator.getEventService().unsubscribe(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtil.get().log(DrAnalyticEvent.signup_payment_method_page_show);
        systemServiceLocator.getEventService().subscribe(this);
        // A pending result is processed once: the title switches to a loading message. The
        // provider step is posted to the main looper, so it runs after onResume returns.
        if (getActivity() != null && pendingTokenResponse != null) {
            showTitle();
            titleTv.setText(R.string.register_loading_message);
            if (applicationServiceLocator.getPaymentMethodService().isAdyen()) {
                (new android.os.Handler(getActivity().getMainLooper())).post(() -> publishRegistrationEvents());
            } else if (applicationServiceLocator.getPaymentMethodService().isBrainTree()) {
                // The cast relies on Braintree being the active provider both now and when the
                // result arrived, since the Adyen branch stores a String instead.
                final DropInResult dropInResult = (DropInResult) pendingTokenResponse;
                (new android.os.Handler(getActivity().getMainLooper())).post(() -> onDropInResult(dropInResult));
            }
            // Cleared so a later resume does not submit the same result again.
            pendingTokenResponse = null;
        } else {
            // With no pending result, the page shows the payment prompt.
            titleTv.setText(R.string.activity_card_select_preferred_payment);
            showTitle();
        }
        // The flag is reset before publishing, so each failed or cancelled payment screen moves
        // the wizard back exactly once.
        if (getActivity() != null && pendingStepBack == true) {
            pendingStepBack = false;
            systemServiceLocator.getEventService().publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_BACKWARD));
        }
    }

    @Override
    public void onStepEntered() {
        super.onStepEntered();
        // Each time the step is entered, the active provider's payment screen is opened right
        // away.
        setupDropIn();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
    }

    @Override
    public void onValidationSucceeded() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // endregion

    // region Setup Drop In

    public void setupAdyen() {
        // Does nothing while detached, since both the activity and the start call need it.
        if (getActivity() != null) {
            CustomerRegistrationService customerRegistrationService = applicationServiceLocator.getCustomerRegistrationService();
            Currency currency = customerRegistrationService.getSelectedCurrency();
            String iso2 = customerRegistrationService.getPreselectedCountryIso2();
            // Falls back to the service provider's country code when no country was preselected.
            // For example, an empty iso2 is replaced by the provider's code.
            if (!ObjUtil.isNotEmpty(iso2)) {
                iso2 = systemServiceLocator.getServiceProviderManager().getServiceProvider().getCountryIso2Code();
            }
            CustomerDetailDto customerDto = applicationServiceLocator.getCustomerRegistrationService().getCustomerRegistrationFormDto().getCustomerDetailDto();
            // stationOwnerId stays null when the form has no customer detail yet.
            Long stationOwnerId = customerDto != null ? customerDto.getStationOwnerId() : null;
            // The title is hidden while the Adyen page is shown. onResume makes it visible again.
            hideTitle();
            // The result is expected under AdyenPaymentPageActivity.REQUEST_CODE in
            // onActivityResult.
            AdyenPaymentPageActivity.startForResult(getActivity(), AdyenGatewayService.Action.REGISTER, "CUSTOMER", currency, iso2, stationOwnerId);
        }
    }

    public void setupBrainTree() {
        if (getActivity() != null) {

            CustomerRegistrationService customerRegistrationService = applicationServiceLocator.getCustomerRegistrationService();
            Currency currency = customerRegistrationService.getSelectedCurrency();

            String iso2 = customerRegistrationService.getPreselectedCountryIso2();
            if (!ObjUtil.isNotEmpty(iso2)) {
                iso2 = systemServiceLocator.getServiceProviderManager().getServiceProvider().getCountryIso2Code();
            }

            CustomerDetailDto customerDto = applicationServiceLocator.getCustomerRegistrationService().getCustomerRegistrationFormDto().getCustomerDetailDto();
            Long stationOwnerId = customerDto != null ? customerDto.getStationOwnerId() : null;
            BrainTreeGatewayService brainTreeGatewayService = applicationServiceLocator.getBrainTreeGatewayService();
            // Uses the same currency, country and owner inputs as setupAdyen, with null as the
            // fifth argument. The callback hides the title on completion and shows no progress
            // indicator.
            brainTreeGatewayService.startPaymentFlow(getActivity(), "CUSTOMER", currency, iso2, null, stationOwnerId, new SimpleApiCallback<>(getContext()).complete(() -> hideTitleOf(this)).noProgress());
        }
    }

    public void setupDropIn() {
        // The provider is chosen again on each entry. If neither Adyen nor Braintree is active,
        // nothing opens and the title keeps its current state.
        PaymentMethodService paymentMethodService = applicationServiceLocator.getPaymentMethodService();
        if (paymentMethodService.isAdyen()) {
            setupAdyen();
        } else if (paymentMethodService.isBrainTree()) {
            setupBrainTree();
        }
    }

    // endregion

}
