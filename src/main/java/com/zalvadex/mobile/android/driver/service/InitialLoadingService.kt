/*
 * Loads the server's initial data and hands it to the driver app's services, either asynchronously
 * with progress published as InitializationEvents or synchronously inside LoaderTask, which then
 * runs app-version checks and reports a Result through a callback. Both paths build the same
 * request from the token, device name and preferred billing plan, check the reply with
 * validateInitialData and pass it to passInitialData, which fills provider, user, payment,
 * favourite, billing and configuration state. isFetching and loaderTask are shared state that keep
 * loads from overlapping. The service subscribes itself to the event bus when constructed and
 * reloads after login or logout, when the API server URL is applied and when the API comes back
 * online.
 */
package com.zalvadex.mobile.android.driver.service

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import com.zalvadex.mobile.android.core.model.VersionStatus
import com.zalvadex.mobile.android.core.utils.EnumUtil
import com.zalvadex.mobile.android.core.utils.LanguageUtil
import com.zalvadex.mobile.android.core.utils.VersionUtil
import com.zalvadex.mobile.android.driver.util.extention.isFalse
import com.zalvadex.mobile.android.driver.util.extention.isTrue
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.event.ApplicationEvent
import com.zalvadex.mobile.core.event.Event
import com.zalvadex.mobile.core.event.InitializationEvent
import com.zalvadex.mobile.core.event.LoginEvent
import com.zalvadex.mobile.core.event.PreferenceChangeEvent
import com.zalvadex.mobile.core.event.service.ApiServiceEvent
import com.zalvadex.mobile.core.model.ApiServiceEventType
import com.zalvadex.mobile.core.model.AppInitializationStatus
import com.zalvadex.mobile.core.model.ApplicationEventType
import com.zalvadex.mobile.core.model.LoginStatus
import com.zalvadex.mobile.core.model.api.ControllerResponse
import com.zalvadex.mobile.core.model.api.InitialServerDataDto
import com.zalvadex.mobile.core.model.api.config.ConfigurationPropertiesDto
import com.zalvadex.mobile.core.model.api.config.ConfigurationPropertyDto
import com.zalvadex.mobile.core.model.api.enums.DeviceType
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.core.service.TokenService
import com.zalvadex.mobile.core.util.DebugRequestLogger
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService
import com.zalvadex.mobile.driver.core.service.FavouriteStationsService
import com.zalvadex.mobile.driver.core.service.PaymentMethodService
import com.zalvadex.mobile.driver.core.service.ReservationService
import com.zalvadex.mobile.driver.core.service.StateService
import com.jaredrummler.android.device.DeviceName
import java.util.Arrays
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.collections.emptyList
import net.engio.mbassy.bus.MBassador
import net.engio.mbassy.listener.Handler
import retrofit2.HttpException
import retrofit2.Response

