package com.zalvadex.mobile.core.client.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Retrofit service method whose request is retried; value is the number of further
 * attempts. BaseApi.createService registers it by the method's path.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequestRetry {
    int value() default 3;
}
