/*
 * Wizard step that collects one vehicle for driver registration: manufacturer, model, year and
 * license plate. On view creation it cancels the wizard if no billing plan is selected; otherwise
 * it binds views, fills the spinners, and applies billing-plan and configuration rules to the skip
 * button, plate field, hint and description. Manufacturers come from the service's cache, or from
 * a fetch whose result arrives later as a bus event. Picking a manufacturer refills the model
 * spinner. On successful validation the step either completes at once after a skip, or first
 * replaces the registration form's cars with this one.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.factory.VehicleYearsListFactory;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil;
import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep;
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent;
import com.zalvadex.mobile.android.driver.model.RegisterPageFragmentEventType;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.driver.widget.adapter.TextFormatSpinnerItemAdapter;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.android.validation.EditTextNotEmptyRule;
import com.zalvadex.mobile.android.validation.EditTextWithPatterRule;
import com.zalvadex.mobile.android.validation.ValidatedSpinnerSelectRule;
import com.zalvadex.mobile.android.validation.ValidatedSpinnerWithPlaceholderSelectRule;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.RegexPatternKt;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanDto;
import com.zalvadex.mobile.core.model.api.user.CarModelDto;
import com.zalvadex.mobile.core.model.api.user.CarModelManufacturerDto;
import com.zalvadex.mobile.core.model.api.user.CustomerCarDto;
import com.zalvadex.mobile.core.model.api.user.CustomerRegistrationFormDto;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.CarModelManufacturerServiceEvent;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;
import com.zalvadex.mobile.driver.core.model.CustomerRegistrationServiceEventType;
import com.zalvadex.mobile.driver.core.service.CarModelManufacturerServiceOld;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.annotation.Select;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

/**
 * Provides registration details: a car manufacturer, a car model, a license plate
 * number and the car year.
 */
public class RegisterVehiclePageFragment extends ValidationWizardStep {

    @BindView(R.id.vehicle_year_spinner)
    @Select(messageResId = R.string.validation_car_year_required)
    ValidatedSpinner carYearSpinner;

    /**
     * Holds only a null placeholder until a manufacturer is chosen, and a fresh view starts with
     * it disabled.
     */
    @BindView(R.id.vehicle_model_spinner)
    public ValidatedSpinner carModelSpinner;

    @BindView(R.id.vehicle_manufacturer_spinner)
    public ValidatedSpinner carManufacturerSpinner;

    @BindView(R.id.vehicle_license_plate_edit_text)
    public ZalvadexEditText licensePlate;

    /**
     * Container hidden as a whole when configuration hides the plate field, in which case no plate
     * rules are added.
     */
    @BindView(R.id.activity_vehicle_page_license_plate_field)
    public LinearLayout licensePlateField;

    @BindView(R.id.register_vehicle_page_description)
    TextView descriptionText;

    /**
     * Hidden when the selected billing plan requires vehicle input; clicking it takes the skip
     * path through notifyWizardForward.
     */
    @BindView(R.id.reg_vehicle_btn_skip)
    Button skipBtn;

    /**
     * Filled by injection in onCreate, so it is null before then; it supplies the event bus and
     * the display factory.
     */
    @Inject
    protected AndroidSystemServiceLocator systemServiceLocator;

    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;

    /**
     * Created in initWithCarModels, and the manufacturer listener is attached only after it
     * exists, because onCarManufacturerSelected reads items from it.
     */
    private TextFormatSpinnerItemAdapter<CarModelManufacturerDto> carModelManufacturersAdapter;

    /**
     * Its items are replaced with the chosen manufacturer's models on each manufacturer selection.
     */
    private TextFormatSpinnerItemAdapter<CarModelDto> carModelsAdapter;

    /**
     * Built in onViewCreated from the configured year list with a leading null entry.
     */
    private TextFormatSpinnerItemAdapter<String> vehicleYearAdapter;

    /**
     * Publishes a wizard-cancel event on the bus; onViewCreated posts this when no billing plan is
     * selected.
     */
    private void notifyWizardCancel() {
        final RegisterPageFragmentEvent event = new RegisterPageFragmentEvent(
                RegisterPageFragmentEventType.EVENT_WIZARD_CANCEL);
        systemServiceLocator.getEventService().publish(event);
    }

