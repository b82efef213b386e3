/*
 * A Provider that gets the preferences, event bus and API service from their providers on each
 * call and passes them to NetworkModule.provideHttpClient. It does not cache, so any reuse of one
 * client depends on the scope around it.
 */
package com.zalvadex.mobile.android.core.modules

import com.zalvadex.mobile.core.event.Event
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.SystemPreferencesService
import net.engio.mbassy.bus.MBassador
import okhttp3.OkHttpClient
import javax.inject.Provider

class NetworkModule_ProvideHttpClientFactory
    (
        val networkModule: NetworkModule,
        val preferencesServiceProvider: Provider<SystemPreferencesService>,
        val eventBusProvider: Provider<MBassador<Event<*>>>,
        val apiServiceProvider: Provider<ApiService>
    ) : Provider<OkHttpClient> {
    // The three dependency providers are called in argument order, before the client is built.
    override fun get(): OkHttpClient {

        return networkModule.provideHttpClient(preferencesServiceProvider.get(), eventBusProvider.get(), apiServiceProvider.get())

    }
}
