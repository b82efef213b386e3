package com.zalvadex.mobile.android.core.utils.validation;

import com.mobsandgeeks.saripaar.AnnotationRule;

/**
 * Rule for {@link ZalvadexEmail}; every value is accepted.
 *
 */
public class ZalvadexEmailRule extends AnnotationRule<ZalvadexEmail, String> {

	/**
	 * Constructor.
	 * @param annotation The Email annotation
	 */
	public ZalvadexEmailRule(ZalvadexEmail annotation) {
		super(annotation);
	}

	/** {@inheritDoc} */
	@Override
	public boolean isValid(String email) {
		// Always valid: the email itself is not checked here. ZalvadexConfirmEmailRule only compares
		// against its value.
		return true;
	}
}
