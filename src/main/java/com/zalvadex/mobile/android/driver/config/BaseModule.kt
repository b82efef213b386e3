/*
 * Supplies app-wide services built from one Context, which is passed in when the module is
 * constructed, so the component builder must be given an instance of this module. The event bus
 * created here is a singleton, and the same instance is handed to the location service, the
 * network service and the image loader's request interceptor. ApiService and
 * SystemPreferencesService are not provided here and must come from another module of the same
 * component. Most bindings are singletons; the context and the location service are unscoped.
 */
package com.zalvadex.mobile.android.driver.config

import android.content.Context

import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.service.AndroidFirabaseTokenService
import com.zalvadex.mobile.android.core.service.AndroidLocationService
import com.zalvadex.mobile.android.core.service.AndroidNetworkService
import com.zalvadex.mobile.core.client.http.ApplicationRequestInterceptor
import com.zalvadex.mobile.core.event.Event
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.core.model.AppInitializationStatus
import com.zalvadex.mobile.core.service.AndroidDataEncrypter
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.DataEncrypter
import com.zalvadex.mobile.core.service.LocationService
import com.zalvadex.mobile.core.service.MBassadorEventService
import com.zalvadex.mobile.core.service.NetworkService
import com.zalvadex.mobile.core.service.SystemPreferencesService
import com.zalvadex.mobile.core.service.TokenService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import net.engio.mbassy.bus.MBassador
import net.engio.mbassy.bus.config.BusConfiguration
import net.engio.mbassy.bus.config.Feature
import net.engio.mbassy.bus.error.PublicationError

import okhttp3.OkHttpClient

@Module
open class BaseModule(val context: Context) {

    @Provides
    fun provideAppContext(): Context {
        return context;
    }

    @Singleton
    @Provides
    open fun provideDataEncrypter(): DataEncrypter {
        return AndroidDataEncrypter(context)
    }

    @Singleton
    @Provides
    fun provideDisplayFactory(context: Context): ApplicationDisplayFactory {
        return AndroidApplicationDisplayFactory(context)
    }

    /**
     * Errors thrown by handlers reach Crashlytics only when they carry a cause. SyncPubSub backs
     * publish(), AsynchronousMessageDispatch backs publishAsync(), and
     * AsynchronousHandlerInvocation supplies the executor for handlers declared asynchronous, so a
     * handler may run off the publishing thread.
     */
    @Singleton
    @Provides
    fun provideEventService(): MBassador<Event<*>> {
        return MBassadorEventService(
            BusConfiguration()
                .addPublicationErrorHandler { error: PublicationError ->
                    val ex = error.cause ?: return@addPublicationErrorHandler
                    FirebaseCrashlytics.getInstance().recordException(ex)
                }
                .addFeature(Feature.SyncPubSub.Default())
                .addFeature(Feature.AsynchronousHandlerInvocation.Default())
                .addFeature(Feature.AsynchronousMessageDispatch.Default())
        )
    }

    /**
     * Unscoped, so each injection point gets a new AndroidLocationService, though every one of
     * them shares the singleton bus.
     */
    @Provides
    fun provideLocationService(
        context: Context,
        eventService: MBassador<Event<*>>
    ): LocationService {
        return AndroidLocationService(context, eventService)
    }

    @Singleton
    @Provides
    fun provideNetworkService(
        context: Context,
        eventService: MBassador<Event<*>>
    ): NetworkService {
        return AndroidNetworkService(context, eventService)
    }

    /**
     * Picasso gets a dedicated OkHttp client with ApplicationRequestInterceptor added, so every
     * image download passes through that interceptor.
     */
    @Singleton
    @Provides
    fun providePicasso(
        context: Context,
        eventService: MBassador<Event<*>>,
        apiService: ApiService,
        preferencesService: SystemPreferencesService
    ): Picasso {
        val builder = Picasso.Builder(context)
        val okhttpBuilder = OkHttpClient.Builder()
        val apiInterceptor = ApplicationRequestInterceptor(
            apiService,
            preferencesService,
            eventService
        )
        apiInterceptor.forceHeaders = true
        okhttpBuilder.addInterceptor(apiInterceptor)
        // The SSL preference is read once, when the singleton is first built; changing it later
        // does not reconfigure this Picasso instance.
        if (preferencesService.getApiServerSsl()) {
            apiService.setupSsl(okhttpBuilder)
        }
        // The interceptor and SSL setup must come before build(), because the built client does
        // not pick up later changes to the builder.
        val okhttp = okhttpBuilder.build()
        val downloader = OkHttp3Downloader(okhttp)
        builder.downloader(downloader)
        return builder.build()
    }

    /**
     * One status object serves the whole component, so every injection point sees the same
     * instance.
     */
    @Singleton
    @Provides
    fun providePreparationStatus(): AppInitializationStatus {
        return AppInitializationStatus()
    }

    @Singleton
    @Provides
    fun provideTokenService(context: Context): TokenService {
        return AndroidFirabaseTokenService(context)
    }
}