    /**
     * Skip path: the always-valid flag is set before the forward event, so the next
     * onValidationSucceeded completes the step without reading or storing any vehicle fields.
     */
    private void notifyWizardForward(final View view) {
        setAlwaysValid(true);
        final RegisterPageFragmentEvent event = new RegisterPageFragmentEvent(
                RegisterPageFragmentEventType.EVENT_WIZARD_FORWARD);
        systemServiceLocator.getEventService().publish(event);
    }

    /**
     * Static bridge the skip button's click lambda calls to reach the private method.
     */
    public static void notifyWizardForward(RegisterVehiclePageFragment fragment, View view) {
        fragment.notifyWizardForward(view);
    }

    /**
     * Static bridge the manufacturer spinner's listener calls to reach the private selection
     * handler.
     */
    public static void onCarManufacturerItemSelected(RegisterVehiclePageFragment fragment, ValidatedSpinner spinner, View view, int position, long id) {
        fragment.onCarManufacturerSelected(spinner, view, position, id);
    }

    /**
     * Initialize the car manufacturer and car model spinners (items and validation rules)
     */
    public void initSpinners() {

        final CarModelManufacturerServiceOld carModelManufacturerService =
                applicationServiceLocator.getCarModelManufacturerService();

        final List<CarModelManufacturerDto> models =
                carModelManufacturerService.getCarModelManufacturers();

        // An empty cache starts findAll instead; the spinners are then filled later by the
        // FETCH_SUCCESS branch of onCarModelManufacturerServiceEvent, not here.
        if (models == null || models.isEmpty()) {
            carModelManufacturerService.findAll();
        } else {
            initWithCarModels(models);
        }

        // The required-placeholder rules are registered whether or not the manufacturer data has
        // loaded yet.
        this.validator.put(carManufacturerSpinner,
                new ValidatedSpinnerWithPlaceholderSelectRule(R.string.validation_car_manufacturer_required));

        this.validator.put(carModelSpinner,
                new ValidatedSpinnerWithPlaceholderSelectRule(R.string.validation_car_model_required));

        carManufacturerSpinner.setIsRequired(true);
        carModelSpinner.setIsRequired(true);
    }

    public void initWithCarModels(final List<CarModelManufacturerDto> models) {

        // Sorts the caller's list in place, case-insensitively with "Other" last; e.g. Other,
        // audi, BMW becomes audi, BMW, Other.
        Collections.sort(models, RegisterVehiclePageFragment::compareCarManufacturers);

        carModelsAdapter = new TextFormatSpinnerItemAdapter<CarModelDto>(getContext()) {
            @Override
            public String getText(final CarModelDto carModelDto) {
                return carModelDto.getName();
            }
        };
        carModelsAdapter.setSpinner(carModelSpinner);
        // Until a manufacturer is picked, the model spinner shows a single null placeholder.
        carModelsAdapter.addAll(Collections.<CarModelDto>singletonList(null));

        carModelManufacturersAdapter =
                new TextFormatSpinnerItemAdapter<CarModelManufacturerDto>(getContext()) {
                    @Override
                    public String getText(final CarModelManufacturerDto carModelManufacturerDto) {
                        return carModelManufacturerDto.getName();
                    }
                };

        final List<CarModelManufacturerDto> carModelManufacturers = new ArrayList<>(models);
        // The copy keeps the service's own list free of the null "nothing chosen" entry added at
        // index 0.
        carModelManufacturers.add(0, null);

        carModelManufacturersAdapter.addAll(carModelManufacturers);
        carModelManufacturersAdapter.setSpinner(carManufacturerSpinner);

        // Attached last, after both adapters exist, so the handler always finds
        // carModelManufacturersAdapter and carModelsAdapter set.
        carManufacturerSpinner.setOnItemSelectedListener((spinner, view, position, id) -> onCarManufacturerItemSelected(this, spinner, view, position, id));
    }

    /**
     * Compares case-insensitively, except that a manufacturer named exactly "Other" sorts after
     * the other one: if car1 is "Other" the result is 1, otherwise if car2 is "Other" it is -1.
     * For example, (Other, Audi) gives 1 and (audi, BMW) gives a negative number. Both names must
     * be non-null.
     */
    private static int compareCarManufacturers(
            final CarModelManufacturerDto car1,
            final CarModelManufacturerDto car2) {
        final boolean containsOthers = car1.getName().equals("Other")
                || car2.getName().equals("Other");
        final int otherPos = car1.getName().equals("Other") ? 1 : -1;
        /*compare cars names if: no "other" name*/
        return ((containsOthers) ? otherPos
                : car1.getName().compareToIgnoreCase(car2.getName()));
    }

