/*
 * Builds the app's HTTP stack for dependency injection: an OkHttp client with cookies,
 * interceptors and a transport mode, then a Retrofit instance on top of that client with a Jackson
 * mapper for field-based JSON and polymorphic place DTOs, then three API interfaces created from
 * that Retrofit. The chain runs from preferences to OkHttpClient to Retrofit to the API services.
 * The one apiServerSsl flag picks both the connection specs and the URL scheme, so the two stay in
 * step. Every provider is a singleton, so each object is built once per component.
 */
package com.zalvadex.mobile.android.core.modules

import com.zalvadex.mobile.core.client.KotlinSitesApiService
import com.zalvadex.mobile.core.client.KotlinStationsApiService
import com.zalvadex.mobile.core.client.SocketApiService
import com.zalvadex.mobile.core.client.http.AcceptLanguageHeaderInterceptor
import com.zalvadex.mobile.core.client.http.ApplicationRequestInterceptor
import com.zalvadex.mobile.core.client.http.JEESessionCookieManager
import com.zalvadex.mobile.core.client.http.TimeoutInterceptor
import com.zalvadex.mobile.core.client.jackson.BillingPlanProductTariffKeyDeserializer
import com.zalvadex.mobile.core.client.jackson.JacksonConverterFactory
import com.zalvadex.mobile.core.client.jackson.UniquePropertyPolymorphicDeserializer
import com.zalvadex.mobile.core.event.Event
import com.zalvadex.mobile.core.model.api.billing.BillingPlanProductTariffKey
import com.zalvadex.mobile.core.model.api.geo.AbstractPlaceDto
import com.zalvadex.mobile.core.model.api.geo.LocationPlaceDto
import com.zalvadex.mobile.core.model.api.geo.RecentSearchPlaceDto
import com.zalvadex.mobile.core.model.api.geo.SiteListDataPlaceDto
import com.zalvadex.mobile.core.model.api.geo.StationPlaceDto
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.SystemPreferencesService
import com.zalvadex.mobile.core.service.desser.DREnumSetDesser
import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.core.Version
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.module.SimpleModule
import dagger.Module
import dagger.Provides
import net.engio.mbassy.bus.MBassador
import okhttp3.ConnectionSpec
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import org.apache.http.conn.ssl.AbstractVerifier
import org.apache.http.conn.ssl.SSLSocketFactory.STRICT_HOSTNAME_VERIFIER
import org.apache.http.conn.ssl.X509HostnameVerifier
import retrofit2.Retrofit
import java.net.CookieHandler
import java.util.EnumSet
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import javax.net.ssl.SSLException

@Module
class NetworkModule {

