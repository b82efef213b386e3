/*
 * Tests a ValidatedSpinner directly, along with the two rule classes that judge it, by setting its
 * data and required flag and reading the validity results. A null item at position 0 serves as the
 * placeholder. A list whose only item is real stays invalid until setFirstItemValid(true).
 */
package com.zalvadex.mobile.android.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

import org.robolectric.RuntimeEnvironment;

import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.esb.driver.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Spinner selections: position 0 is the placeholder unless the first item is marked valid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValidatedSpinnerRulesTest {

    private ValidatedSpinner spinner;

    @Before
    public void setUp() {
        // The spinner is built on a context themed with AppTheme rather than on the bare
        // Application.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        spinner = new ValidatedSpinner(context);
    }

    @Test
    public void placeholderIsNotASelection() {
        spinner.setData(Arrays.asList(null, "Ford", "Tesla"));
        spinner.setIsRequired(true);
        // With no selection made, the spinner sits at position 0, the null placeholder, so the
        // spinner and the rule both report invalid. Selecting position 2 ("Tesla") turns all three
        // checks true.
        assertFalse(spinner.isSelectionValid());
        assertFalse(spinner.isValid());
        assertFalse(new ValidatedSpinnerWithPlaceholderSelectRule("pick one").isValid(spinner));

        spinner.setSelection(2);
        assertTrue(spinner.isSelectionValid());
        assertTrue(spinner.isValid());
        assertTrue(new ValidatedSpinnerWithPlaceholderSelectRule("pick one").isValid(spinner));
    }

    @Test
    public void aSingleRealItemCanBeMadeValid() {
        spinner.setData(Collections.singletonList("Tesla"));
        spinner.setIsRequired(true);
        assertFalse(spinner.isValid());
        spinner.setFirstItemValid(true);
        assertTrue(spinner.isValid());
    }

    @Test
    public void notRequiredIsAlwaysValid() {
        // setIsRequired is never called here, so even a list holding only null passes.
        spinner.setData(Collections.singletonList(null));
        assertTrue(spinner.isValid());
    }

    @Test
    public void selectRuleNeedsItems() {
        ValidatedSpinnerSelectRule rule = new ValidatedSpinnerSelectRule(R.string.common_error);
        spinner.setData(Collections.emptyList());
        // An empty list fails the rule. Two laid-out items pass it, and a null spinner gives
        // false.
        assertFalse(rule.isValid(spinner));
        spinner.setData(Arrays.asList("A", "B"));
        spinner.measure(0, 0); // the spinner takes up its new items on its next layout
        spinner.layout(0, 0, 100, 40);
        assertTrue(rule.isValid(spinner));
        assertFalse(rule.isValid(null));
    }

    @Test
    public void labelIsKept() {
        spinner.setLabel("Country");
        assertTrue("Country".equals(spinner.getLabel()));
    }
}
