package com.zalvadex.mobile.android.driver.config

import javax.inject.Scope

/**
 * Scope of the per-activity subcomponents that ActivityBuilderModule contributes.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
