/*
 * Runs the driver sign-up wizard: it picks which registration steps to show, moves between them,
 * and reacts to the outcome of registering the customer. onSetup fills the static stepsOrder list
 * and builds the WizardFlow from it, and onViewCreated and onActivityCreated wire the pager and
 * buttons. The next button and forward events both go through goNext, which validates the current
 * step, disables the steps the chosen billing plan does not need (found by their index in
 * stepsOrder), and then moves forward or registers the customer. updateWizardControls sets the
 * title and buttons for whichever step is showing. Results and step events come over the event
 * bus, which is subscribed only between onResume and onPause, and are handled on the UI thread.
 */
package com.zalvadex.mobile.android.driver.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.inject.InjectedWizardFragment;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.core.utils.LanguageUtil;
import com.zalvadex.mobile.android.core.wizard.IsValidCallback;
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep;
import com.zalvadex.mobile.android.core.wizard.Wizard;
import com.zalvadex.mobile.android.core.wizard.WizardFlow;
import com.zalvadex.mobile.android.core.wizard.WizardStep;
import com.zalvadex.mobile.android.core.wizard.layouts.CustomViewPager;
import com.zalvadex.mobile.android.driver.activity.MainActivity;
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterAddressPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCardPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCurrencyPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCustomerPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterDropInPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterExternalPaymentPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterMonerisPaymentPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPaymentPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPlansPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPrepaidPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPromoPage;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterVehiclePageFragment;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.event.ApplicationEvent;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.ApplicationEventType;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanDto;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanType;
import com.zalvadex.mobile.core.model.api.enums.BalanceType;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;

/**
 * Hosts the wizard and also serves as its setup and navigation callback, through onSetup,
 * onStepChanged and onWizardComplete, while the steps themselves are separate fragments.
 */
public class RegisterPageFragment extends InjectedWizardFragment implements PageFragment {

    // Define the order in which the wizard steps are displayed
    private static final ArrayList<Class<? extends WizardStep>> stepsOrder = new ArrayList<>();

    //region Constants
    public static final String FLAG_ACTIVATION_NEEDED = "activation_needed";
    //endregion

    //region Injected services
    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;

    /**
     * Provides the event bus, the display factory for progress, errors and messages, and the
     * authentication service used after auto-login.
     */
    @Inject
    public AndroidSystemServiceLocator systemServiceLocator;
    //endregion

    //region Views
    @BindView(org.codepond.wizardroid.R.id.wizard_button_bar)
    public RelativeLayout buttonBarContainer;
    /**
     * Handed to the wizard in onActivityCreated; onViewCreated has already turned off swiping and
     * set the page transformer, so only code moves between pages.
     */
    @BindView(R.id.step_container)
    public CustomViewPager viewPager;
    /**
     * Its label switches between next and finish in updateWizardControls, and it is hidden on the
     * currency step and by step events.
     */
    @BindView(R.id.wizard_next_button)
    public Button nextButton;
    /**
     * Lets the driver register without finishing every step, through the registration service.
     */
    @BindView(R.id.wizard_not_now_button)
    public Button notNowButton;
    //endregion