    /**
     * Position 0 holds the null placeholder, which resets and disables the model spinner; any real
     * manufacturer refills the spinner with its models and enables it.
     */
    private void onCarManufacturerSelected(final ValidatedSpinner spinner, final View dropDownView, final int position, final long id) {
        final CarModelManufacturerDto manufacturer = carModelManufacturersAdapter.getItem(position);

        // Notifications are paused so clear() does not redraw the spinner; they are turned back on
        // just before addAll, so the new list is shown in one update.
        carModelsAdapter.setNotifyOnChange(false);
        if (manufacturer != null) {
            // The copy lets a placeholder be prepended without changing the manufacturer DTO's own
            // list.
            final List<CarModelDto> models = new ArrayList<>(manufacturer.getCarModelDtos());

            validator.removeRules(carModelSpinner);
            // With two or more models, a null placeholder is prepended and entry 0 is invalid.
            // With zero or one model, the first entry is itself valid, so a lone model counts as
            // chosen with no user action. For example, 3 models become 4 entries with entry 0
            // invalid, while 1 model stays 1 valid entry.
            if (models.size() > 1) {
                models.add(0, null);
                validator.put(carModelSpinner,
                        new ValidatedSpinnerWithPlaceholderSelectRule(R.string.validation_car_model_required));
                carModelSpinner.setFirstItemValid(false);
            } else {
                validator.put(carModelSpinner,
                        new ValidatedSpinnerSelectRule(R.string.validation_car_model_required));
                carModelSpinner.setFirstItemValid(true);
            }
            carModelsAdapter.clear();
            carModelsAdapter.setNotifyOnChange(true);
            carModelsAdapter.addAll(models);

            enable(carModelSpinner);

        } else {
            carModelsAdapter.clear();
            carModelsAdapter.setNotifyOnChange(true);
            carModelsAdapter.addAll(Collections.<CarModelDto>singletonList(null));
            // Selection is forced back to the placeholder so no model from a previous manufacturer
            // stays selected.
            carModelSpinner.setSelection(0);
            carModelSpinner.setFirstItemValid(false);
            disable(carModelSpinner);
        }
    }

    /**
     * All three flags are cleared so the spinner neither opens nor takes focus while no
     * manufacturer is chosen.
     */
    private void disable(final View selectableView) {
        selectableView.setEnabled(false);
        selectableView.setFocusable(false);
        selectableView.setClickable(false);
    }

    /**
     * Reverses disable, setting all three flags back on once a real manufacturer is selected.
     */
    private void enable(final View selectableView) {
        selectableView.setEnabled(true);
        selectableView.setFocusable(true);
        selectableView.setClickable(true);
    }

    @Override
    public void onAttach(final Activity activity) {

        super.onAttach(activity);

        // The locator is only non-null here if injection has already run; onCreate injects and
        // then subscribes.
        if (systemServiceLocator != null) {
            systemServiceLocator.getEventService().subscribe(this);
        }
    }

    /**
     * Delivery passes through AliveObjectFilter. FETCH_SUCCESS rebuilds both spinner adapters from
     * the service's cache, FETCH_ERROR shows an error, and BEGIN and END show and hide the
     * progress dialog.
     */
    @Handler(filters = @Filter(AliveObjectFilter.class))
    public void onCarModelManufacturerServiceEvent(final CarModelManufacturerServiceEvent event) {
        final ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();
        switch (event.getType()) {
            case FETCH_SUCCESS: {
                final CarModelManufacturerServiceOld carModelManufacturerService = applicationServiceLocator.getCarModelManufacturerService();
                final List<CarModelManufacturerDto> carModels = carModelManufacturerService.getCarModelManufacturers();
                initWithCarModels(carModels);
            }
            break;
            case FETCH_ERROR:
                applicationDisplayFactory.showError(getString(R.string.register_vehicle_page_fetch_error));
                break;
            case FETCH_BEGIN: {
                final FragmentActivity activity = getActivity();
                applicationDisplayFactory.showDialog(activity, null, getString(R.string.register_vehicle_page_fetching));
            }
            break;
            case FETCH_END: {
                applicationDisplayFactory.hideProgress();
            }
            break;
        }
    }

