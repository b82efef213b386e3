/*
 * Exposes ViewModelFactory as ViewModelProvider.Factory, so activities can inject the factory by
 * its framework type.
 */
package com.zalvadex.mobile.android.driver.config

import androidx.lifecycle.ViewModelProvider

import dagger.Binds
import dagger.Module

@Module
abstract class ViewModelFactoryModule {
    @Binds
    abstract fun bindsViewModelFactory(viewModelFactory: ViewModelFactory): ViewModelProvider.Factory
}
