/*
 * A Provider that gets a Retrofit on each call, asks NetworkModule for the sites API built from
 * it, and rejects a null result.
 */
package com.zalvadex.mobile.android.core.modules

import com.zalvadex.mobile.core.client.KotlinSitesApiService
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

class NetworkModule_ProvideSitesApiFactory
    (
        val networkModule: NetworkModule,
        val retrofitProvider: Provider<Retrofit>
    ) : Provider<KotlinSitesApiService> {
    override fun get(): KotlinSitesApiService {

        // checkNotNullFromProvides throws if the provider method returns null, so callers never
        // receive null.
        return Preconditions.checkNotNullFromProvides(networkModule.provideSitesApi(retrofitProvider.get()))

    }
}
