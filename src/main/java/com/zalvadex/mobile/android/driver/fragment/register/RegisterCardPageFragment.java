/*
 * Collects a card number twice, checks that the two entries match, and passes the number to the
 * customer registration service for validation as one step of the registration wizard.
 * onViewCreated configures both fields from the configuration manager: a length limit, a character
 * pattern and a keyboard type. It also shows the skip button unless the selected billing plan
 * requires an existing card. The step talks to the wizard through the event service: it publishes
 * forward and cancel events, and it handles card validation events that drive the progress
 * message, error display and step completion. Skipping clears the stored card number and sets the
 * always-valid flag, so the next successful validation pass completes the step without checking
 * the fields.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.view.KeyEvent;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.core.utils.KeyboardUtils;
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil;
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep;
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent;
import com.zalvadex.mobile.android.driver.model.RegisterPageFragmentEventType;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.driver.widget.filter.PatternInputFilter;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.enums.ValidationPattern;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.rengwuxian.materialedittext.validation.METValidator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

/**
 * The validation framework in ValidationWizardStep checks the annotated fields first and then
 * calls onValidationSucceeded or onValidationFailed.
 */
public class RegisterCardPageFragment extends ValidationWizardStep {
    /**
     * Supplies the event service and the display factory. It is filled by injection in onCreate,
     * so it is still null before then.
     */
    @Inject
    protected AndroidSystemServiceLocator systemServiceLocator;

    /**
     * Supplies the customer registration service, which holds the form and the selected billing
     * plan, and the configuration manager.
     */
    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;

    /**
     * Validation fails while this field is empty. Its text is the value stored in the registration
     * form.
     */
    @BindView(R.id.reg_card_number)
    @NotEmpty(messageResId = R.string.register_card_number_is_required)
    ZalvadexEditText etCardNumber;

    /**
     * Besides the non-empty rule, this field gets a validator in onViewCreated that requires it to
     * equal etCardNumber.
     */
    @BindView(R.id.reg_card_number_confirm)
    @NotEmpty(messageResId = R.string.register_card_number_confirmation_is_required)
    ZalvadexEditText etConfirmCardNumber;

    @BindView(R.id.reg_card_btn_skip)
    Button skipBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context ctx = getContext();
        // Injection must come before subscribing, because the subscription goes through the
        // injected systemServiceLocator.
        ZalvadexApplication.getComponent(ctx).inject(this);
        systemServiceLocator.getEventService().subscribe(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // On the first attach the locator is still null, because onAttach runs before onCreate. On
        // a later attach of the same instance it is already set, so the subscription removed in
        // onDetach is restored.
        if (null != systemServiceLocator) {
            systemServiceLocator.getEventService().subscribe(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops event delivery to this fragment once it leaves its activity.
        systemServiceLocator.getEventService().unsubscribe(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_register_card_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a selected billing plan the wizard is cancelled
        if (null != applicationServiceLocator
                && null == applicationServiceLocator.getCustomerRegistrationService().getSelectedBillingPlan()) {
            if (null != view) {
                // The cancel is posted to the view's queue, so it is published after view creation
                // finishes rather than from inside it.
                view.post(() -> systemServiceLocator.getEventService().publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_CANCEL)));
            }
            // Returning here skips the setup below, which reads the billing plan and would
            // dereference the null plan at the skip-button check.
            return;
        }

        ValidationPostfixUtil.setRequiredMarkers(true, etCardNumber, etConfirmCardNumber);

        // Filters are collected into one list so the same array can be applied to both fields.
        List<InputFilter> filterList = new ArrayList<>();
        Integer maxLength = applicationServiceLocator.getConfigurationManager().getMaxCardVisibleNumberLength();
        // A null or non-positive value leaves the length unlimited. With 16, both fields show a
        // 16-character limit and the LengthFilter drops any input past 16 characters.
        if (null != maxLength && maxLength > 0) {
            etCardNumber.setMaxCharacters(maxLength);
            etConfirmCardNumber.setMaxCharacters(maxLength);
            filterList.add(new InputFilter.LengthFilter(maxLength));
        }

        ValidationPattern pattern = applicationServiceLocator.getConfigurationManager().getCardVisibleNumberPattern();
        if (null != pattern) {
            // Without a NUMERIC pattern, the fields use a text keyboard in the visible-password
            // variation.
            int inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            if (pattern == ValidationPattern.NUMERIC) {
                // For NUMERIC, a number keyboard with the decimal flag is used instead.
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            }
            // The filter is built from the configured pattern's string form and is placed after
            // the length filter in the array.
            filterList.add(new PatternInputFilter(pattern.getPatternAsString()));
            etCardNumber.setInputType(inputType);
            // setInputType can change the font for password variations, so the default typeface is
            // set again after it on each field.
            etCardNumber.setTypeface(Typeface.DEFAULT);
            etConfirmCardNumber.setInputType(inputType);
            etConfirmCardNumber.setTypeface(Typeface.DEFAULT);
        }

        // setFilters replaces a field's existing filters, so it is called only when at least one
        // filter was built.
        if (!filterList.isEmpty()) {
            InputFilter[] filters = filterList.toArray(new InputFilter[0]);
            etCardNumber.setFilters(filters);
            etConfirmCardNumber.setFilters(filters);
        }

        // Compares the confirmation with the card number as exact strings, so "1234" and "1234 "
        // do not match. onValidationSucceeded runs this check through validate().
        etConfirmCardNumber.addValidator(new METValidator(getString(R.string.validation_card_confirm_not_match)) {
            @Override
            public boolean isValid(CharSequence text, boolean isEmpty) {
                String entered = text.toString();
                String origin = etCardNumber.getText().toString();
                return entered.equals(origin);
            }
        });

        // The editor action on the confirmation field is handled by handleEditorAction.
        etConfirmCardNumber.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(this, v, actionId, event));

        skipBtn.setOnClickListener(v -> onSkipClicked(this, v));
        // The skip button is hidden when the plan's existing-card flag is true, and shown
        // otherwise.
        boolean cardInputRequired = ObjUtil.isTrue(applicationServiceLocator.getCustomerRegistrationService().getSelectedBillingPlan().getExistingCardInputIsRequired());
        skipBtn.setVisibility(cardInputRequired ? View.GONE : View.VISIBLE);
    }

