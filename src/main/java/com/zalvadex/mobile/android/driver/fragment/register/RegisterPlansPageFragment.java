/*
 * Runs the billing-plan step of a registration wizard. The driver swipes through plans in a slider
 * and may have to enter a VIN or an eligibility value, depending on the plan. On resume the
 * fragment settles on a currency id, either stored or auto-selected as the first available one.
 * startWithCurrency then renders cached plans or asks the billing plan service to fetch them, and
 * fetch results return as bus events that render on the UI thread. Each page change re-reads the
 * current plan to set the fields, the validator rules and the always-valid flag. On validation
 * success the step checks either the VIN or the eligibility value, or neither, before proceed
 * reports completion.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.core.utils.LocaleUtils;
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil;
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep;
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent;
import com.zalvadex.mobile.android.driver.model.RegisterPageFragmentEventType;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil;
import com.zalvadex.mobile.android.driver.view.BillingPlanSliderView;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.android.slider.layout.SliderLayout;
import com.zalvadex.mobile.android.slider.layout.ex.ViewPagerEx;
import com.zalvadex.mobile.android.slider.layout.indicator.PagerIndicator;
import com.zalvadex.mobile.android.validation.EditTextNotEmptyRule;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanDto;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanType;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.user.BillingSpCurrencyDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.BillingPlanServiceEvent;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;
import com.zalvadex.mobile.driver.core.model.BillingPlanServiceEventType;
import com.zalvadex.mobile.driver.core.service.BillingPlanService;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

/**
 * The step starts always valid and stays so until a selected plan needs a VIN or an eligibility
 * value, at which point the validator decides whether the wizard may advance.
 */