    /**
     * Injection must come before subscribe, because the event service is reached through the
     * injected locator.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ZalvadexApplication) getActivity().getApplication()).getComponent().inject(this);

        systemServiceLocator.getEventService().subscribe(this);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_vehicle_page, container, false);
    }

    /**
     * Unsubscribes so bus events stop reaching the fragment after it detaches.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        systemServiceLocator.getEventService().unsubscribe(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtil.get().log(DrAnalyticEvent.signup_vehicle_page_show);
    }

    /**
     * The model spinner gets extra handling: its selected text view is flagged, turned red and
     * given the required message. If it has no selected view, the message goes through the display
     * factory instead. All errors are then also shown by ValidatorErrorUtil.
     */
    @Override
    public void onValidationFailed(final List<ValidationError> errors) {
        notifyIncomplete();

        if (!carModelSpinner.isValid()) {
            final ValidatedSpinner spinner = carModelSpinner;

            final String errorMessage = getString(R.string.validation_car_model_required);

            final ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();
            final TextView selectedView = (TextView) spinner.getSelectedView();
            if (selectedView != null) {
                // An empty message with no icon puts the view into the error state.
                selectedView.setError("", null);
                selectedView.setTextColor(Color.RED);
                selectedView.setText(errorMessage);
            } else {
                applicationDisplayFactory.showError(errorMessage);
            }
        }

        ValidatorErrorUtil.showErrorsWithLocator(getContext(), systemServiceLocator, errors);
    }