    @Singleton
    @Provides
    fun provideHttpClient(preferencesService: SystemPreferencesService,
                          eventBus : MBassador<Event<*>>,
                          apiService : ApiService) : OkHttpClient {

        // The default CookieHandler must already be a JEESessionCookieManager; any other handler,
        // or none, makes this cast throw and the client is never built.
        val cookieManager = CookieHandler.getDefault() as JEESessionCookieManager
        return OkHttpClient.Builder().apply {

            // A slow connect fails after 20 seconds, while reads and writes may each stall up to
            // 90 seconds.
            connectTimeout(20, TimeUnit.SECONDS)
            readTimeout(90, TimeUnit.SECONDS)
            writeTimeout(90, TimeUnit.SECONDS)

            cookieJar(JavaNetCookieJar(cookieManager))
            // OkHttp runs application interceptors in the order they are added, so the language
            // header is set before ApplicationRequestInterceptor and TimeoutInterceptor see the
            // request.
            addInterceptor(AcceptLanguageHeaderInterceptor())
            addInterceptor(ApplicationRequestInterceptor(apiService, preferencesService, eventBus))
            addInterceptor(TimeoutInterceptor())

            // With SSL on, only TLS 1.2 with the MODERN_TLS cipher suites is allowed. With it off,
            // only CLEARTEXT is allowed, so an https URL would fail to connect.
            if (preferencesService.apiServerSsl) {

                val specs = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).apply {
                    tlsVersions(
                        TlsVersion.TLS_1_2
                    )
                }
                connectionSpecs(listOf(specs.build()))

                hostnameVerifier(ZalvadexVerifier(STRICT_HOSTNAME_VERIFIER))

            } else {

                connectionSpecs(listOf(ConnectionSpec.CLEARTEXT))
            }
        }.build()
    }

    /**
     * Delegates to [mDelegate]; when that fails, a wildcard common name ("*.domain")
     * is retried as its base domain.
     */
    class ZalvadexVerifier(
        val mDelegate: X509HostnameVerifier
    ) : AbstractVerifier() {
        @Throws(SSLException::class)
        override fun verify(host: String, cns: Array<String>, subjectAlts: Array<String>) {
            try {
                mDelegate.verify(host, cns, subjectAlts)
            } catch (e: SSLException) {
                var match = false
                val size = cns.size
                for (i in 0 until size) {
                    val cn = cns[i]
                    if (cn.startsWith("*.")) {
                        try {
                            mDelegate.verify(host, arrayOf(cn.substring(2)), subjectAlts)
                            match = true
                        } catch (ignore: Exception) {
                        }
                    }
                }
                if (!match) {

                    throw e

                }
            }
        }
    }

    @Singleton
    @Provides
    fun provideRetrofitClient(preferencesService: SystemPreferencesService,
                              httpClient : OkHttpClient) : Retrofit {

        // The same mapper instance is handed to the key deserializer below, so the settings
        // applied after this module is built also reach it.
        val objectMapper = ObjectMapper()

        val module = SimpleModule("test", Version.unknownVersion()).apply {
            addKeyDeserializer(BillingPlanProductTariffKey::class.java, BillingPlanProductTariffKeyDeserializer(objectMapper))
            addDeserializer(EnumSet::class.java, DREnumSetDesser())

            // Each place subtype is registered against its own JSON property name. Every subtype
            // needs a name distinct from the others for the mapping to stay unambiguous.
            val polymorphicPlaceDeserializer = UniquePropertyPolymorphicDeserializer<AbstractPlaceDto>().apply {
                registerType(RecentSearchPlaceDto::class.java, "recent")
                registerType(LocationPlaceDto::class.java, "placeId")
                registerType(SiteListDataPlaceDto::class.java, "siteId")
                registerType(StationPlaceDto::class.java, "stationId")
            }
            addDeserializer(AbstractPlaceDto::class.java, polymorphicPlaceDeserializer)
        }

        objectMapper.registerModule(module)
        // With getter, setter and is-getter detection off and field visibility set to ANY, Jackson
        // reads and writes fields directly, whatever their visibility.
        objectMapper.configure(MapperFeature.AUTO_DETECT_GETTERS, false)
        objectMapper.configure(MapperFeature.AUTO_DETECT_SETTERS, false)
        objectMapper.configure(MapperFeature.AUTO_DETECT_IS_GETTERS, false)
        // Incoming JSON is read leniently: unknown properties are skipped and unknown enum names
        // become null instead of failing. On output, null fields are left out.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        objectMapper.configure(DeserializationFeature.EAGER_DESERIALIZER_FETCH, true)
        objectMapper.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true)
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL)
        objectMapper.setVisibility(objectMapper.serializationConfig.defaultVisibilityChecker.withFieldVisibility(JsonAutoDetect.Visibility.ANY))

        val urlFormat = if (preferencesService.apiServerSsl) "https://%s" else "http://%s"
        val apiServerUrl = preferencesService.apiServerUrl
        // The custom URL is normalised here, but the result does not feed into the base URL.
        preferencesService.apiServerCustomUrl.trim { it <= ' ' }.replace("\\s+".toRegex(), "")

        return Retrofit.Builder()
                .baseUrl(String.format("%s/apiServer/", String.format(urlFormat, apiServerUrl)))
                .addConverterFactory(JacksonConverterFactory(objectMapper))
                .client(httpClient)
                .build()
    }

    /**
     * Retrofit builds a proxy for the interface, and the singleton scope keeps one instance shared
     * by every injection site.
     */
    @Provides
    @Singleton
    internal fun provideSocketApi(retrofitClient: Retrofit): SocketApiService = retrofitClient.create(SocketApiService::class.java)

    @Provides
    @Singleton
    internal fun provideStationApi(retrofitClient: Retrofit): KotlinStationsApiService = retrofitClient.create(KotlinStationsApiService::class.java)

    @Provides
    @Singleton
    internal fun provideSitesApi(retrofitClient: Retrofit): KotlinSitesApiService = retrofitClient.create(KotlinSitesApiService::class.java)
}