    /**
     * Marks the step complete and then fires the valid callback, the same pair of calls used on
     * the success paths below.
     */
    public static void completeStep(RegisterCardPageFragment fragment) {
        fragment.notifyCompleted();
        fragment.callIsValidCallbackOnce();
    }

    public static void cancelWizard(RegisterCardPageFragment fragment) {
        fragment.systemServiceLocator.getEventService().publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_CANCEL));
    }

    /**
     * Clears any card number already stored in the form, so a skipped step leaves no number
     * behind.
     */
    public static void onSkipClicked(RegisterCardPageFragment fragment, View v) {
        fragment.applicationServiceLocator.getCustomerRegistrationService().getCustomerRegistrationFormDto().setVisibleCardNumber(null);
        // The flag is set before the forward event is published, so it is already in place when a
        // validation pass follows. onValidationSucceeded then completes the step and resets the
        // flag.
        fragment.setAlwaysValid(true);
        fragment.systemServiceLocator.getEventService().publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_FORWARD));
    }

    /**
     * Accepts the custom sign-in action, GO, and IME_NULL, which covers the enter key. It hides
     * the keyboard and then moves the wizard forward. Returning true consumes the action; any
     * other action returns false so the field handles it normally.
     */
    public static boolean handleEditorAction(RegisterCardPageFragment fragment, TextView v, int actionId, KeyEvent event) {
        if (actionId == R.id.ime_action_signin || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL) {
            KeyboardUtils.hideKeyboard(fragment.getActivity(), fragment.etConfirmCardNumber);
            fragment.systemServiceLocator.getEventService().publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_FORWARD));
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this page logs the page-show event again.
        AnalyticsUtil.get().log(DrAnalyticEvent.signup_card_page_show);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // The step is marked incomplete before the errors are shown.
        notifyIncomplete();
        ValidatorErrorUtil.showErrorsWithLocator(getContext(), systemServiceLocator, errors);
    }

    @Override
    public void onValidationSucceeded() {
        // One-shot bypass set by onSkipClicked: the flag is cleared so later passes check the
        // fields again.
        if (isAlwaysValid()) {
            setAlwaysValid(false);
            notifyCompleted();
            callIsValidCallbackOnce();
            return;
        }
        // The match check runs only after the annotation checks pass. On a mismatch this returns
        // without storing the number or signalling completion.
        if (!etConfirmCardNumber.validate()) {
            return;
        }
        CustomerRegistrationService registrationService = applicationServiceLocator.getCustomerRegistrationService();
        String count = etCardNumber.getText().toString();
        // The number is stored in the form before validation is requested. Completion is not
        // signalled here; it comes from CARD_VALIDATION_SUCCESS in the event handler.
        registrationService.getCustomerRegistrationFormDto().setVisibleCardNumber(count);
        registrationService.validateOemCardNumber();
    }

    /**
     * Receives registration service events through the event bus, filtered by AliveObjectFilter.
     */
    @Handler(filters = {@Filter(AliveObjectFilter.class)})
    public void onCustomerRegistrationServiceEvent(CustomerRegistrationServiceEvent event) {
        ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();
        switch (event.type) {
            case CARD_VALIDATION_SUCCESS:
                // Completion is posted to the UI thread, so the step state changes there whatever
                // thread delivered the event.
                getActivity().runOnUiThread(() -> {
                    notifyCompleted();
                    callIsValidCallbackOnce();
                });
                break;
            case CARD_VALIDATION_BEGIN:
                FragmentActivity activity = getActivity();
                getString(R.string.fragment_register_customer_validating_title);
                getString(R.string.fragment_register_customer_validating_message);
                // Shows a message for the current activity while the card validation runs.
                applicationDisplayFactory.showLegacyMessage(activity);
                break;
            case CARD_VALIDATION_END:
                // Hides the progress display once validation ends, whatever its outcome.
                applicationDisplayFactory.hideProgress();
                break;
            case CARD_VALIDATION_ERROR:
                // The step is marked incomplete before the error is shown. A missing response
                // shows a generic unknown-error text; otherwise the text is the localized name of
                // the response's error type.
                notifyIncomplete();
                ControllerResponse response = event.response;
                if (null == response) {
                    applicationDisplayFactory.showError(getString(R.string.fragment_register_customer_unknown_error));
                    return;
                } else {
                    String errorString = EnumUtil.getLocalizedName(getActivity(), response.getErrorType());
                    applicationDisplayFactory.showError(errorString);
                }
                break;
            default:
                break;
        }
    }
}
