/*
 * Base wizard step that validates its form with a Saripaar Validator, which onViewCreated creates,
 * so validate must not run before the view exists. validate stores a callback and either runs the
 * validator or, when alwaysValid is set, calls onValidationSucceeded directly.
 * callIsValidCallbackOnce fires the stored callback and then clears it.
 */
package com.zalvadex.mobile.android.core.wizard;

import android.os.Bundle;
import android.view.View;

import com.zalvadex.mobile.android.core.inject.InjectedWizardStep;
import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.adapter.ViewDataAdapter;
import com.mobsandgeeks.saripaar.exception.ConversionException;

public abstract class ValidationWizardStep extends InjectedWizardStep implements Validator.ValidationListener {

    protected Validator validator;

    private boolean alwaysValid = false;
    protected IsValidCallback isValidCallback = null;

    public void callIsValidCallbackOnce() {
        if (isValidCallback != null) {
            isValidCallback.isValid();
            // Clearing it makes a repeated call do nothing until validate stores a new callback.
            isValidCallback = null;
        }
    }

    public boolean isAlwaysValid() {
        return alwaysValid;
    }

    public void onStepEntered() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        validator = new Validator(this);
        validator.setValidationListener(this);

        // register a custom ViewDataAdapter (see below)
        validator.registerAdapter(ValidatedSpinner.class, new ViewDataAdapter<ValidatedSpinner, Integer>() {
            @Override
            public Integer getData(ValidatedSpinner spinner) throws ConversionException {
                // A spinner with no adapter or at most one entry reports 1. Otherwise it reports
                // its selected position, so the first of three entries gives 0.
                if (spinner.getAdapter() == null || spinner.getAdapter().getCount() <= 1) {
                    return 1; // dummy positive value (always valid)
                }
                return spinner.getSelectedItemPosition();
            }
        });
    }

    public void setAlwaysValid(boolean alwaysValid) {
        this.alwaysValid = alwaysValid;
    }

    public void validate(IsValidCallback callback) {
        isValidCallback = callback;
        if (!alwaysValid) {
            validator.validate();
        }
        else {
            // When the activity is gone or finishing, success is skipped and the callback stays
            // stored.
            if (getActivity() != null && !getActivity().isFinishing()) {
                onValidationSucceeded();
            }
        }
    }
}
