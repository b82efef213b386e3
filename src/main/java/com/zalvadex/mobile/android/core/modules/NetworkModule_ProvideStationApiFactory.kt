/*
 * A Provider for the stations API: it pulls a Retrofit, delegates to
 * NetworkModule.provideStationApi, and checks the result is non-null.
 */
package com.zalvadex.mobile.android.core.modules

import com.zalvadex.mobile.core.client.KotlinStationsApiService
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

class NetworkModule_ProvideStationApiFactory
    (
        val networkModule: NetworkModule,
        val retrofitProvider: Provider<Retrofit>
    ) : Provider<KotlinStationsApiService> {
    // The Retrofit is pulled on each call, so the stations service is built against whichever
    // Retrofit that provider supplies.
    override fun get(): KotlinStationsApiService {

        return Preconditions.checkNotNullFromProvides(networkModule.provideStationApi(retrofitProvider.get()))

    }
}