    private void goNext() {

        // Returns early if the fragment is detached, because the callback below needs the activity
        // and the wizard.
        if (getActivity() == null) {
            return;
        }

        // Inside the anonymous callback, this would mean the callback itself, so the fragment is
        // kept here to reach its wizard.
        final RegisterPageFragment pageFragment = this;

        // Every step class added in onSetup must implement ValidationWizardStep, or this cast
        // throws.
        ValidationWizardStep current = (ValidationWizardStep) wizard.getCurrentStep();
        // All navigation happens inside isValid, so a step that does not call back keeps the
        // wizard where it is.
        current.validate(new IsValidCallback() {
            @Override
            public void isValid() {
                // Checked again because the callback can run after goNext has returned, when the
                // activity may be finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {

                    // * CUSTOM RULE FOR DISABLING VEHICLE/PAYMENT METHOD/PREPAID IF CHOSEN STATION IS OF STATION OWNER *
                    CustomerDetailDto customer = applicationServiceLocator.getCustomerRegistrationService().getCustomerRegistrationFormDto().getCustomerDetailDto();
                    // Stays null when no customer detail exists, so the station-owner half of the
                    // rule below is then false.
                    String ownerNameFromCustomer = null;
                    if (customer != null) {
                        ownerNameFromCustomer = customer.getStationOwnerName();
                    }
                    // Since && binds tighter than ||, the rule runs when leaving the plans step,
                    // or when leaving the customer step with a station owner name set.
                    if (pageFragment.wizard.getCurrentStep() instanceof RegisterPlansPageFragment || ObjUtil.isNotEmpty(ownerNameFromCustomer) && pageFragment.wizard.getCurrentStep() instanceof RegisterCustomerPageFragment) {
                        // Disable the steps the selected plan does not need
                        BillingPlanDto selectedBillingPlanDto = applicationServiceLocator.getCustomerRegistrationService().getSelectedBillingPlan();
                        // Records whether any step was disabled, so the pager adapter is rebuilt
                        // at most once.
                        boolean stepDisabled = false;
                        if (selectedBillingPlanDto != null) {
                            // The vehicle step stays only when the plan reports its
                            // existing-vehicle flag as true through ObjUtil.isTrue.
                            if (!ObjUtil.isTrue(selectedBillingPlanDto.getShowExistingVehicleInputOnRegistration())) {
                                if (stepsOrder.contains(RegisterVehiclePageFragment.class)) {
                                    // disableStep takes an index in stepsOrder; this lines up with
                                    // the wizard because onSetup builds the flow's steps in the
                                    // same order.
                                    pageFragment.wizard.disableStep(stepsOrder.indexOf(RegisterVehiclePageFragment.class));
                                    stepDisabled = true;
                                }
                            }

                            // Same test as for the vehicle step, using the plan's existing-card
                            // flag for the card step.
                            if (!ObjUtil.isTrue(selectedBillingPlanDto.getShowExistingCardInputOnRegistration())) {
                                if (stepsOrder.contains(RegisterCardPageFragment.class)) {
                                    pageFragment.wizard.disableStep(stepsOrder.indexOf(RegisterCardPageFragment.class));
                                    stepDisabled = true;
                                }
                            }

                            // The prepaid top-up step is kept only for PRE_PAID plans, so every
                            // other balance type drops it.
                            if (selectedBillingPlanDto.getBalanceType() != BalanceType.PRE_PAID) {
                                if (stepsOrder.contains(RegisterPrepaidPageFragment.class)) {
                                    pageFragment.wizard.disableStep(stepsOrder.indexOf(RegisterPrepaidPageFragment.class));
                                    stepDisabled = true;
                                }
                            }

                            // NON_PAYING plans drop the payment step, which getPaymentFragment
                            // finds using the same provider checks that added it last in onSetup.
                            if (selectedBillingPlanDto.getBalanceType() == BalanceType.NON_PAYING) {
                                pageFragment.wizard.disableStep(stepsOrder.indexOf(pageFragment.getPaymentFragment()));
                                stepDisabled = true;
                            }

                            // An IN_CHARGE plan disables the plans step itself.
                            if (selectedBillingPlanDto.getBillingPlanType() == BillingPlanType.IN_CHARGE) {
                                pageFragment.wizard.disableStep(stepsOrder.indexOf(RegisterPlansPageFragment.class));
                                stepDisabled = true;
                            }

                            // A plan that allows selection without a payment method also drops the
                            // payment step, and this can disable the same index as the NON_PAYING
                            // case.
                            if (ObjUtil.isTrue(selectedBillingPlanDto.getAllowSelectionWithoutPaymentMethod())) {
                                Class<? extends WizardStep> paymentFragment = pageFragment.getPaymentFragment();
                                pageFragment.wizard.disableStep(stepsOrder.indexOf(paymentFragment));
                                stepDisabled = true;
                            }

                            // Any steps changed, need to reset adapter
                            if (stepDisabled) {
                                // Clearing the adapter's cached fragments and notifying it makes
                                // the pager rebuild its pages from the remaining steps. For
                                // example, with [Plans, Customer, Card, Vehicle, Prepaid,
                                // Payment], a POST_PAID plan that hides vehicles disables indices
                                // 3 and 4, leaving four pages.
                                Wizard wizard = pageFragment.wizard;
                                ((Wizard.WizardPagerAdapter) wizard.pager.getAdapter()).fragments.clear();
                                wizard.pager.getAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                    // * END CUSTOM RULE FOR DISABLING VEHICLE/PAYMENT METHOD/PREPAID IF CHOSEN STATION IS OF STATION OWNER*

                    // On the last step, register the customer
                    if (pageFragment.wizard.isLastStep()) {

                        // Registration is asynchronous; its progress and result come back through
                        // onCustomerRegistrationServiceEvent.
                        applicationServiceLocator.getCustomerRegistrationService().registerCustomer();
                    } else {
                        Wizard wizard = pageFragment.wizard;
                        // enabledSteps is indexed by pager position, because the pager shows only
                        // enabled steps.
                        int position = wizard.getCurrentStepPosition();
                        WizardFlow.StepMetaData data = wizard.flow.enabledSteps.get(position);
                        // A required step may only be left once it is completed
                        boolean canProceed;
                        // A step marked required blocks forward movement until its metadata is
                        // marked completed, while optional steps always pass.
                        if (data != null && data.required) {
                            WizardFlow.StepMetaData currentData = wizard.flow.enabledSteps.get(position);
                            canProceed = currentData != null && currentData.completed;
                        } else {
                            canProceed = true;
                        }
                        // When a required step is not completed, nothing moves, but the controls
                        // below are still refreshed.
                        if (canProceed) {
                            int currentPosition = wizard.getCurrentStepPosition();
                            if (wizard.isLastStep()) {
                                WizardStep step = wizard.getCurrentStep();
                                step.onExit(0);
                                WizardFlow.StepMetaData stepData = wizard.flow.enabledSteps.get(currentPosition);
                                if (stepData != null) {
                                    stepData.completed = true;
                                }
                                wizard.contextManager.persistStepContext(step);
                                wizard.callback.onWizardComplete();
                            } else {
                                // Stores the step being left so the wizard knows where it came
                                // from, as goBack does in the other direction.
                                wizard.previousStepPosition = currentPosition;
                                wizard.previousStep = wizard.getCurrentStep();
                                int nextItem = wizard.pager.getCurrentItem() + 1;
                                // Moves one page forward with smoothScroll false, so the page
                                // changes without animation.
                                wizard.pager.setCurrentItem(nextItem, false);
                                wizard.callback.onStepChanged();
                            }
                        }
                    }

                    // Runs after every outcome, including registration and a blocked move, so the
                    // title and buttons match the step now showing.
                    updateWizardControls();
                }
            }
        });
    }

    /**
     * Static entry points that let callers outside this class reach the private handlers by
     * passing the fragment in.
     */
    public static void onActivityCreatedUpdateControlsBridge(RegisterPageFragment fragment) {
        fragment.onActivityCreatedUpdateControls();
    }

    public static void onNextClickedBridge(RegisterPageFragment fragment, View view) {
        fragment.onNextClicked(view);
    }

    public static void onNotNowClickedBridge(RegisterPageFragment fragment, View view) {
        fragment.onNotNowClicked(view);
    }

    private void onActivityCreatedUpdateControls() {

        // The update is posted from onActivityCreated and can run after onDetach has set the
        // wizard to null.
        if (this.getActivity() == null || this.wizard == null) {
            return;
        }

        // Update the wizard buttons visibility and text
        updateWizardControls();
    }

    private void handleCustomerRegistrationEvent(CustomerRegistrationServiceEvent event) {

        // Fetched once, because every branch below reports through it.
        ApplicationDisplayFactory displayFactory = systemServiceLocator.getApplicationDisplayFactory();
        switch (event.type) {

            case REGISTRATION_BEGIN:
                FragmentActivity activity = this.getActivity();
                getString(R.string.register_loading_title);
                getString(R.string.register_loading_message);
                displayFactory.openSettings(activity);
                break;

            case REGISTRATION_ERROR:
                ControllerResponse response = event.response;
                // Without a response there is nothing to interpret, so the generic error is shown
                // and the moneris reload below is skipped.
                if (response == null) {
                    displayFactory.showError(getString(R.string.register_unknown_error));
                    break;
                }
                if (response.getErrorType() != null) {
                    switch (response.getErrorType()) {
                        case USER_NAME_IS_ALREADY_BEING_USED:
                        case PHONE_NUMBER_IS_ALREADY_IN_USE:
                        case EMAIL_ADDRESS_IS_ALREADY_BEING_USED:
                        // Any duplicate-identity error sends the user back to the customer step;
                        // if that step is not enabled, enabledStepPosition returns 0 and the first
                        // page is shown.
                        case CUSTOMER_ALREADY_EXIST: { // email is already in use go back to user credentials panel
                            // Uses the position among enabled steps rather than in stepsOrder,
                            // because disabled steps are not pager pages.
                            wizard.pager.setCurrentItem(enabledStepPosition(RegisterCustomerPageFragment.class), false);
                            updateWizardControls();
                            break;
                        }
                        case MISMATCH_BETWEEN_ACCESS_PLAN_BALANCE_TYPE_AND_CONTRACT_BALANCE_TYPE:
                        // Plan errors return to the plans page, where updateWizardControls unhides
                        // all steps so a new plan can change them.
                        case NO_PLAN_WAS_FOUND: { // plan is wrong go back to plans selection panel
                            wizard.pager.setCurrentItem(enabledStepPosition(RegisterPlansPageFragment.class), false);
                            updateWizardControls();
                            break;
                        }
                        case EXTERNAL_REGISTRATION_ID_INVALID:
                            // The configured key selects the field label used in the message:
                            // "SSN" and "FC" have their own wording, and any other value or null
                            // uses the generic external-id label.
                            String externalIdRegLabelKey = applicationServiceLocator.getConfigurationManager().getExternalIdRegLabelKey();
                            String text = getString(R.string.fragment_reg_customer_external_id);
                            if (externalIdRegLabelKey != null && externalIdRegLabelKey.equals("SSN")) {
                                text = getString(R.string.fragment_reg_customer_external_id_ssn);
                            } else if (externalIdRegLabelKey != null && externalIdRegLabelKey.equals("FC")) {
                                text = getString(R.string.fragment_reg_customer_business_external_id_fc);
                            }

                            text = getString(R.string.error_type_EXTERNAL_REGISTRATION_ID_INVALID, text);
                            displayFactory.showError(text);
                            // Returns rather than breaking, so the moneris reload at the end is
                            // skipped for this error.
                            return;
                        default:
                            break;
                    }

                    // For INVALID_REQUEST_DATA, the first error's message key is split on
                    // "Message:" and the text after it is shown. For example, "CODE Message: bad
                    // zip" gives " bad zip", while "CODE Message:" gives an empty string, because
                    // limit -1 keeps the trailing empty part, and falls through.
                    if (null != response.getErrorType() && response.getErrorType() == ErrorType.INVALID_REQUEST_DATA && null != response.getErrors().get(0) && null != ((ErrorMessage) response.getErrors().get(0)).getMessageKey()) {

                        String[] messageParts = ((ErrorMessage) response.getErrors().get(0)).getMessageKey().split("Message:", -1);
                        String messageText = messageParts.length > 1 ? messageParts[1] : "";
                        if (!messageText.isEmpty()) {
                            displayFactory.showError(messageText);
                            return;
                        }
                    }

                    // If the localized name equals the raw enum name, no translation exists, so
                    // the generic error is shown instead.
                    String msg = EnumUtil.getLocalizedName(this.getContext(), response.getErrorType());
                    if (msg != null && !msg.equals(response.getErrorType().name())) {
                        displayFactory.showError(msg);
                    } else {
                        displayFactory.showError(getString(R.string.register_unknown_error));
                    }
                } else if (response.getErrors() != null && response.getErrors().size() > 0) {
                    ErrorMessage errorMessage = (ErrorMessage) response.getErrors().get(0);
                    displayFactory.showError(errorMessage.getMessageKey());
                } else {
                    displayFactory.showError(getString(R.string.register_unknown_error));
                }
                // Make sure the moneris script has reloaded in case of error
                if (wizard != null) {
                    // Runs only for the branches above that break, not for those that return
                    // early.
                    WizardStep currentWizardStep = wizard.getCurrentStep();
                    if (currentWizardStep instanceof RegisterMonerisPaymentPageFragment) {
                        ((RegisterMonerisPaymentPageFragment) currentWizardStep).reload();
                    }
                }
                break;

            case REGISTRATION_END:
                // Closes the progress display opened for the request.
                displayFactory.hideProgress();
                break;

            case REGISTRATION_SUCCESS:
                displayFactory.showMessage(getString(R.string.register_success));

                // With automatic activation, navigation waits for APPLICATION_DATA_FETCHED in
                // onApplicationEvent. Otherwise MainActivity is brought to the front with
                // CLEAR_TOP and the activation flag set.
                boolean isAutomaticDriverActivationOnRegistration = (applicationServiceLocator.getConfigurationManager().isAutomaticDriverActivationOnRegistration());
                if (!isAutomaticDriverActivationOnRegistration) {
                    // Tell the main activity that the driver still needs to be activated
                    Intent intent = new Intent(this.getContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(FLAG_ACTIVATION_NEEDED, true);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void handleRegisterPageFragmentEvent(RegisterPageFragmentEvent event) {

        // Steps drive navigation by posting these events. Forward runs the same validation as the
        // next button, and the hide and show types only toggle the next button.
        switch (event.type) {
            case EVENT_WIZARD_FORWARD:
                goNext();
                break;
            case EVENT_WIZARD_BACKWARD:
                goBack();
                break;
            case EVENT_WIZARD_CANCEL:
                // Cancel hands off to the activity's back handling rather than changing the pager.
                this.getActivity().onBackPressed();
                break;

            case EVENT_WIZARD_HIDE_NEXT:
                nextButton.setVisibility(View.INVISIBLE);
                break;

            case EVENT_WIZARD_SHOW_NEXT:
                nextButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void onNextClicked(View view) {
        goNext();
    }

    private void onNotNowClicked(View view) {
        // Registers through the service's not-now path; the outcome arrives through the same
        // registration events.
        applicationServiceLocator.getCustomerRegistrationService().registerCustomerNotNow();
    }

    private void updateWizardControls() {

        // The views are null after onDestroy, so late calls do nothing.
        if (getActivity() != null && buttonBarContainer != null && nextButton != null) {
            // Both are reset to visible first, so hiding done for an earlier step does not carry
            // over.
            buttonBarContainer.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            // Set the next button label
            nextButton.setText(this.wizard.isLastStep() ? R.string.common_finish : R.string.common_next);
            WizardStep currentStep = this.wizard.getCurrentStep();

            // Set the toolbar title
            if (currentStep instanceof RegisterPromoPage) {
                getActivity().setTitle(R.string.home_signup);
            } else if (currentStep instanceof RegisterCurrencyPageFragment) {

                // The currency step hides next until the registration service has a preselected
                // currency id.
                if (applicationServiceLocator.getCustomerRegistrationService().getPreselectedCurrencyId() == null) {
                    nextButton.setVisibility(View.INVISIBLE);
                }
                getActivity().setTitle(R.string.fragment_reg_currency);
            } else if (currentStep instanceof RegisterCustomerPageFragment) {
                getActivity().setTitle(getString(R.string.register_step_signup));
            } else if (currentStep instanceof RegisterPaymentPageFragment) {
                getActivity().setTitle(getString(R.string.register_step_payment_method));
            } else if (currentStep instanceof RegisterExternalPaymentPageFragment
                    || currentStep instanceof RegisterDropInPageFragment
                    || currentStep instanceof RegisterMonerisPaymentPageFragment) {
                // Set title
                getActivity().setTitle(getString(R.string.register_step_payment_method));
                // Hide the button bar for all non native providers
                buttonBarContainer.setVisibility(View.INVISIBLE);
                // Re-initialize the provider
                if (currentStep instanceof RegisterMonerisPaymentPageFragment) {
                    // Each visit to the Moneris step initializes the provider again, and a
                    // registration error reloads it.
                    RegisterMonerisPaymentPageFragment fragment = (RegisterMonerisPaymentPageFragment) currentStep;
                    fragment.initialize();
                }
            } else if (currentStep instanceof RegisterPlansPageFragment) {
                getActivity().setTitle(getString(R.string.register_step_plan));

                // Show all wizard steps again
                WizardFlow flow = wizard.flow;
                Iterator<WizardFlow.StepMetaData> iterator = flow.steps.iterator();
                while (iterator.hasNext()) {
                    iterator.next().hidden = false;
                }

                // Recalculate enabled steps
                flow.enabledSteps = flow.getEnabledSteps();

                // Reset adapter
                ((Wizard.WizardPagerAdapter) wizard.pager.getAdapter()).fragments.clear();
                wizard.pager.getAdapter().notifyDataSetChanged();
            } else if (currentStep instanceof RegisterAddressPageFragment) {
                getActivity().setTitle(getString(R.string.fragment_reg_payment_address));
            } else if (currentStep instanceof RegisterVehiclePageFragment) {
                getActivity().setTitle(getString(R.string.register_step_vehicle));
            } else if (currentStep instanceof RegisterCardPageFragment) {
                getActivity().setTitle(getString(R.string.register_step_card));
            } else if (currentStep instanceof RegisterPrepaidPageFragment) {
                getActivity().setTitle(R.string.view_pay_as_go_label);
            }
        }
    }

    /**
     * @return The PaymentMethod fragment based on the current provider
     */
    public Class<? extends WizardStep> getPaymentFragment() {

        // The checks run in order (drop-in, Moneris, external, then the native page) and the first
        // match wins. onSetup and goNext both call this, so they get the same class while the
        // provider flags stay the same.
        PaymentMethodService paymentMethodService = applicationServiceLocator.getPaymentMethodService();
        if (paymentMethodService.isDropIn()) {
            return RegisterDropInPageFragment.class;
        }

        if (paymentMethodService.isMoneris()) {
            return RegisterMonerisPaymentPageFragment.class;
        }

        if (paymentMethodService.isExternalPayment()) {
            return RegisterExternalPaymentPageFragment.class;
        }

        return RegisterPaymentPageFragment.class;
    }

    @Override
    public int getTitleResId() {
        return R.string.menu_item_register;
    }

    @Override
    public void onStepChanged() {

        // The wizard can report a step change after detach, and everything below needs the
        // activity.
        if (getActivity() == null) {
            return;
        }

        // The controls are refreshed before the new step is told it was entered.
        super.onStepChanged();
        updateWizardControls();

        ((ValidationWizardStep) this.wizard.getCurrentStep()).onStepEntered();
    }

    //region Override the wizard navigation
    public void goBack() {

        // On the first page nothing moves, but the controls are still refreshed.
        if (wizard.pager.getCurrentItem() != 0) {
            wizard.previousStepPosition = wizard.getCurrentStepPosition();
            wizard.previousStep = wizard.getCurrentStep();
            // The step being left is told about the back press before the pager moves.
            wizard.previousStep.onBackPressed();
            int previousItem = wizard.pager.getCurrentItem() - 1;
            // Moves one page back without animation, then notifies the wizard callback as goNext
            // does.
            wizard.pager.setCurrentItem(previousItem, false);
            wizard.callback.onStepChanged();
        }

        updateWizardControls();
    }

    /**
     * @return the pager position of the step among the enabled steps, or 0 when it is not enabled
     */
    private int enabledStepPosition(Class<? extends WizardStep> stepClass) {
        // Compares class identity across enabled steps. For example, with enabled [Plans,
        // Customer, Payment], the customer step gives 1, and a class that is not enabled gives 0.
        for (int i = 0; i < wizard.flow.enabledSteps.size(); i++) {
            if (wizard.flow.enabledSteps.get(i).stepClass == stepClass) {
                return i;
            }
        }
        return 0;
    }

    /**
     * @return true if the current wizard step is the first step of the wizard
     */
    public boolean isFirstStep() {
        // Page 0 is the first enabled step, whichever class that is.
        return (this.wizard.pager.getCurrentItem() == 0);
    }

    //endregion

    //region Fragment overridden methods
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The pager is attached here, after onViewCreated has configured it.
        super.onActivityCreated(savedInstanceState);

        // Configure the wizard here
        this.wizard.setViewPager(viewPager);

        // Update the wizard controls once the ViewPager is attached
        if (getActivity() != null) {
            // Posting to the main looper delays the control update until the current work
            // finishes, when the pager can report its current step.
            new Handler(Looper.getMainLooper()).post(() -> onActivityCreatedUpdateControls());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (this.wizard != null) {
            // Forwards activity results to the step showing now, so steps that start other
            // activities get their results.
            Fragment fragment = this.wizard.getCurrentStep();
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @net.engio.mbassy.listener.Handler
    public void onApplicationEvent(ApplicationEvent event) {

        // Bus events can arrive after detach, and everything below needs the context.
        if (getActivity() == null) {
            return;
        }

        // Check if registration succeed and we are ready to login automatically from saved credentials
        if (event.type == ApplicationEventType.APPLICATION_DATA_FETCHED && ZalvadexApplication.hasVisibleActivity(this.getContext()) && applicationServiceLocator != null) {
            if (!this.isDetached() && applicationServiceLocator.getConfigurationManager().isAutomaticDriverActivationOnRegistration()) {
                // Go next to the main page
                if (!applicationServiceLocator.getConfigurationManager().isHideLangSelectorFromCustomer()) {
                    // Assumes a logged-in customer exists once data has been fetched after
                    // registration.
                    String customerLang = systemServiceLocator.getAuthenticationService().getLoggedInCustomer().getUserLocale();

                    // Save language on logging in
                    if (LanguageUtil.isDifferentLanguage(customerLang)) {
                        LanguageUtil.instance.showRestartDialog(getContext(), customerLang);
                        return; // Do not proceed with the next steps in this method if the customer language is different than the phone language
                    }

                    // Saved only when it matches the phone language, so MainActivity starts in
                    // that language.
                    LanguageUtil.instance.saveLanguage(customerLang);
                }

                Intent intent = new Intent(this.getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // CLEAR_TOP brings an existing MainActivity instance to the front instead of
                // adding one more above this screen.
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment add items to the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.fragment_register_page, container, false);
    }

    @net.engio.mbassy.listener.Handler(filters = @Filter(AliveObjectFilter.class))
    public void onCustomerRegistrationServiceEvent(final CustomerRegistrationServiceEvent event) {

        // The bus can deliver on another thread, and the handler touches views and the pager, so
        // it runs on the UI thread.
        getActivity().runOnUiThread(() ->

                handleCustomerRegistrationEvent(event));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The locators and views are dropped so they are not kept alive past the fragment; later
        // callbacks check for null before using them.
        systemServiceLocator = null;
        applicationServiceLocator = null;

        //region Dispose view components
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager = null;
        }
        nextButton = null;
        notNowButton = null;
        //endregion
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (this.wizard != null) {
            // The wizard is closed and set to null, which the null checks in
            // onActivityCreatedUpdateControls and onActivityResult rely on.
            this.wizard.close();
            this.wizard = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the subscribe in onResume, so events sent while paused are not delivered to
        // this fragment.
        systemServiceLocator.getEventService().unsubscribe(this);
    }

    @net.engio.mbassy.listener.Handler(filters = @Filter(AliveObjectFilter.class))
    public void onRegisterPageFragmentEvent(final RegisterPageFragmentEvent event) {

        getActivity().runOnUiThread(() ->

                handleRegisterPageFragmentEvent(event));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing registers the three handler methods marked for the bus.
        systemServiceLocator.getEventService().subscribe(this);
    }

    @Override
    public WizardFlow onSetup() {

        // The application instance and the espresso flag are read but not used by anything below.
        ZalvadexApplication app = (ZalvadexApplication) getActivity().getApplication();
        // ZalvadexApplication.espressoDetected is read into a local here.
        AtomicBoolean espressoDetected = ZalvadexApplication.espressoDetected;

        // Let Dagger inject its dependencies
        ApplicationComponentHolder.getComponent().inject(this);

        // The list is static and shared by every instance, so it is cleared and rebuilt on each
        // setup; goNext later finds step indices in it.
        stepsOrder.clear();

        CustomerDetailDto customer = applicationServiceLocator.getCustomerRegistrationService().getCustomerRegistrationFormDto().getCustomerDetailDto();
        // Unlike goNext, this assumes the customer detail is non-null.
        String stationOwnerNameFromCustomer = customer.getStationOwnerName();

        // Only show promo page if the register  was not sent from station
        if (stationOwnerNameFromCustomer == null && applicationServiceLocator.getConfigurationManager().showPromoTextBeforeSignup()) {
            stepsOrder.add(RegisterPromoPage.class);
        }

        // Currency page only when several currencies exist and the country is not selected automatically
        if (!applicationServiceLocator.getBillingSPGlobalProductPricesService().isSingleCurrencySystem() && !applicationServiceLocator.getConfigurationManager().isCountryAutoSelection()) {
            stepsOrder.add(RegisterCurrencyPageFragment.class);
        }

        // Add plans steps
        stepsOrder.add(RegisterPlansPageFragment.class);

        // Add customer page
        stepsOrder.add(RegisterCustomerPageFragment.class);

        // Add card page
        stepsOrder.add(RegisterCardPageFragment.class);
        // When enabled, the address step sits between the card and vehicle steps, which shifts the
        // indices of every step after it.
        boolean showAddress = applicationServiceLocator.getConfigurationManager().showDriverAddress();
        if (showAddress) {
            stepsOrder.add(RegisterAddressPageFragment.class);
        }

        // Add vehicle page
        stepsOrder.add(RegisterVehiclePageFragment.class);

        // Add Prepaid page
        stepsOrder.add(RegisterPrepaidPageFragment.class);

        // Add payment method page
        stepsOrder.add(getPaymentFragment());

        //region Setup wizard flow from stepsOrder collection
        WizardFlow.Builder builder = new WizardFlow.Builder();

        // Each step class becomes one metadata entry in the same order, which keeps stepsOrder
        // indices valid for disableStep.
        for (Class<? extends WizardStep> stepClass : stepsOrder) {
            builder.steps.add(new WizardFlow.StepMetaData(stepClass));
        }

        // Plans, customer, card, vehicle, prepaid and payment are added unconditionally, so the
        // list holds at least six entries, and nine with promo, currency and address.
        if (builder.steps.size() <= 0) {
            throw new RuntimeException("Cannot create WizardFlow. No step has been added! Call Builder#addStep(stepClass) to add steps to the wizard flow.");
        }
        //endregion

        return new WizardFlow(builder.steps);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        //region First time wizard buttons initialization
        viewPager.setOffscreenPageLimit(5);

        // Disable swiping
        viewPager.setSwipeEnabled(false);
        // Mirror the page scroll direction for RTL layouts
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {

                // Checked per call, using the page's own context.
                if (ActivityUtil.isLayoutRtl(view.getContext())) {

                    if (position < 0) {
                        view.setScrollX((int) -(view.getWidth() * -position));
                    } else if (position > 0) {
                        view.setScrollX((int) (view.getWidth() * position));
                    } else {
                        view.setScrollX(0);
                    }

                } else {

                    if (position < 0) {
                        view.setScrollX((int) (view.getWidth() * position));
                    } else if (position > 0) {
                        view.setScrollX((int) -(view.getWidth() * -position));
                    } else {
                        view.setScrollX(0);
                    }
                }
            }
        });

        Drawable drawable = null;
        // The arrow is chosen by layout direction so that it points forward in both reading
        // directions.
        if (ActivityUtil.isLayoutRtl(this.getContext()))
            drawable = DrawableCompat.wrap(getResources().getDrawable(R.drawable.left_arrow));
        else
            drawable = DrawableCompat.wrap(getResources().getDrawable(R.drawable.right_arrow));


        // Wrapping with DrawableCompat lets the tint apply on every supported API level.
        DrawableCompat.setTint(drawable, getResources().getColor(R.color.primary_dark));

        nextButton.setText(R.string.common_next);

        // The relative variant puts the arrow at the end side, which is the right side in
        // left-to-right layouts and the left side in right-to-left ones.
        nextButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        // Both buttons use method references to the private handlers, which are also reachable
        // through the static bridges.
        nextButton.setOnClickListener(this::onNextClicked);

        notNowButton.setOnClickListener(this::onNotNowClicked);
        //endregion
    }

    @Override
    public void onWizardComplete() {

        // Called when the wizard finishes by itself; goNext on the last step calls the same
        // registration directly.
        applicationServiceLocator.getCustomerRegistrationService().registerCustomer();
    }
    //endregion

}
