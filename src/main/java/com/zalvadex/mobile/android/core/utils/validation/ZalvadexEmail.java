package com.zalvadex.mobile.android.core.utils.validation;

import com.mobsandgeeks.saripaar.annotation.ValidateUsing;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as the email field; {@link ZalvadexEmailRule} accepts any value, and
 * {@link ZalvadexConfirmEmail} fields are compared against it.
 *
 */
@ValidateUsing(ZalvadexEmailRule.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ZalvadexEmail {
	// Saripaar reads sequence, message and messageResId by these names, so keep the names
	// unchanged.
	int sequence() default -1;

	String message() default "";

	int messageResId() default -1;
}
