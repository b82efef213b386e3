/*
 * Unit tests of StateField with the validator rules, run on a plain Application so no app startup
 * happens. A StateField takes its rules in order: validate returns whether every rule passes, and
 * getErrors().getValue() holds the codes of the failing rules. The int constants give each rule a
 * code, so the lists can be compared. The tests show that a failing NotEmpty stops the rules after
 * it but not those before it, that focus loss validates while focus gain does not, and that a
 * field without rules is valid and not required.
 */
package com.zalvadex.mobile.android.driver.mvvm.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zalvadex.mobile.android.driver.mvvm.base.StateField;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The field rules of the MVVM forms (login, members, vehicles, report an issue) through StateField. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormFieldRulesTest {

    /**
     * Each rule is built with the code it reports, so an error list shows which rules failed and
     * in what order.
     */
    private static final int REQUIRED = 1;
    private static final int INVALID = 2;
    private static final int LENGTH = 3;
    private static final int MISMATCH = 4;

    @Test
    public void requiredEmailFieldStopsAtTheFirstFailingRequiredRule() {
        StateField<String, Integer> email = new StateField<>(new NotEmpty<String>(REQUIRED), new Email(INVALID));

        // Null counts as empty, and Email is not reported once the earlier required rule fails.
        email.setValue(null);
        assertFalse(email.validate());
        assertEquals(Arrays.asList(REQUIRED), email.getErrors().getValue());

        // "driver@" has no domain, so NotEmpty passes and only the e-mail rule fails.
        email.setValue("driver@");
        assertFalse(email.validate());
        assertEquals(Arrays.asList(INVALID), email.getErrors().getValue());

        email.setValue("driver@example.com");
        assertTrue(email.validate());
        // On success the errors value is an empty list, not null.
        assertTrue(email.getErrors().getValue().isEmpty());
    }

    @Test
    public void emailConfirmationMustEqualTheEmail() {
        StateField<String, Integer> email = new StateField<>(new Email(INVALID));
        // EmailConfirm is given the email field itself, and the email value is set before either
        // check.
        StateField<String, Integer> confirm = new StateField<>(new EmailConfirm<Integer>(email, MISMATCH));
        email.setValue("a@b.com");

        confirm.setValue("a@b.co");
        assertFalse(confirm.validate());
        assertEquals(Arrays.asList(MISMATCH), confirm.getErrors().getValue());

        confirm.setValue("a@b.com");
        assertTrue(confirm.validate());
    }

    @Test
    public void optionalLicensePlateAcceptsBlankButChecksTheLength() {
        // The vehicle form: 5 to 12 characters, a blank plate allowed when the plate is not required.
        StateField<String, Integer> plate = new StateField<>(new MinMaxLength(5, 12, LENGTH, true));
        // With the last argument true, an empty string passes although it is shorter than 5.
        plate.setValue("");
        assertTrue(plate.validate());
        // "AB12" has 4 characters and fails, "AB-123-CD" has 9 and passes, and "AB-123-CD-4567"
        // has 14, over 12, and fails.
        plate.setValue("AB12");
        assertFalse(plate.validate());
        plate.setValue("AB-123-CD");
        assertTrue(plate.validate());
        plate.setValue("AB-123-CD-4567");
        assertFalse(plate.validate());

        // With false, a blank value is held to the length and both rules report, in the order
        // given: LENGTH, then REQUIRED.
        StateField<String, Integer> required = new StateField<>(new MinMaxLength(5, 12, LENGTH, false), new NotEmpty<String>(REQUIRED));
        required.setValue("");
        assertFalse(required.validate());
        assertEquals(Arrays.asList(LENGTH, REQUIRED), required.getErrors().getValue());
    }

    @Test
    public void minLengthAndFocusLossValidate() {
        StateField<String, Integer> name = new StateField<>(new NotEmpty<String>(REQUIRED), new MinLength(2, LENGTH));
        name.setValue("A");
        // Gaining focus does not validate, so errors is still null; losing focus does, and "A"
        // passes NotEmpty, so only MinLength reports.
        name.handleFocusChange(true);
        assertEquals(null, name.getErrors().getValue());
        name.handleFocusChange(false);
        assertEquals(Arrays.asList(LENGTH), name.getErrors().getValue());
        // Two characters meet MinLength(2).
        name.setValue("Al");
        assertTrue(name.validate());
    }

    @Test
    public void fieldWithoutRulesIsValidAndNotRequired() {
        StateField<String, Integer> free = new StateField<>();
        assertTrue(free.validate());
        // The required flag follows from the rules: false with none, true with a NotEmpty rule.
        assertFalse(free.isRequiredField().getValue());
        assertTrue(new StateField<String, Integer>(new NotEmpty<String>(REQUIRED)).isRequiredField().getValue());
    }
}
