package com.zalvadex.mobile.android.core.utils.validation;

import com.mobsandgeeks.saripaar.annotation.ValidateUsing;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field whose value must equal the one field annotated with {@link ZalvadexEmail}; checked
 * by {@link ZalvadexConfirmEmailRule}.
 */
@ValidateUsing(ZalvadexConfirmEmailRule.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ZalvadexConfirmEmail {
	// Saripaar reads sequence, message and messageResId by these names.
	int sequence() default -1;

	String message() default "";

	int messageResId() default -1;
}