    /**
     * Two paths. After a skip, the always-valid flag is consumed and the step completes without
     * touching the form. Otherwise the plate's own validators run, and then the selected car
     * replaces the form's car list.
     */
    @Override
    public void onValidationSucceeded() {

        if (isAlwaysValid()) {
            setAlwaysValid(false);
            notifyCompleted();
            callIsValidCallbackOnce();
            AnalyticsUtil.get().log(DrAnalyticEvent.signup_vehicle_submitted);
            return;
        }

        // The plate's validators are held by the field itself rather than by the Saripaar
        // validator, so they are checked here; on failure the step is not completed.
        if (!licensePlate.validate()) {
            return;
        }

        final CustomerRegistrationFormDto customerRegistrationFormDto =
                applicationServiceLocator.getCustomerRegistrationService()
                        .getCustomerRegistrationFormDto();
        List<CustomerCarDto> customerCars =
                customerRegistrationFormDto.getCustomerDetailDto().getCustomerCars();
        // A missing car list is created and stored back into the form, so the car added below is
        // kept.
        if (customerCars == null) {
            customerCars = new ArrayList<>();
            customerRegistrationFormDto.getCustomerDetailDto().setCustomerCars(customerCars);
        }

        final CustomerCarDto customerCarDto = new CustomerCarDto();

        final CarModelManufacturerDto carModelManufacturerDto =
                (CarModelManufacturerDto) carManufacturerSpinner.getSelectedItem();
        // With the placeholder manufacturer, nothing is stored, no event is published and the step
        // is not completed.
        if (carModelManufacturerDto == null) {
            return;
        }
        customerCarDto.setCarModelManufacturerId(carModelManufacturerDto.getId());
        customerCarDto.setCarModelId(((CarModelDto) carModelSpinner.getSelectedItem()).getId());
        customerCarDto.setLicensePlateNumber(licensePlate.getText().toString());
        customerCarDto.setYear((String) carYearSpinner.getSelectedItem());
        customerCarDto.setMine(true);

        // Cleared first so the form holds exactly one car, this one, even when the step is
        // submitted again.
        customerCars.clear();
        customerCars.add(customerCarDto);

        // The registration service event is published before the wizard is told the step is
        // complete.
        systemServiceLocator.getEventService().publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.REGISTRATION_VEHICLE_SET));

        notifyCompleted();
        callIsValidCallbackOnce();
        AnalyticsUtil.get().log(DrAnalyticEvent.signup_vehicle_submitted);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a selected billing plan the step cannot be set up, so cancellation is posted to
        // run after this callback returns, and setup stops before binding.
        if (applicationServiceLocator != null) {
            if (applicationServiceLocator.getCustomerRegistrationService().getSelectedBillingPlan() == null) {
                if (view != null) {
                    view.post(() -> notifyWizardCancel());
                }
                return;
            }
        }

        // Binding must come before initSpinners and everything after it, since they all use the
        // bound views.
        ButterKnife.bind(this, view);

        initSpinners();
        ValidationPostfixUtil.setRequiredMarkers(true, carManufacturerSpinner, carModelSpinner, carYearSpinner, licensePlate);
        // Only a fresh view disables the model spinner here; with saved state it is left enabled.
        if (savedInstanceState == null) {
            disable(carModelSpinner);
        }

        skipBtn.setOnClickListener(v -> notifyWizardForward(this, v));

        // When the plan requires vehicle input, the skip button is hidden; otherwise skipping is
        // offered.
        final boolean isVehicleInputRequired = ObjUtil.isTrue(
                applicationServiceLocator.getCustomerRegistrationService()
                        .getSelectedBillingPlan().getExistingVehicleInputIsRequired());
        skipBtn.setVisibility(
                isVehicleInputRequired ? View.GONE : View.VISIBLE);

        //there is 1 item in the carYearSpinner by default  - blank entry
        final ArrayList<String> vehicleYearsList = VehicleYearsListFactory.getVehicleYears(
                applicationServiceLocator.getConfigurationManager());

        // A leading null is the blank year entry that the @Select rule rejects while it is
        // selected.
        vehicleYearsList.add(0, null);

        vehicleYearAdapter = new TextFormatSpinnerItemAdapter<String>(getContext()) {
            @Override
            public String getText(final String s) {
                return s;
            }
        };
        vehicleYearAdapter.addAll(vehicleYearsList);
        vehicleYearAdapter.setSpinner(carYearSpinner);

        final BillingPlanDto billingPlan = applicationServiceLocator.getCustomerRegistrationService()
                .getSelectedBillingPlan();

        String billingPlanLicenseNoKeySuffix = billingPlan.getLicenseNumberLabelKeySuffix();
        boolean isRequireLicensePlate = applicationServiceLocator.getConfigurationManager()
                .getRequireLicenseNumberOnVehicleRequired();

        // Runs before the hint is set, so a hidden field still gets its hint text.
        initLicensePlateVisibility(isRequireLicensePlate);

        // The hint is set only when the plan gives a suffix. "registrationNumber" selects the
        // registration-number label and any other suffix the taxi license plate label. Then " *"
        // is appended when the plate is required, and otherwise a space and the optional postfix.
        if (billingPlanLicenseNoKeySuffix != null && !billingPlanLicenseNoKeySuffix.isEmpty()) {
            final int licensePlateHintRes = "registrationNumber".equals(billingPlanLicenseNoKeySuffix)
                    ? R.string.vehicle_registration_number
                    : R.string.vehicle_taxi_license_plate;
            final String marker = isRequireLicensePlate ? " *" : " " + getString(R.string.common_optional_postfix);
            licensePlate.setHint(getString(licensePlateHintRes) + marker);
        }

        // Plans that require vehicle input get the explanatory description text.
        final int descriptionRes = ObjUtil.isTrue(billingPlan.getExistingVehicleInputIsRequired())
                ? R.string.register_vehicle_page_description_explanation
                : R.string.register_vehicle_page_description;
        descriptionText.setText(descriptionRes);
    }

    private void initLicensePlateVisibility(boolean isRequireLicensePlate) {
        boolean isHideLicensePlate = applicationServiceLocator.getConfigurationManager()
                .isHideVehicleLicensePlateField();

        // Hiding the field returns before any plate rule is added or any helper text is set.
        if (isHideLicensePlate) {
            licensePlateField.setVisibility(View.GONE);
            return;
        }

        // Limits the plate to 5 to 12 characters; the last argument passes whether the field is
        // required.
        licensePlate.addValidator(
                new EditTextWithPatterRule(R.string.vehicle_license_plate_validation,
                        RegexPatternKt.getMinMaxLengthRule(5, 12), isRequireLicensePlate));

        // When required, a not-empty rule goes into the shared validator and the helper text is
        // cleared. Otherwise the required marker is removed and the optional postfix is always
        // shown as helper text.
        if (isRequireLicensePlate) {
            licensePlate.setHelperText("");
            licensePlate.setHelperTextAlwaysShown(false);
            this.validator.put(licensePlate,
                    new EditTextNotEmptyRule(R.string.validation_license_plate_required));
        } else {
            ValidationPostfixUtil.setRequiredMarkers(false, licensePlate);
            licensePlate.setHelperText(getString(R.string.common_optional_postfix));
            licensePlate.setHelperTextAlwaysShown(true);
        }

    }
}
