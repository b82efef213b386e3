/*
 * Lets a signed-in driver browse the available billing plans in a slider and either add the plan
 * on screen or swap an existing contract to it. A swapId of -1 means add mode; any other value is
 * the contract to swap. onCreate reads the swap extras, subscribes to the event service and asks
 * for plans. The fetch-succeeded event renders the plans, and each settled page refreshes the VIN,
 * RFID and eligibility inputs and their validator rules. The save item runs the validator, then a
 * VIN check, ETF lookup or confirmation dialogs, ending in addOrSwapPlan with a callback that
 * reports the result and leaves the screen.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil;
import com.zalvadex.mobile.android.driver.view.BillingPlanSliderView;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.driver.widget.CouponCheckBox;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.android.slider.layout.SliderLayout;
import com.zalvadex.mobile.android.slider.layout.ex.ViewPagerEx;
import com.zalvadex.mobile.android.slider.layout.indicator.PagerIndicator;
import com.zalvadex.mobile.android.validation.EditTextNotEmptyRule;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanDto;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanDtoKt;
import com.zalvadex.mobile.core.model.api.enums.CouponType;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.BillingPlanServiceEvent;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;
import com.zalvadex.mobile.driver.core.service.BillingPlanService;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class AvailableBillingPlanSubscriptionActivity extends ApiAwareActionBarActivity implements Validator.ValidationListener {

    private static final String TAG = AvailableBillingPlanSubscriptionActivity.class.getSimpleName();
    /**
     * Intent extra keys read in onCreate; the swap date travels as epoch milliseconds, not as a
     * Date.
     */
    private static final String KEY_SWAP_ID = "swapid";
    private static final String KEY_SWAP_PLAN_DATE = "swapPlanDate";

    @BindView(R.id.activity_billing_plans_slider)
    public SliderLayout sliderLayout;

    @BindView(R.id.activity_billing_plans_pager_indicator)
    public PagerIndicator pagerIndicator;

    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;

    @Inject
    public AndroidSystemServiceLocator systemServiceLocator;

    @BindView(R.id.activity_billing_plans_coupon)
    CouponCheckBox coupon;

    /**
     * Created only in renderBillingPlans, so it stays null until the first plan list arrives;
     * onOptionsItemSelected checks for that.
     */
    Validator validator;
    @BindView(R.id.available_billing_plan_vin_container)
    ViewGroup vinContainer;

    @BindView(R.id.available_billing_plan_vin_title)
    TextView vinTitle;

    @BindView(R.id.available_billing_plan_vin)
    @NotEmpty(messageResId = R.string.common_required)
    ZalvadexEditText vinView;

    @BindView(R.id.available_billing_plan_rfid)
    @NotEmpty(messageResId = R.string.common_required)
    ZalvadexEditText rfidView;

    @BindView(R.id.available_billing_plan_rfid_container)
    ViewGroup rfidContainer;

    @BindView(R.id.available_billing_plan_rfid_title)
    TextView rfidTitle;

    @BindView(R.id.available_billing_plan_eligibility_id_container)
    ViewGroup eligibilityValueContainer;

    @BindView(R.id.available_billing_plan_eligibility_id)
    @NotEmpty(messageResId = R.string.common_required)
    ZalvadexEditText eligibilityValueView;

    @BindView(R.id.available_billing_plan_eligibility_title)
    TextView eligibilityValueTitle;

    /**
     * These two flags mirror the plan on the current page and decide which inputs addOrSwapPlan
     * sends; invalidateEligibilityValue and invalidateVinMode rewrite them whenever scrolling
     * settles.
     */
    boolean eligibilityValueRequired = false;
    boolean vinRequiredMode = false;
    /**
     * -1 is add mode; onCreate overwrites it from the intent, using the same -1 default when no
     * swap id was passed.
     */
    Long swapId = -1L;
    Date swapPlanDate = null;

    /**
     * The date extra is written only when non-null, so onCreate's -1 default leaves swapPlanDate
     * null in that case.
     */
    public static Intent getSwapIntent(final Context context, final Long swapContractId, final Date swapContractSelectedDate) {
        Intent intent = new Intent(context.getApplicationContext(), AvailableBillingPlanSubscriptionActivity.class);
        intent.putExtra(KEY_SWAP_ID, swapContractId);
        if (swapContractSelectedDate != null) {
            intent.putExtra(KEY_SWAP_PLAN_DATE, swapContractSelectedDate.getTime());
        }
        return intent;
    }

    /**
     * Every slide that renderBillingPlans adds is a BillingPlanSliderView, which is what makes
     * this cast hold.
     */
    private BillingPlanDto getCurrentBillingPlan() {
        return ((BillingPlanSliderView) sliderLayout.getCurrentSlider()).getPlanDto();
    }

    /**
     * A non-network type shows its localized name, unless the lookup returns null or just the
     * enum's own name, in which case the generic subscribe error is shown. A null type or
     * NETWORK_ERROR gets the generic text directly. displayMessage is ignored.
     */
    void handleSwapError(final ApplicationDisplayFactory displayer, final ErrorType type, final String displayMessage) {
        if (type != null && type != ErrorType.NETWORK_ERROR) {
            String message = EnumUtil.getLocalizedName(this, type);
            if (message == null || message.equals(type.name())) {
                message = getString(R.string.available_billing_plan_subscribe_network_error);
            }
            displayer.showError(message);
            return;
        }
        displayer.showError(getString(R.string.available_billing_plan_subscribe_network_error));
    }

    /**
     * Logs the billing_plans_add_button_click event, shows the success text and leaves through
     * onBackPressed.
     */
    void handleSwapSuccess(final ApplicationDisplayFactory displayer, final Object payload) {
        AnalyticsUtil.get().log(DrAnalyticEvent.billing_plans_add_button_click);
        displayer.showMessage(getString(R.string.available_billing_plan_subscribe_success));
        onBackPressed();
    }

    /**
     * Uses the same message choice as handleSwapError, for the add flow's callback.
     */
    void handleAddError(final ApplicationDisplayFactory displayer, final ErrorType type, final String displayMessage) {
        if (type != null && type != ErrorType.NETWORK_ERROR) {
            String message = EnumUtil.getLocalizedName(this, type);
            if (message == null || message.equals(type.name())) {
                message = getString(R.string.available_billing_plan_subscribe_network_error);
            }
            displayer.showError(message);
            return;
        }
        displayer.showError(getString(R.string.available_billing_plan_subscribe_network_error));
    }

    void handleAddSuccess(final ApplicationDisplayFactory displayer, final Object payload) {
        displayer.showMessage(getString(R.string.available_billing_plan_subscribe_success));
        onBackPressed();
    }

    /**
     * Positive-button handler for the add dialog; it ignores the dialog and button and passes on
     * the callback that showAddPlanConfirmation built.
     */
    void submitAddPlan(SimpleApiCallback callback, MaterialDialog dialog, DialogAction which) {
        addOrSwapPlan(callback);
    }

    /**
     * Builds a fresh swap callback at click time rather than reusing one.
     */
    void submitSwapPlan(MaterialDialog dialog, DialogAction which) {
        addOrSwapPlan(makeSwapCallback());
    }

    /**
     * Logs the swap click, then may still show the plan's extra confirmation before submitting.
     */
    void onSwapPlanConfirmed(MaterialDialog dialog, DialogAction which) {
        AnalyticsUtil.get().log(DrAnalyticEvent.billing_plans_swap_button_click);
        showSwapExtraOrProceed();
    }

    /**
     * Rebuilds the slider from scratch on every fetch success, which onSocketReconnected can
     * trigger again; removing all sliders first keeps the slides from doubling.
     */
    private void renderBillingPlans(final List<BillingPlanDto> plans) {
        sliderLayout.removeAllSliders();

        for (BillingPlanDto plan : plans) {
            BillingPlanSliderView billingPlanSliderView = new BillingPlanSliderView(this, plan);
            // Drawing optimization is turned on only when there are three or more plans.
            billingPlanSliderView.setDrawingOptimizationEnabled(plans.size() > 2);
            billingPlanSliderView.setSystemServiceLocator(systemServiceLocator);
            billingPlanSliderView.description(plan.getName());
            sliderLayout.addSlider(billingPlanSliderView);
        }

        sliderLayout.setCustomIndicator(pagerIndicator);
        // Resets to the first page without animation and tells the indicator directly that page 0
        // is selected.
        sliderLayout.setCurrentPosition(0, false);
        pagerIndicator.onPageSelected(0);
        sliderLayout.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 0 is the idle scroll state
                if (state == 0) {
                    if (sliderLayout.getSlideCount() <= 0) {
                        return;
                    }

                    invalidateVinMode();
                    invalidateEligibilityValue();
                }
            }
        });

        // A single plan gets a fixed, unscrollable slider.
        if (plans.size() > 1) {
            sliderLayout.enableScrolling();
        } else {
            sliderLayout.disableScrolling();
        }

        // A new Validator replaces any earlier one. The rules that invalidateVinMode and
        // invalidateEligibilityValue put are attached to this instance.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    /**
     * True only for a non-null fee above zero once converted to float; for example 0.00 gives
     * false and 12.50 gives true.
     */
    final boolean shouldShowEtfWarning(final BigDecimal etfValue) {
        return ObjUtil.isNotNull(etfValue) && (etfValue.floatValue() > 0);
    }

    /**
     * Returns without calling the service when the cached plan list is null or empty, or when
     * there is no current plan. VIN and RFID are read only in VIN mode, and the eligibility value
     * only when it is required; otherwise null is sent. swapId is sent as is, so add mode passes
     * -1.
     */
    public void addOrSwapPlan(final SimpleApiCallback callback) {
        final BillingPlanService billingPlanService = applicationServiceLocator.getBillingPlanService();
        final List<BillingPlanDto> availableBillingPlans = billingPlanService.getAvailableBillingPlans();

        if ((availableBillingPlans == null) || (availableBillingPlans.size() <= 0)) {
            return;
        }

        final BillingPlanDto currentBillingPlan = getCurrentBillingPlan();

        if (currentBillingPlan == null) {
            return;
        }

        String verificationVin = null;
        String rfid = null;

        if (vinRequiredMode) {
            verificationVin = vinView.getText().toString();
            rfid = rfidView.getText().toString();
        }

        final String eligibilityValue = eligibilityValueRequired ? eligibilityValueView.getText().toString() : null;

        billingPlanService.applyPlanToCustomer(
                currentBillingPlan.getId(),
                swapId,
                verificationVin,
                rfid,
                eligibilityValue,
                coupon.getCoupon(),
                callback
        );
    }

    /**
     * Clears the required marker and the rule first, so moving from a plan that needs eligibility
     * to one that does not leaves no stale rule behind. Title and hint always take the plan's
     * eligibility texts, and the rule and marker are added back only when required.
     */
    public void invalidateEligibilityValue() {
        final BillingPlanDto planDto = getCurrentBillingPlan();

        eligibilityValueRequired = planDto.getSupportsEligibility();
        eligibilityValueContainer.setVisibility(eligibilityValueRequired ? View.VISIBLE : View.GONE);

        ValidationPostfixUtil.setRequiredMarkers(false, eligibilityValueTitle);
        validator.removeRules(eligibilityValueView);
        eligibilityValueTitle.setText(planDto.getEligibilityFieldName());
        eligibilityValueView.setHint(planDto.getEligibilityFieldDescription());

        if (eligibilityValueRequired) {
            validator.put(eligibilityValueView, new EditTextNotEmptyRule(R.string.common_required));
            final boolean isRTL = eligibilityValueTitle.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

            // In right-to-left layouts the title is forced left-to-right and gets a leading
            // asterisk instead of the postfix marker.
            if (isRTL) {
                eligibilityValueTitle.setTextDirection(View.TEXT_DIRECTION_LTR);
                eligibilityValueTitle.setText("*" + planDto.getEligibilityFieldName());
            } else {
                ValidationPostfixUtil.setRequiredMarkers(true, eligibilityValueTitle);
            }
        }
    }

    /**
     * Applies the same clear-then-reapply rule handling as invalidateEligibilityValue, to the VIN
     * field. The plan's requiresVin flag sets VIN mode, and addOrSwapPlan reads this flag.
     */
    public void invalidateVinMode() {
        final BillingPlanDto planDto = getCurrentBillingPlan();
        vinRequiredMode = ObjUtil.isTrue(planDto.getRequiresVin());

        vinContainer.setVisibility(vinRequiredMode ? View.VISIBLE : View.GONE);

        // RFID visibility follows its own plan flag. addOrSwapPlan still reads the RFID text only
        // in VIN mode, and no rule is put for rfidView here.
        final boolean showRFIDInput = ObjUtil.isTrue(planDto.getExistingCardInputIsRequired());
        rfidContainer.setVisibility(showRFIDInput ? View.VISIBLE : View.GONE);

        ValidationPostfixUtil.setRequiredMarkers(false, vinTitle);
        validator.removeRules(vinView);

        if (vinRequiredMode) {
            validator.put(vinView, new EditTextNotEmptyRule(R.string.common_required));
            final boolean isRTL = vinTitle.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            if (isRTL) {
                String title = getString(R.string.available_billing_plan_vin);
                vinTitle.setTextDirection(View.TEXT_DIRECTION_LTR);
                vinTitle.setText("*" + title);
            } else {
                ValidationPostfixUtil.setRequiredMarkers(true, vinTitle);
            }
        }
    }

    /**
     * The callback shows a progress text while the request runs and routes the outcome to
     * handleSwapError or handleSwapSuccess with the display factory fetched now.
     */
    public SimpleApiCallback makeSwapCallback() {
        final ApplicationDisplayFactory displayer = systemServiceLocator.getApplicationDisplayFactory();

        SimpleApiCallback callback = new SimpleApiCallback<>(this);
        callback.progress(R.string.available_billing_plan_subscribing);
        callback.error((type, displayMessage) -> handleSwapError(displayer, type, displayMessage));
        callback.success(payload -> handleSwapSuccess(displayer, payload));

        return callback;
    }

    /**
     * Forwards every activity result to the coupon widget, which onCreate gave this activity; the
     * widget may be null before views are bound.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (coupon != null) {
            coupon.processActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns early once onDestroy has nulled the locator.
     */
    @Handler(filters = @Filter(AliveObjectFilter.class))
    public void onBillingPlanServiceEvent(final BillingPlanServiceEvent event) {
        if (systemServiceLocator == null) {
            return;
        }

        final ApplicationDisplayFactory displayer = systemServiceLocator.getApplicationDisplayFactory();

        // ordinals of the fetch started, ended, succeeded and failed event types
        switch (event.type.ordinal()) {
            case 12:
                String title = getString(R.string.common_loading);
                String message = getString(R.string.available_billing_plan_fetching);
                displayer.openSettings(this);
                break;

            case 13:
                displayer.hideProgress();
                break;

            // On success, only the visible plans are rendered; an empty list shows an error and
            // leaves the screen.
            case 14:
                final BillingPlanService service = applicationServiceLocator.getBillingPlanService();
                final List<BillingPlanDto> visibleBillingPlans =  service.getVisibleAvailableBillingPlans();
                if ((visibleBillingPlans == null) || (visibleBillingPlans.size() <= 0)) {
                    displayer.showError(getString(R.string.available_billing_plan_no_available));
                    onBackPressed();
                    return;
                }
                renderBillingPlans(visibleBillingPlans);
                break;

            // On failure the generic fetch error is shown, except for
            // DRIVER_MUST_APPROVE_CONSENTS, which shows that type's localized name; either way the
            // screen closes.
            case 15:
                final ErrorMessage errorMessage = event.error;

                String errorDisplayMessage = getString(R.string.available_billing_plan_fetch_network_error);
                if (errorMessage != null) {
                    if (errorMessage.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                        errorDisplayMessage = EnumUtil.getLocalizedName(this, errorMessage.getErrorType());
                    }
                }

                displayer.showError(errorDisplayMessage);
                this.onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns before injection and view binding, so none of the steps below run in that case.
        if (shouldAbortCreation()) {
            return;
        }

        // Injection comes first because the locators are used below. The layout must be set before
        // injectViews binds the fields.
        component().inject(this);

        setContentView(R.layout.activity_available_billing_plan_subscription);

        injectViews();

        // The RFID title is always marked required, unlike the VIN and eligibility titles, which
        // are re-marked per plan.
        ValidationPostfixUtil.setRequiredMarkers(true, rfidTitle);

        swapId = getIntent().getLongExtra(KEY_SWAP_ID, -1);
        final long dateLongPlan = getIntent().getLongExtra(KEY_SWAP_PLAN_DATE, -1);

        if (dateLongPlan != -1) {
            swapPlanDate = new Date(dateLongPlan);
        }

        // The title tells add mode (-1) from swap mode.
        setTitle(getString(swapId == -1 ? R.string.available_billing_plan_title : R.string.activity_account_swap_plan));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Subscribes before requesting plans so that the fetch events reach
        // onBillingPlanServiceEvent.
        systemServiceLocator.getEventService().subscribe(this);

        final BillingPlanService billingPlanService = applicationServiceLocator.getBillingPlanService();
        billingPlanService.findAvailableBillingPlans();

        // This listener binds the selected slide's data and sets the coupon's type and currency to
        // the plan on screen. The listener added in renderBillingPlans handles the input refreshes
        // separately.
        sliderLayout.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                final BillingPlanSliderView currentSlider = ((BillingPlanSliderView) sliderLayout.getCurrentSlider());
                currentSlider.bindData();

                coupon.setCouponType(CouponType.NEW_CONTRACT); //we are always in new contract
                coupon.setBillingSpCurrencyId(currentSlider.getPlanDto().getBillingSpCurrencyId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The coupon row is shown only when the configuration offers coupons to drivers.
        coupon.setVisibility(!applicationServiceLocator.getConfigurationManager().isOfferCouponToDrivers() ? View.GONE : View.VISIBLE);
        coupon.setActivity(this);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles events from the server VIN check that validateVin starts; success continues to
     * showConfirmation.
     */
    @Handler(filters = @Filter(AliveObjectFilter.class))
    public void onCustomerRegistrationServiceEvent(final CustomerRegistrationServiceEvent event) {
        final ApplicationDisplayFactory displayer = systemServiceLocator.getApplicationDisplayFactory();

        // ordinals of the VIN validation started, ended, succeeded and failed event types
        switch (event.type.ordinal()) {
            case 12: {
                String title = getString(R.string.fragment_register_customer_validating_title);
                String message = getString(R.string.fragment_register_customer_validating_message);
                displayer.openSettings(this);
            }
            break;

            case 13: {
                displayer.hideProgress();
            }
            break;

            case 14: {
                showConfirmation();
            }
            break;

            // A missing response gets the unknown-error text; otherwise the error type's localized
            // name is shown.
            case 15: {
                final ControllerResponse response = event.response;
                if (response == null) {
                    displayer.showError(getString(R.string.fragment_register_customer_unknown_error));
                    return;
                }
                displayer.showError(EnumUtil.getLocalizedName(this, response.getErrorType()));
            }
            break;
        }
    }

    /**
     * Nulls the views and locators; onBillingPlanServiceEvent checks systemServiceLocator for that
     * reason.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        sliderLayout = null;
        pagerIndicator = null;
        systemServiceLocator = null;
        applicationServiceLocator = null;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Validation reports back through onValidationFailed or onValidationSucceeded; nothing
            // happens before plans have been rendered.
            case R.id.save_menu_button:
                if (validator != null) {
                    validator.validate();
                }
                break;

            // Returns true so the superclass does not handle up-navigation again.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtil.get().log(DrAnalyticEvent.billing_plans_page_show);
    }

    /**
     * Fetches again after a reconnect; the success event re-renders the slider and resets it to
     * the first plan.
     */
    @Override
    public void onSocketReconnected() {
        final BillingPlanService service = applicationServiceLocator.getBillingPlanService();
        service.findAvailableBillingPlans();
    }

    @Override
    public void onValidationFailed(final List<ValidationError> errors) {
        ValidatorErrorUtil.showErrorsWithLocator(this, systemServiceLocator, errors);
    }

    /**
     * Only a new plan in VIN mode goes through the server VIN check first. Swaps, and plans
     * without a VIN, go straight to confirmation.
     */
    @Override
    public void onValidationSucceeded() {
        if (vinRequiredMode && swapId == -1) {
            validateVin();
        } else {
            showConfirmation();
        }
    }

    @Override
    public boolean requiresLoggedInAuthentication() {
        return true;
    }

    /**
     * The plan's extra confirmation text replaces the generic body when BillingPlanDtoKt says it
     * is required. The callback is built here and is used only if the positive button is pressed.
     */
    public void showAddPlanConfirmation() {
        String title = getString(R.string.available_billing_plan_add_title);
        String message = getString(R.string.available_billing_plan_add_body);

        final BillingPlanDto billingPlan = getCurrentBillingPlan();

        if (BillingPlanDtoKt.isExtraConfirmationRequired(billingPlan)) {
            message = billingPlan.getExtraConfirmationText();
        }

        final ApplicationDisplayFactory displayer = systemServiceLocator.getApplicationDisplayFactory();
        final SimpleApiCallback callback = new SimpleApiCallback<>(this);

        callback.progress(R.string.available_billing_plan_subscribing);
        callback.error((type, displayMessage) -> handleAddError(displayer, type, displayMessage));
        callback.success(payload -> handleAddSuccess(displayer, payload));

        showConfirmationDialog(
                title,
                message,
                R.string.available_billing_plan_add_action,
                (dialog, which) -> submitAddPlan(callback, dialog, which));
    }

    /**
     * A swap first goes through the ETF lookup, and an add goes straight to its dialog.
     */
    public void showConfirmation() {
        if (swapId != -1) {
            showSwapPlanEtfWarning();
        } else {
            showAddPlanConfirmation();
        }
    }

    /**
     * Only the positive button has a handler, so cancel just closes the dialog.
     */
    public void showConfirmationDialog(String title, String message, int callToAction, MaterialDialog.SingleButtonCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(title);
        builder.content(message);

        builder.theme(Theme.LIGHT);
        builder.positiveColorRes(R.color.dialog_positive);
        builder.negativeColorRes(R.color.dialog_negative);

        builder = builder.negativeText(R.string.common_cancel);
        builder.positiveText(callToAction);
        builder.onPositive(callback);

        builder.show();
    }

    /**
     * Second swap step: shows the plan's extra confirmation text when required, or submits the
     * swap straight away.
     */
    public void showSwapExtraOrProceed() {
        final BillingPlanDto billingPlan = getCurrentBillingPlan();

        if (BillingPlanDtoKt.isExtraConfirmationRequired(billingPlan)) {
            String title = getString(R.string.available_billing_plan_swap_title);
            String message = billingPlan.getExtraConfirmationText();
            showConfirmationDialog(
                    title,
                    message,
                    R.string.available_billing_plan_swap_action,
                    (dialog, which) -> submitSwapPlan(dialog, which));
        } else {
            addOrSwapPlan(makeSwapCallback());
        }
    }

    /**
     * The body names the current contract's plan code, looked up by swapId from the customer
     * billing account service.
     */
    public void showSwapPlanConfirmation() {
        String title = getString(R.string.available_billing_plan_swap_title);
        String message = getString(R.string.available_billing_plan_swap_body,
                applicationServiceLocator.getCustomerBillingAccountService().getCustomerContract(swapId).getBillingPlanDisplayCode());
        showConfirmationDialog(
                title,
                message,
                R.string.available_billing_plan_swap_action,
                (dialog, which) -> onSwapPlanConfirmed(dialog, which));
    }

    /**
     * Looks up the early-termination fee for the swapped contract. The result goes to a
     * SwapPlanEtfListener holding this activity and the account currency.
     */
    public void showSwapPlanEtfWarning() {
        final Currency currency = applicationServiceLocator.getCustomerBillingAccountService().getCurrency();
        final ApplicationDisplayFactory factory = systemServiceLocator.getApplicationDisplayFactory();
        getString(R.string.common_loading);
        factory.openSettings(this);
        applicationServiceLocator.getBillingPlanService().findEtfForContract(swapId, new SwapPlanEtfListener(this, currency));
    }

    @Override
    public void updateViewWithApiServiceStatus(final boolean isOn) {
    }

    /**
     * The VIN is sent as typed; the outcome arrives as a CustomerRegistrationServiceEvent.
     */
    public void validateVin() {
        String vin = vinView.getText().toString();
        applicationServiceLocator.getCustomerRegistrationService().validateVINNumber(vin);
    }

}
