/*
 * A Provider for the socket API: it gets a Retrofit from its provider, lets NetworkModule create
 * the interface, and throws if that yields null.
 */
package com.zalvadex.mobile.android.core.modules

import com.zalvadex.mobile.core.client.SocketApiService
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

class NetworkModule_ProvideSocketApiFactory
    (
        val networkModule: NetworkModule,
        val retrofitProvider: Provider<Retrofit>
    ) : Provider<SocketApiService> {
    // Each call runs the module method again; any caching comes from the surrounding scope.
    override fun get(): SocketApiService {

        return Preconditions.checkNotNullFromProvides(networkModule.provideSocketApi(retrofitProvider.get()))

    }
}
