/*
 * Validation rule that passes a spinner only when an entry other than position 0 is selected and
 * the selected item is non-null. Position 0 is treated as an unselected placeholder.
 */
package com.zalvadex.mobile.android.validation;

import android.view.View;

import com.zalvadex.mobile.android.core.view.ValidatedSpinner;

import org.jetbrains.annotations.Nullable;

public class ValidatedSpinnerWithPlaceholderSelectRule extends MessageResourceRule {
    public ValidatedSpinnerWithPlaceholderSelectRule(int messageResourceId) { super(messageResourceId, null); }
    public ValidatedSpinnerWithPlaceholderSelectRule(@Nullable String message) { super(-1, message); }

    @Override
    public final boolean isValid(View v) {
        ValidatedSpinner spinner = (ValidatedSpinner) v;
        // The view is cast without a check, so this rule is only for ValidatedSpinner views. Any
        // other view throws ClassCastException.
        return spinner.getSelectedItemPosition() != 0 && spinner.getSelectedItem() != null;
    }
}