@Singleton
class InitialLoadingService @Inject
constructor(val tokenService: TokenService, val driverPreferencesService: DriverPreferencesService, val eventService: MBassador<Event<*>>, val apiService: ApiService, val authenticationService: AuthenticationService, val serviceProviderManager: ServiceProviderManager, val reservationService: ReservationService, val paymentMethodService: PaymentMethodService, val favoriteService: FavouriteStationsService, val customerBillingAccountService: CustomerBillingAccountService, val billingSPGlobalProductPricesService: BillingSPGlobalProductPricesService, val configurationManager: ConfigurationManager, val customerRegistrationService: CustomerRegistrationService, val stateService: StateService) {

    var serverVersion: String? = null
    // Reads take the instance lock, and only this class can change the value. Both the async and
    // sync paths set it to true while a request is in flight. The event handlers read it to skip a
    // reload while one is already running.
    @get:Synchronized
    var isFetching: Boolean = false
        private set
    // Holds the task that is currently running, or null when there is none. fetchInitialData uses
    // it as its guard. onPostExecute and cancelInitialDataLoading clear it.
    var loaderTask: LoaderTask? = null
    // Set to true after a LoaderTask completes. Nothing shown here resets it, and a cancelled task
    // never sets it.
    var loaderExecuted: Boolean = false

    enum class Result {
        OK, FETCH_ERROR, VERSION_ERROR
    }

    init {
        // Registers the @Handler methods below (onLogin, onPreferenceChange, onApiServiceEvent) as
        // soon as the singleton is built.
        eventService.subscribe(this)
    }


    // Inner class so the background work can reach the service's injected collaborators. That is
    // also why it holds a reference to the outer instance.
    @SuppressLint("StaticFieldLeak")
    inner class LoaderTask(val token: String, private val preparationsStatus: AppInitializationStatus?, val callback: (Result, VersionStatus?) -> Unit) : AsyncTask<Void, Void, Result>() {

        private var serverVersionStatus: VersionStatus? = null
        private var appVersionOk: Boolean = false

        override fun doInBackground(vararg voids: Void): Result {
            // Starts as VERSION_OK, so an early FETCH_ERROR return reports (FETCH_ERROR,
            // VERSION_OK) to the callback.
            serverVersionStatus = VersionStatus.VERSION_OK
            val androidVersion = driverPreferencesService.applicationVersionName

            // Must run before everything below, because passInitialData fills
            // configurationManager, which the later steps read.
            if (syncInitialData(token).isFalse()) {
                return Result.FETCH_ERROR
            }

            driverPreferencesService.setThirdPartyPrechecked(configurationManager.isPreCheck3rdPartyFilter.isTrue())
            preparationsStatus?.setDataReady()

            stateService.refreshRegionsIfUnavailable()

            // The latest-version step at the if below still runs for these builds; only the
            // minimum-version comparison is bypassed.
            if (androidVersion != null && androidVersion.startsWith("HEAD")) {
                // Version names starting with "HEAD" skip the version checks
                preparationsStatus?.setVersionOk(true)
                serverVersionStatus = VersionStatus.VERSION_OK
            } else {
                // Check against the minimum required version only when one is configured
                val appVersionRequired = configurationManager.minimumAndroidAppVersionRequired
                if (appVersionRequired != null && !appVersionRequired.isBlank()) {
                    // With forceUpgradeOnNull false, the strict comparison is made against the
                    // configured minimum. Any status other than VERSION_OK ends the task with
                    // VERSION_ERROR and that status.
                    serverVersionStatus = checkVersion(configurationManager.minimumAndroidAppVersionRequired, androidVersion, false)
                    if (serverVersionStatus !== VersionStatus.VERSION_OK) {
                        return Result.VERSION_ERROR
                    }
                }
            }

            if (preparationsStatus?.isAppVersionOk.isFalse()) {
                appVersionOk = checkLatestAppVersion()
                // Called whatever checkLatestAppVersion returned, before its result is examined.
                preparationsStatus?.setVersionOk(true)
                if (!appVersionOk) {
                    // A version below the latest is reported as VERSION_MISSMATCH rather than the
                    // status VersionUtil returned.
                    serverVersionStatus = VersionStatus.VERSION_MISSMATCH
                    return Result.VERSION_ERROR
                }
            }

            return Result.OK
        }


        override fun onPostExecute(result: Result) {
            super.onPostExecute(result)
            // Ordered so loaderTask is cleared only after the callback has returned. A
            // fetchInitialData call made from inside the callback therefore still sees a task and
            // returns without doing anything.
            loaderExecuted = true
            callback(result, serverVersionStatus)
            loaderTask = null
        }

        private fun checkLatestAppVersion(): Boolean {
            val latestAppVersion = configurationManager.getLatestAndroidAppVersion()
            // A missing or empty latest version counts as up to date, and the app is marked
            // version-ok without any comparison.
            if (latestAppVersion.isNullOrEmpty()) {
                preparationsStatus?.setAppVersionOk()
                return true
            }

            val versionStatus = VersionUtil.checkVersion(latestAppVersion, driverPreferencesService.getApplicationVersionName())

            if (versionStatus === VersionStatus.VERSION_OK) {
                // When the language selector is hidden, the overrideRegion preference and the
                // customer's language are left as they are.
                if (!this@InitialLoadingService.configurationManager.isHideLangSelectorFromCustomer.isTrue()) {
                    val overrideRegion = this@InitialLoadingService.configurationManager.isOverrideRegion.isTrue()
                    // Requires LanguageUtil to still hold its context; the !! throws if that
                    // reference has been cleared.
                    val context = LanguageUtil.instance.contextRef.get()!!
                    // commit writes synchronously, which is acceptable here because this runs on
                    // the AsyncTask's background thread.
                    context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE).edit()
                            .putBoolean("overrideRegion", overrideRegion).commit()

                    if (authenticationService.getLoggedInCustomer() != null) {
                        val loggedInCustomer = authenticationService.getLoggedInCustomer()
                        LanguageUtil.instance.saveLanguage(loggedInCustomer?.userLocale)
                    }
                }
                preparationsStatus?.setAppVersionOk()
            } else {
                return false
            }

            return true
        }

    }

    fun fetchInitialData(preparationsStatus: AppInitializationStatus?, callback: (Result, VersionStatus?) -> Unit) {
        // Only one LoaderTask at a time: a second call while one is pending returns, and its
        // callback is never invoked.
        if (loaderTask != null) {
            return
        }

        tokenService.runWithToken({ token ->
            if (loaderTask == null) {
                val task = LoaderTask(token, preparationsStatus, callback)
                loaderTask = task
                task.execute()
            }
        }, { callback(Result.VERSION_ERROR, VersionStatus.VERSION_FETCH_ERROR) })
    }

    fun loadInitialData() {
        tokenService.runWithToken { token -> loadInitialData(token, false) }
    }


    fun cancelInitialDataLoading() {
        if (loaderTask != null) {
            // cancel(true) may interrupt the background thread. A cancelled AsyncTask skips
            // onPostExecute, so the callback is not called and loaderExecuted is not set.
            loaderTask!!.cancel(true)
            loaderTask = null
        }
    }

    fun checkVersion(latestAppVersion: String?, currentVersion: String, forceUpgradeOnNull: Boolean): VersionStatus {

        // A null latest version short-circuits to VERSION_FETCH_ERROR without calling VersionUtil.
        return if (latestAppVersion == null) {
            VersionStatus.VERSION_FETCH_ERROR
        } else VersionUtil.checkVersionStrict(latestAppVersion, currentVersion, forceUpgradeOnNull)

    }

    @Handler
    fun onLogin(event: LoginEvent) {
        if (LoginStatus.LOGIN_SUCCESS == event.status || LoginStatus.LOGOUT_SUCCESS == event.status) {
            // Passes true only for a logout; that flag ends up in the FETCH_SUCCESS event's
            // initialized field.
            loadInitialData(LoginStatus.LOGOUT_SUCCESS == event.status)
        }
    }

    //region passing the Initial Data
    private fun passInitialData(initialServerDataDto: InitialServerDataDto?) {
        // Relies on validateInitialData having already passed, so the provider, socket type and
        // price fields used here are non-null.
        serviceProviderManager.setServiceProvider(initialServerDataDto!!.serviceProviderDto)
        serviceProviderManager.setServiceProviderConnectors(initialServerDataDto.serviceProviderSocketTypeDtos)
        serviceProviderManager.setB2bTaxCountries(initialServerDataDto.b2bTaxCountries)
        serviceProviderManager.setServiceProviderChargingSpeeds(initialServerDataDto.serviceProviderChargingSpeedDtos)
        serviceProviderManager.setStationAccessLevels(initialServerDataDto.stationAccessLevels)
        billingSPGlobalProductPricesService.setBillingSPGlobalProductPricesDto(initialServerDataDto.billingSPGlobalProductPricesList)

        // User-specific services are only written when the reply carries a logged-in user;
        // otherwise they are left untouched.
        if (initialServerDataDto.loggedInUser != null) {
            authenticationService.loggedInUser = initialServerDataDto.loggedInUser!!
            authenticationService.loggedInUser.businessModelDto = initialServerDataDto.customerDetail
            reservationService.setCustomerReservations(initialServerDataDto.reservationDtos)
            paymentMethodService.setHasValidPaymentMethod(initialServerDataDto.hasValidPaymentMethod)
            paymentMethodService.setRequiredPaymentMethodOnLogin(initialServerDataDto.requiredPaymentMethodOnLogin)
            // A null favourites list is stored as an empty list.
            favoriteService.setInitialFavStation(initialServerDataDto.favoriteStations ?: emptyList())
            customerBillingAccountService.setInitialWalletDto(initialServerDataDto.walletDto)

            if (authenticationService.isLoggedInPayingEntity) {
                // A present key, even with a null value, differs from a removed one for callers of
                // EnumUtil.localizedCache.
                EnumUtil.localizedCache.put(ErrorType.DRIVER_MUST_APPROVE_CONSENTS, null)
            } else {
                EnumUtil.localizedCache.remove(ErrorType.DRIVER_MUST_APPROVE_CONSENTS)
            }
        }

        customerRegistrationService.setServiceProviderLegalConsentDateDtos(initialServerDataDto.serviceProviderLegalConsentDateDtos)

        // Server configuration takes precedence. The anonymous one is applied only when the server
        // one is absent, and validation guarantees at least one of them is present.
        if (initialServerDataDto.serverConfiguration != null) {
            configurationManager.setServerConfigurationPropertiesDto(prepareConfiguration("SERVER", initialServerDataDto.serverConfiguration))
        } else {
            if (initialServerDataDto.anonymousConfiguration != null) {
                configurationManager.setAnonymousConfigurationPropertiesDto(prepareConfiguration("Anonymous", initialServerDataDto.anonymousConfiguration))
            }
        }
    }
    //endregion

    //region preparation, result as Event

    fun loadInitialData(isAfterLogOut: Boolean) {
        tokenService.runWithToken { token -> loadInitialData(token, isAfterLogOut) }
    }

    fun loadInitialData(token: String?, isAfterLogOut: Boolean) {

        // Set before FETCH_BEGIN is published, so handlers reacting to that event already see a
        // fetch in progress.
        isFetching = true
        eventService.publish(InitializationEvent(InitializationEvent.EventType.FETCH_BEGIN))
        var deviceName = DeviceName.getDeviceName()
        // Long names are cut at the first space; a 60-character "Foo Bar..." becomes "Foo". A long
        // name with no space is sent unchanged, because substringBefore then returns the whole
        // string.
        if (deviceName.length > 50) {
            deviceName = deviceName.substringBefore(" ")
        }

        val preferredBillingPlanId = driverPreferencesService.findStationFilterBillingPlanId
        val initialLoadingApi = this.apiService.initialLoadingApi
        val call = initialLoadingApi.service.fetchInitialServerData(token, DeviceType.ANDROID, deviceName, preferredBillingPlanId)
        initialLoadingApi.enqueue(call, object : ZalvadexCallback<ControllerResponse<InitialServerDataDto>>() {

            override fun success(`object`: ControllerResponse<InitialServerDataDto>?, response: Response<*>?) {
                isFetching = false
                val isFetchEnd = InitializationEvent.EventType.FETCH_END

                // The null checks come first because validateInitialData dereferences its argument
                // with !!. The error path still publishes FETCH_END and APPLICATION_DATA_FETCHED,
                // in that order.
                if (`object` == null || !`object`.isSuccess || `object`.data == null || !validateInitialData(`object`.data)) {
                    eventService.publish(InitializationEvent(InitializationEvent.EventType.FETCH_ERROR))
                    eventService.publish(InitializationEvent(isFetchEnd))
                    eventService.publish(ApplicationEvent(ApplicationEventType.APPLICATION_DATA_FETCHED))
                    return
                }

                passInitialData(`object`.data)

                // Success publishes FETCH_SUCCESS, then FETCH_END, then APPLICATION_DATA_FETCHED.
                val results = InitializationEvent(InitializationEvent.EventType.FETCH_SUCCESS)
                results.initialized = isAfterLogOut
                eventService.publish(results)
                eventService.publish(InitializationEvent(isFetchEnd))
                eventService.publish(ApplicationEvent(ApplicationEventType.APPLICATION_DATA_FETCHED))
            }

            // A transport failure publishes only FETCH_ERROR and FETCH_END;
            // APPLICATION_DATA_FETCHED is not published on this path.
            override fun onFailure(error: Throwable?, response: Response<ControllerResponse<InitialServerDataDto>>?) {
                isFetching = false

                eventService.publish(InitializationEvent(InitializationEvent.EventType.FETCH_ERROR))
                eventService.publish(InitializationEvent(InitializationEvent.EventType.FETCH_END))
            }
        })
    }
    //endregion

    //region preparation, result sync
    fun syncInitialData(token: String?): Boolean {

        var deviceName = DeviceName.getDeviceName()
        if (deviceName.length > 50) {
            deviceName = deviceName.substringBefore(" ")
        }

        val preferredBillingPlanId = driverPreferencesService.findStationFilterBillingPlanId
        var response: Response<*>? = null
        try {
            isFetching = true
            // execute() blocks the calling thread, so this is meant for a background thread such
            // as LoaderTask's.
            response = apiService.initialLoadingApi.service.fetchInitialServerData(token, DeviceType.ANDROID, deviceName, preferredBillingPlanId).execute()

            // A non-2xx response is turned into an exception so that it ends up in the catch block
            // below and returns false.
            if (!response!!.isSuccessful) {
                throw HttpException(response)
            }

            val data = response.body() as ControllerResponse<InitialServerDataDto>?
            isFetching = false

            if (data == null || !data.isSuccess || data.data == null || !validateInitialData(data.data)) {
                return false
            }
            passInitialData(data.data)
            // The sync path publishes no InitializationEvents, only APPLICATION_DATA_FETCHED after
            // the data has been applied.
            eventService.publish(ApplicationEvent(ApplicationEventType.APPLICATION_DATA_FETCHED))

            return true
        } catch (e: Throwable) {
            isFetching = false
            DebugRequestLogger.log(e.localizedMessage)
            DebugRequestLogger.log(Arrays.toString(e.stackTrace))
            e.printStackTrace()
            return false
        }

    }
    //endregion

    //region validation
    fun validateInitialData(initialServerDataDto: InitialServerDataDto?): Boolean {
        // Because && binds tighter than ||, the last clause fails the check only when both
        // configurations are null. Any of the four other required fields being null also fails it.
        return if ((initialServerDataDto!!.serverApiVersion == null
                        || initialServerDataDto.serviceProviderDto == null
                        || initialServerDataDto.serviceProviderSocketTypeDtos == null
                        || initialServerDataDto.billingSPGlobalProductPricesList == null
                        || initialServerDataDto.serverConfiguration == null && initialServerDataDto.anonymousConfiguration == null)) {
            false
        } else true

    }

    //region config
    fun prepareConfiguration(name: String, configuration: ConfigurationPropertiesDto?): ConfigurationPropertiesDto? {
        // Returns the same object it receives, after its keys have been rewritten in place.
        logConfigProperties(name, configuration)
        fixConfigProperties(configuration)
        return configuration
    }

    fun logConfigProperties(name: String, configuration: ConfigurationPropertiesDto?) {
        // Logging is disabled.
    }

    fun fixConfigProperties(configuration: ConfigurationPropertiesDto?) {
        // Throws if the configuration, one of its groups or one of their values is null.
        val properties = configuration!!.properties
        val propertiesMapKeys = properties.keys
        for (propertiesMapKey in propertiesMapKeys) {
            val propertiesMapValues = properties[propertiesMapKey]
            // The new keys are collected in a separate map first, so the group is not modified
            // while its keys are being iterated.
            val newValues = HashMap<String, ConfigurationPropertyDto>()

            for (propertiesMapValueKey in propertiesMapValues!!.keys) {
                val propertiesMapValue = propertiesMapValues[propertiesMapValueKey]!!

                // Only the inner keys lose their double quotes; a key written as "\"maxPower\""
                // becomes "maxPower". Outer group keys are kept as they are. If two keys differ
                // only by quotes, whichever is reached later overwrites the other.
                val newKey = propertiesMapValueKey.replace("\"", "")

                newValues[newKey] = propertiesMapValue
            }

            propertiesMapValues.clear()
            propertiesMapValues.putAll(newValues)
        }
    }
    //endregion

    //region events
    @Handler
    fun onPreferenceChange(event: PreferenceChangeEvent) {
        // Only this key triggers a reload, and only when no fetch is already running.
        if ("api_server_url_apply" == event.key) {
            if (!isFetching) {
                loadInitialData()
            }
        }
    }

    @Handler
    fun onApiServiceEvent(event: ApiServiceEvent) {
        // Reloads when the API reports itself online again, unless a fetch is already in progress.
        if (ApiServiceEventType.API_ONLINE == event.type) {
            if (!isFetching) {
                loadInitialData()
            }
        }
    }
    //endregion

    companion object {
        /**
         * Static entry point to the async load, always with isAfterLogOut false.
         */
        @JvmStatic
        fun loadInitialDataFromToken(service: InitialLoadingService, token: String?) = service.loadInitialData(token, false)

        // Same answer as fetchInitialData gives when no token can be had.
        @JvmStatic
        fun reportVersionFetchError(callback: (Result, VersionStatus?) -> Unit, message: String?) =
            callback(Result.VERSION_ERROR, VersionStatus.VERSION_FETCH_ERROR)
    }
}
