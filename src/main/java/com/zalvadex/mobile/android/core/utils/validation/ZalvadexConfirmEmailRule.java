package com.zalvadex.mobile.android.core.utils.validation;

import android.view.View;

import com.mobsandgeeks.saripaar.ContextualAnnotationRule;
import com.mobsandgeeks.saripaar.ValidationContext;

import java.util.List;

/**
 * Validates that this field has exactly the same value as the single field annotated with
 * {@link ZalvadexEmail}.
 *
 */
public class ZalvadexConfirmEmailRule extends
		ContextualAnnotationRule<ZalvadexConfirmEmail, String> {
	private Class<ZalvadexConfirmEmail> mConfirmClass;
	private Class<ZalvadexEmail> mSourceClass;

	@SuppressWarnings("unchecked")
	public ZalvadexConfirmEmailRule(ValidationContext validationContext,
			ZalvadexConfirmEmail ConfirmEmail) {
		super(validationContext, ConfirmEmail);

		mSourceClass = ZalvadexEmail.class;
		mConfirmClass = (Class<ZalvadexConfirmEmail>) ConfirmEmail
				.annotationType();
	}

	@Override
	public boolean isValid(String confirmValue) {
		boolean valid;

		List<View> views = mValidationContext
				.getAnnotatedViews(mSourceClass);
		int count = views.size();
		// Exactly one view must carry ZalvadexEmail. Zero or several is a setup error and throws
		// IllegalStateException instead of failing the field.
		if (count == 0) {
			throw new IllegalStateException(String.format(
					"You should have a view annotated with '%s' to use '%s'.",
					mSourceClass.getName(), mConfirmClass.getName()));
		} else if (count > 1) {
			throw new IllegalStateException(String.format(
					"More than 1 field annotated with '%s'.",
					mSourceClass.getName()));
		}

		View sourceView = views.get(0);
		Object sourceValue = mValidationContext.getData(sourceView,
				mSourceClass);
		valid = confirmValue.equals(sourceValue);

		return valid;
	}
}
