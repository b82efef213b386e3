/*
 * A Provider that gets the preferences and the OkHttpClient on each call and passes them to
 * NetworkModule.provideRetrofitClient, so the Retrofit uses whatever client its provider yields.
 */
package com.zalvadex.mobile.android.core.modules

import com.zalvadex.mobile.core.service.SystemPreferencesService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import javax.inject.Provider

/**
 * It does no null check on the result, unlike the API-service factories.
 */
class NetworkModule_ProvideRetrofitClientFactory
    (
        val networkModule: NetworkModule,
        val preferencesServiceProvider: Provider<SystemPreferencesService>,
        val httpClientProvider: Provider<OkHttpClient>
    ) : Provider<Retrofit> {
    override fun get(): Retrofit {

        return networkModule.provideRetrofitClient(preferencesServiceProvider.get(), httpClientProvider.get())

    }
}
