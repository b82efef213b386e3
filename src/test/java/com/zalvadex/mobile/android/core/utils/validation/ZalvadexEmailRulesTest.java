/*
 * Runs the Saripaar validator over a two-field form annotated with ZalvadexEmail and
 * ZalvadexConfirmEmail, placed in a visible Robolectric activity. It checks that a matching pair
 * passes, that a different confirmation yields exactly one error tied to the confirmation field,
 * and that the e-mail rule built directly accepts any text.
 */
package com.zalvadex.mobile.android.core.utils.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.LinearLayout;


import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The e-mail pair of the registration form: any e-mail is accepted, the confirmation must match it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZalvadexEmailRulesTest {

    /**
     * The form is both the annotated target the validator scans and the listener it reports to. It
     * records success in a flag and failures in a list.
     */
    public static class Form implements Validator.ValidationListener {
        @ZalvadexEmail
        public EditText email;
        @ZalvadexConfirmEmail
        public EditText confirmEmail;

        boolean succeeded;
        final List<ValidationError> errors = new ArrayList<>();

        @Override
        public void onValidationSucceeded() {
            succeeded = true;
        }

        @Override
        public void onValidationFailed(List<ValidationError> validationErrors) {
            errors.addAll(validationErrors);
        }
    }

    private Form form;
    private Validator validator;

    @Before
    public void setUp() {
        // Saripaar checks only views that are shown, so the fields sit in a visible activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Custom annotations must be registered before a Validator is built, or it would not know
        // them as rules.
        Validator.registerAnnotation(ZalvadexEmail.class);
        Validator.registerAnnotation(ZalvadexConfirmEmail.class);
        form = new Form();
        form.email = new EditText(activity);
        form.confirmEmail = new EditText(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.addView(form.email);
        layout.addView(form.confirmEmail);
        activity.setContentView(layout);
        validator = new Validator(form);
        validator.setValidationListener(form);
    }

    @Test
    public void matchingConfirmationPasses() {
        form.email.setText("driver@example.com");
        form.confirmEmail.setText("driver@example.com");
        // The assertions right after validate() rely on the listener having been called by the
        // time it returns.
        validator.validate();
        assertTrue(form.succeeded);
    }

    @Test
    public void differentConfirmationFailsOnTheConfirmationField() {
        form.email.setText("driver@example.com");
        form.confirmEmail.setText("driver@example.org");
        validator.validate();
        assertEquals(1, form.errors.size());
        // The error is attached to the confirmation view, not to the e-mail view it is compared
        // with.
        assertSame(form.confirmEmail, form.errors.get(0).getView());
    }

    @Test
    public void theEmailRuleAcceptsAnyValue() throws Exception {
        // The annotation instance is read from the public field by reflection so the rule can be
        // built and called without any view.
        ZalvadexEmail annotation = Form.class.getField("email").getAnnotation(ZalvadexEmail.class);
        assertTrue(new ZalvadexEmailRule(annotation).isValid("not an address"));
    }
}