public class RegisterPlansPageFragment
extends ValidationWizardStep
{
    /**
     * Both locators are set by dependency injection in onCreate and are null before it, which is
     * why onPause, onResume's subscribe and setUserVisibleHint check them for null.
     */
    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;
    @Inject
    public AndroidSystemServiceLocator systemServiceLocator;
    @BindView(R.id.fragment_register_no_plans_text)
    public TextView noPlansText;
    @BindView(R.id.fragment_register_plans_pager_indicator)
    public PagerIndicator pagerIndicator;
    @BindView(R.id.fragment_register_plans_slider)
    public SliderLayout sliderLayout;
    /**
     * invalidateVinMode removes the validator rules on this field and re-adds a not-empty rule
     * only while the current plan requires a VIN.
     */
    @BindView(R.id.fragment_register_plans_vin)
    @NotEmpty(messageResId = R.string.common_required)
    ZalvadexEditText vinView;
    @BindView(R.id.fragment_register_plans_vin_container)
    ViewGroup vinContainer;
    @BindView(R.id.fragment_register_plans_vin_title)
    TextView vinTitle;
    @BindView(R.id.fragment_register_plans_eligibility)
    @NotEmpty(messageResId = R.string.common_required)
    ZalvadexEditText eligibilityValueView;
    @BindView(R.id.fragment_register_plans_eligibility_container)
    ViewGroup eligibilityValueContainer;
    @BindView(R.id.fragment_register_plans_eligibility_title)
    TextView eligibilityValueTitle;
    /**
     * Set from the current plan's requiresVin; it controls the VIN rule and the required marker,
     * and together with eligibilityValueRequired decides the always-valid state.
     */
    boolean vinRequiredMode = false;
    /**
     * Set from the plan's showVinInput flag and independent of vinRequiredMode; a shown but
     * optional VIN is still validated when the driver types one.
     */
    boolean showVinInput = false;
    /**
     * Set from the plan's supportsEligibility; when false, onValidationSucceeded clears any stored
     * eligibility value from the registration form.
     */
    boolean eligibilityValueRequired = false;
    /**
     * Currency used to look up plans; onResume re-reads it from the registration service each
     * time, and applyAvailableCurrencies may replace it.
     */
    Long selectedBillingSpCurrencyId;

    /**
     * Example: a plan with requiresVin true gives setAlwaysValid(false), so the validator must
     * pass; a plan needing neither gives true.
     */
    private void invalidateAlwaysValid() {
        setAlwaysValid(!vinRequiredMode && !eligibilityValueRequired);
    }

    /**
     * Stores the first plan as the selected plan in the registration service; the list must be
     * non-empty, which shouldSkipRegisterPlansPage guarantees by checking for exactly one entry.
     */
    private void preselectBillingPlan(List<BillingPlanDto> list) {
        BillingPlanDto billingPlanDto = list.get(0);
        this.applicationServiceLocator.getCustomerRegistrationService().setSelectedBillingPlan(billingPlanDto);
    }

    /**
     * Rebuilds the slider from the given plans and restores the previously selected plan's page;
     * nothing happens once the fragment is detached from its activity.
     */
    private void renderBillingPlans(List<BillingPlanDto> plans) {
        if (getActivity() == null) {
            return;
        }
        // In RTL layouts the first plan stays first and the remaining plans are reversed
        ArrayList<BillingPlanDto> list = plans != null ? (LocaleUtils.isRtlLayout(requireContext()))
            ? new ArrayList() {
                {
                    // Example: [A, B, C, D] becomes [A, D, C, B] in RTL, [A, B] becomes [A, B],
                    // and a single plan [A] stays [A].
                    if (plans.size() > 0) {
                        add(plans.get(0));
                    }
                    if (plans.size() > 1) {
                        for (int i = plans.size() - 1; i > 0; i--) {
                            add(plans.get(i));
                        }
                    }
                }
            } : new ArrayList<BillingPlanDto>(plans) : null;
        // A single IN_CHARGE plan skips the page: it is preselected, the step is marked valid,
        // progress is hidden and a forward event is published after a 500 ms delay.
        if (shouldSkipRegisterPlansPage(list)) {
            setAlwaysValid(true);
            this.systemServiceLocator.getApplicationDisplayFactory().hideProgress();
            this.systemServiceLocator.getEventService().publishAsync(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_FORWARD), 500L, TimeUnit.MILLISECONDS);
            return;
        }
        // A null plan list falls through the skip check, which returns false for null, and leaves
        // the slider as it was.
        if (list == null) {
            return;
        }
        // Read before the slider is cleared so its page can be restored; the match uses indexOf,
        // so it depends on BillingPlanDto equality.
        BillingPlanDto billingPlanDto = this.applicationServiceLocator.getCustomerRegistrationService().getSelectedBillingPlan();
        this.sliderLayout.removeAllSliders();
        ArrayList<BillingPlanSliderView> arrayList = new ArrayList<BillingPlanSliderView>();
        for (BillingPlanDto billingPlanDto2 : list) {
            BillingPlanSliderView billingPlanSliderView = new BillingPlanSliderView(getActivity(), billingPlanDto2);
            // Drawing optimization is turned on only when there are more than two plans.
            billingPlanSliderView.setDrawingOptimizationEnabled(list.size() > 2);
            billingPlanSliderView.setSystemServiceLocator(this.systemServiceLocator);
            billingPlanSliderView.description(billingPlanDto2.getName());
            arrayList.add(billingPlanSliderView);
        }
        this.sliderLayout.addAllSliders(arrayList);
        this.sliderLayout.setCustomIndicator(this.pagerIndicator);
        // If the stored plan is absent from the new list, the first page is shown; an empty list
        // sets no position at all.
        if (billingPlanDto != null && list.indexOf(billingPlanDto) != -1) {
            int index = list.indexOf(billingPlanDto);
            this.sliderLayout.setCurrentPosition(index, false);
            this.pagerIndicator.onPageSelected(index);
        } else if (list.size() > 0) {
            this.sliderLayout.setCurrentPosition(0, false);
            this.pagerIndicator.onPageSelected(0);
        }
        // The indicator is hidden for exactly one plan, and the empty-state text shows only for
        // an empty list.
        int visibility = list.size() == 1 ? View.GONE : View.VISIBLE;
        pagerIndicator.setVisibility(visibility);
        this.noPlansText.setVisibility((list.isEmpty()) ? View.VISIBLE : View.GONE);
        // Auto-cycling is always stopped, and swiping is allowed only for two or more plans, so a
        // single plan or an empty list stays fixed.
        this.sliderLayout.stopAutoCycle();
        if (list.size() > 1) {
            this.sliderLayout.enableScrolling();
            return;
        }
        this.sliderLayout.disableScrolling();
    }

    /**
     * Returns true only for exactly one plan whose type is IN_CHARGE, and as a side effect
     * preselects that plan.
     */
    private boolean shouldSkipRegisterPlansPage(List<BillingPlanDto> list) {
        if (list == null || list.isEmpty() || list.size() != 1 || list.get(0).getBillingPlanType() != BillingPlanType.IN_CHARGE) {
            return false;
        }
        preselectBillingPlan(list);
        return true;
    }

    /**
     * Shows the fetch error and then leaves the step through the activity's back handling, so the
     * fragment must still be attached.
     */
    public static void showPlansFetchingError(RegisterPlansPageFragment registerPlansPageFragment, ApplicationDisplayFactory applicationDisplayFactory) {
        applicationDisplayFactory.showError(registerPlansPageFragment.getString(R.string.fragment_register_plans_fetching_error));
        registerPlansPageFragment.getActivity().onBackPressed();
    }

    /**
     * Renders the plans the billing plan service has cached for this fragment's current currency
     * id; it runs after the success event.
     */
    public static void renderRegistrationBillingPlans(RegisterPlansPageFragment registerPlansPageFragment) {
        registerPlansPageFragment.renderBillingPlans(registerPlansPageFragment.applicationServiceLocator.getBillingPlanService().getRegistrationBillingPlans(registerPlansPageFragment.selectedBillingSpCurrencyId));
    }

    /**
     * Asks the server whether the typed value is eligible for the plan. On true the value is
     * written to the registration form and the step proceeds; on false a toast is shown and the
     * step stays open; API errors go to showEligibilityError.
     */
    private void validateEligibilityValue(Long billingPlanId) {
        final CustomerRegistrationService customerRegistrationService = this.applicationServiceLocator.getCustomerRegistrationService();
        final ApplicationDisplayFactory applicationDisplayFactory = this.systemServiceLocator.getApplicationDisplayFactory();
        final String value = this.eligibilityValueView.getText().toString();
        customerRegistrationService.validatePlanEligibility(billingPlanId, value, new SimpleApiCallback<Boolean>(getContext()).success(valid -> {
            if (valid) {
                customerRegistrationService.getCustomerRegistrationFormDto().setCustomerEligibilityValue(value);
                proceed();
            } else {
                applicationDisplayFactory.showToastRes(R.string.error_type_IDENTIFIER_NOT_ELIGIBLE_FOR_PLAN);
            }
        }).error((errorType, message) -> showEligibilityError(RegisterPlansPageFragment.this, applicationDisplayFactory, errorType, message)));
    }

    /**
     * The first currency in the list wins, and its country ISO3 and ISO2 codes and its id become
     * the preselected values. A null or empty list keeps the current id, which may be null, and
     * startWithCurrency then fetches without a currency.
     */
    public static void applyAvailableCurrencies(RegisterPlansPageFragment registerPlansPageFragment, List<BillingSpCurrencyDto> list) {
        BillingSpCurrencyDto billingSpCurrencyDto = list != null && !list.isEmpty() ? list.get(0) : null;
        if (billingSpCurrencyDto != null) {
            registerPlansPageFragment.applicationServiceLocator.getCustomerRegistrationService().setPreselectedCountryIso3(billingSpCurrencyDto.getCountryISO3Code());
            registerPlansPageFragment.applicationServiceLocator.getCustomerRegistrationService().setPreselectedCountryIso2(billingSpCurrencyDto.getCountryISO2Code());
        }
        registerPlansPageFragment.selectedBillingSpCurrencyId = billingSpCurrencyDto != null ? billingSpCurrencyDto.getId() : registerPlansPageFragment.selectedBillingSpCurrencyId;
        registerPlansPageFragment.applicationServiceLocator.getCustomerRegistrationService().setPreselectedCurrencyId(registerPlansPageFragment.selectedBillingSpCurrencyId);
        registerPlansPageFragment.startWithCurrency(registerPlansPageFragment.selectedBillingSpCurrencyId);
    }

    /**
     * Falls back to the generic not-eligible message when the error type has no localization,
     * detected as a null result or a result equal to the enum constant's name.
     */
    public static void showEligibilityError(RegisterPlansPageFragment registerPlansPageFragment, ApplicationDisplayFactory applicationDisplayFactory, ErrorType errorType, String str) {
        String localizedName = EnumUtil.getLocalizedName(registerPlansPageFragment.getContext(), errorType);
        if (localizedName == null || localizedName.equals(errorType.name())) {
            localizedName = registerPlansPageFragment.getContext().getString(R.string.error_type_IDENTIFIER_NOT_ELIGIBLE_FOR_PLAN);
        }
        applicationDisplayFactory.showError(localizedName);
    }

    /**
     * Reads the plan on the current slider page, so at least one page must exist. The required
     * marker and rule are cleared first so that moving from a plan that needs eligibility to one
     * that does not leaves no stale rule. The title and hint are set in every case.
     */
    public void invalidateEligibilityValue() {
        BillingPlanDto planDto = ((BillingPlanSliderView) this.sliderLayout.getCurrentSlider()).getPlanDto();
        this.eligibilityValueRequired = planDto.getSupportsEligibility();
        this.eligibilityValueContainer.setVisibility(this.eligibilityValueRequired ? View.VISIBLE : View.GONE);
        ValidationPostfixUtil.setRequiredMarkers(false, this.eligibilityValueTitle);
        this.validator.removeRules(this.eligibilityValueView);
        this.eligibilityValueTitle.setText(planDto.getEligibilityFieldName());
        this.eligibilityValueView.setHint(planDto.getEligibilityFieldDescription());
        if (this.eligibilityValueRequired) {
            this.validator.put(this.eligibilityValueView, new EditTextNotEmptyRule(R.string.common_required));
            // In an RTL layout the title is forced to left-to-right text with a leading "*" instead
            // of the usual required marker.
            boolean isRtl = this.eligibilityValueTitle.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            if (isRtl) {
                this.eligibilityValueTitle.setTextDirection(View.TEXT_DIRECTION_LTR);
                this.eligibilityValueTitle.setText("*" + planDto.getEligibilityFieldName());
                return;
            }
            // In a left-to-right layout the required marker is added by the shared postfix utility
            // instead of a literal asterisk.
            ValidationPostfixUtil.setRequiredMarkers(true, this.eligibilityValueTitle);
        }
    }

    /**
     * The VIN can be shown without being required, as an optional field, or required while its
     * container is hidden. The rule and marker are reset each time before the plan's flags are
     * applied.
     */
    public void invalidateVinMode() {
        BillingPlanDto planDto = ((BillingPlanSliderView) this.sliderLayout.getCurrentSlider()).getPlanDto();
        this.vinRequiredMode = ObjUtil.isTrue(planDto.getRequiresVin());
        this.showVinInput = ObjUtil.isTrue(planDto.getShowVinInputToDriver());
        this.vinContainer.setVisibility(this.showVinInput ? View.VISIBLE : View.GONE);
        ValidationPostfixUtil.setRequiredMarkers(false, this.vinTitle);
        this.validator.removeRules(this.vinView);
        if (this.vinRequiredMode) {
            this.validator.put(this.vinView, new EditTextNotEmptyRule(R.string.common_required));
            boolean layoutRTL = this.vinTitle.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            // RTL handling matches the eligibility title: the text direction is forced to
            // left-to-right and a leading "*" is added to the VIN label.
            if (layoutRTL) {
                String string = getContext().getString(R.string.available_billing_plan_vin);
                this.vinTitle.setTextDirection(View.TEXT_DIRECTION_LTR);
                this.vinTitle.setText("*" + string);
                return;
            }
            ValidationPostfixUtil.setRequiredMarkers(true, this.vinTitle);
        }
    }

    /**
     * Runs only while the subscriber is alive, as filtered by AliveObjectFilter, and possibly off
     * the main thread, so UI work is posted with runOnUiThread.
     */
    @Handler(filters = {@Filter(value = AliveObjectFilter.class)})
    public void onBillingPlanServiceEvent(BillingPlanServiceEvent billingPlanServiceEvent) {
        final ApplicationDisplayFactory applicationDisplayFactory = this.systemServiceLocator.getApplicationDisplayFactory();
        BillingPlanServiceEventType type = billingPlanServiceEvent.type;
        if (getActivity() != null) {
            // Event types are matched by their ordinal
            switch (type) {
                case FIND_REGISTRATION_PLANS_BEGIN:
                    // In country auto-selection mode onResume has already shown the loader, so it
                    // is not shown again here.
                    if (!this.applicationServiceLocator.getConfigurationManager().isCountryAutoSelection()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RegisterPlansPageFragment.this.showLoader();
                            }
                        });
                    }
                    return;
                // Progress is hidden on END whether the fetch succeeded or failed.
                case FIND_REGISTRATION_PLANS_END:
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(applicationDisplayFactory::hideProgress);
                    }
                    return;
                case FIND_REGISTRATION_PLANS_SUCCESS:
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RegisterPlansPageFragment.renderRegistrationBillingPlans(RegisterPlansPageFragment.this);
                            }
                        });
                    }
                    return;
                // A fetch error shows a message and backs out of the step.
                case FIND_REGISTRATION_PLANS_ERROR:
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RegisterPlansPageFragment.showPlansFetchingError(RegisterPlansPageFragment.this, applicationDisplayFactory);
                        }
                    });
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ZalvadexApplication application = (ZalvadexApplication) getActivity().getApplication();
        // Injection must happen before any locator is used, and the page starts always valid until
        // a page selection recomputes the flags.
        ZalvadexApplication.getComponent().inject(this);
        setAlwaysValid(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_register_plans_page, viewGroup, false);
    }

    /**
     * Handles the VIN check started by onValidationSucceeded through validateVINNumber.
     */
    @Handler(filters = {@Filter(value = AliveObjectFilter.class)})
    public void onCustomerRegistrationServiceEvent(CustomerRegistrationServiceEvent customerRegistrationServiceEvent) {
        ApplicationDisplayFactory applicationDisplayFactory = this.systemServiceLocator.getApplicationDisplayFactory();
        // Event types are matched by their ordinal
        switch (customerRegistrationServiceEvent.type) {
            case VEHICLE_VALIDATION_BEGIN: {
                FragmentActivity activity = getActivity();
                getString(R.string.fragment_register_customer_validating_title);
                getString(R.string.fragment_register_customer_validating_message);
                applicationDisplayFactory.showLegacyMessage(activity);
                break;
            }
            case VEHICLE_VALIDATION_END:
                applicationDisplayFactory.hideProgress();
                break;
            // Only a successful VIN check stores the typed VIN in the registration form before
            // proceeding on the UI thread.
            case VEHICLE_VALIDATION_SUCCESS:
                this.applicationServiceLocator.getCustomerRegistrationService().getCustomerRegistrationFormDto().setVinNumber(this.vinView.getText().toString());
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RegisterPlansPageFragment.this.proceed();
                    }
                });
                break;
            // Marks the step incomplete, then shows the localized error type, or a generic unknown
            // error when there is no response.
            case VEHICLE_VALIDATION_ERROR: {
                notifyIncomplete();
                ControllerResponse controllerResponse = customerRegistrationServiceEvent.response;
                if (controllerResponse == null) {
                    applicationDisplayFactory.showError(getString(R.string.fragment_register_customer_unknown_error));
                    break;
                }
                applicationDisplayFactory.showError(EnumUtil.getLocalizedName(getActivity(), controllerResponse.getErrorType()));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Unsubscribing here pairs with the subscribe in onResume, so bus events stop once the
     * fragment is no longer resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (systemServiceLocator != null) {
            systemServiceLocator.getEventService().unsubscribe(this);
        }
    }

    /**
     * Subscribes before any fetch is started so that the fetch's begin, end and result events are
     * received.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtil.get().log(DrAnalyticEvent.signup_plan_page_show);
        if (systemServiceLocator != null) {
            systemServiceLocator.getEventService().subscribe(this);
        }
        this.selectedBillingSpCurrencyId = this.applicationServiceLocator.getCustomerRegistrationService().getSelectedBillingSpCurrencyId();
        // In auto-selection mode the loader is shown and the available currencies are fetched,
        // with the first one applied through applyAvailableCurrencies; otherwise the stored
        // currency is used directly.
        if (this.applicationServiceLocator.getConfigurationManager().isCountryAutoSelection()) {
            showLoader();
            this.applicationServiceLocator.getCustomerRegistrationService().findAvailableCurrencies(new SimpleApiCallback<List<BillingSpCurrencyDto>>(getContext()).success(currencies -> applyAvailableCurrencies(this, currencies)));
        } else {
            startWithCurrency(this.selectedBillingSpCurrencyId);
        }
    }

    /**
     * Shows each validation error and keeps the wizard from advancing.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        ValidatorErrorUtil.showErrorsWithLocator(getContext(), this.systemServiceLocator, errors);
        notifyIncomplete();
    }

    /**
     * Picks the plan at the slider's current position in the service's cached list and stores it
     * as selected. The VIN is checked when its input is shown and it is either required or
     * non-empty; otherwise the eligibility value is checked if needed, or the step proceeds.
     * Example: a shown, optional, empty VIN with no eligibility goes straight to proceed. The VIN
     * and eligibility outcomes arrive asynchronously.
     */
    @Override
    public void onValidationSucceeded() {
        ApplicationDisplayFactory applicationDisplayFactory = this.systemServiceLocator.getApplicationDisplayFactory();
        List<BillingPlanDto> registrationBillingPlans = this.applicationServiceLocator.getBillingPlanService().getRegistrationBillingPlans(this.selectedBillingSpCurrencyId);
        if (registrationBillingPlans != null && registrationBillingPlans.size() > 0) {
            BillingPlanDto billingPlanDto = registrationBillingPlans.get(this.sliderLayout.getCurrentPosition());
            CustomerRegistrationService customerRegistrationService = this.applicationServiceLocator.getCustomerRegistrationService();
            customerRegistrationService.setSelectedBillingPlan(billingPlanDto);
            if (billingPlanDto != null) {
                if (!this.eligibilityValueRequired) {
                    customerRegistrationService.getCustomerRegistrationFormDto().setCustomerEligibilityValue(null);
                }
                String obj = this.vinView.getText().toString();
                if (this.showVinInput && (this.vinRequiredMode || !obj.isEmpty())) {
                    customerRegistrationService.validateVINNumber(obj);
                    return;
                } else if (this.eligibilityValueRequired) {
                    validateEligibilityValue(billingPlanDto.getId());
                    return;
                } else {
                    proceed();
                    return;
                }
            }
            // Reached when the list entry at the current position is null.
            applicationDisplayFactory.showError(getString(R.string.fragment_register_plans_must_be_picked));
            return;
        }
        applicationDisplayFactory.showError(getString(R.string.fragment_register_plans_not_found));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Only onPageSelected acts; the scroll callbacks are left empty.
        this.sliderLayout.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ((BillingPlanSliderView) RegisterPlansPageFragment.this.sliderLayout.getCurrentSlider()).bindData();
                if (((BillingPlanSliderView) RegisterPlansPageFragment.this.sliderLayout.getCurrentSlider()).isDisplayOnly()) {
                    RegisterPlansPageFragment.this.systemServiceLocator.getEventService().publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_HIDE_NEXT));
                } else {
                    RegisterPlansPageFragment.this.systemServiceLocator.getEventService().publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_SHOW_NEXT));
                }
                RegisterPlansPageFragment.this.invalidateVinMode();
                RegisterPlansPageFragment.this.invalidateEligibilityValue();
                RegisterPlansPageFragment.this.invalidateAlwaysValid();
            }
        });
    }

    /**
     * Logs plan selection, marks the step complete and fires the wizard's valid callback once.
     */
    public void proceed() {
        AnalyticsUtil.get().log(DrAnalyticEvent.signup_plan_selected);
        notifyCompleted();
        callIsValidCallbackOnce();
    }

    /**
     * When the step becomes visible after injection, it renders the cached plans for the
     * registration service's currency, or starts a fetch by that currency and the preselected
     * country. Rendering waits until the view is bound.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && this.applicationServiceLocator != null) {
            BillingPlanService billingPlanService = this.applicationServiceLocator.getBillingPlanService();
            Long selectedBillingSpCurrencyId = this.applicationServiceLocator.getCustomerRegistrationService().getSelectedBillingSpCurrencyId();
            List<BillingPlanDto> registrationBillingPlans = billingPlanService.getRegistrationBillingPlans(selectedBillingSpCurrencyId);
            if (registrationBillingPlans == null) {
                billingPlanService.findRegistrationBillingPlansByCurrency(selectedBillingSpCurrencyId, this.applicationServiceLocator.getCustomerRegistrationService().getPreselectedCountryId());
            } else if (this.sliderLayout != null) {
                renderBillingPlans(registrationBillingPlans);
            }
        }
    }

    /**
     * Shows the legacy loading message for the current activity through the display factory.
     */
    public void showLoader() {
        ApplicationDisplayFactory applicationDisplayFactory = this.systemServiceLocator.getApplicationDisplayFactory();
        FragmentActivity activity = getActivity();
        getString(R.string.common_loading);
        getString(R.string.fragment_register_plans_fetching);
        applicationDisplayFactory.showLegacyMessage(activity);
    }

    /**
     * Renders cached plans for the currency, but only when the view exists. If nothing is cached,
     * it fetches by currency and preselected country when an id is known, or fetches all
     * registration plans otherwise; results return through onBillingPlanServiceEvent.
     */
    public void startWithCurrency(Long billingCurrencyId) {
        BillingPlanService billingPlanService = this.applicationServiceLocator.getBillingPlanService();
        List<BillingPlanDto> registrationBillingPlans = billingPlanService.getRegistrationBillingPlans(billingCurrencyId);
        if (registrationBillingPlans != null) {
            if (this.sliderLayout != null) {
                renderBillingPlans(registrationBillingPlans);
                return;
            }
            return;
        }
        Long preselectedCountryId = this.applicationServiceLocator.getCustomerRegistrationService().getPreselectedCountryId();
        if (billingCurrencyId != null) {
            billingPlanService.findRegistrationBillingPlansByCurrency(billingCurrencyId, preselectedCountryId);
        } else {
            billingPlanService.findRegistrationBillingPlans();
        }
    }
}
