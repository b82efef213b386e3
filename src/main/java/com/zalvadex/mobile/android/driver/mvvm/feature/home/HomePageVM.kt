/*
 * Holds the observable state of the driver's home page and the actions it starts: visibility
 * flags, texts and icons as LiveData, plus one-shot events for stations, sockets, plan selection
 * and refreshes. initialize subscribes to the event bus, fills the flags from the configuration,
 * reservation, billing, auth and anonymous-session services, and registers for preference changes.
 * onCleared undoes both registrations. refresh re-runs the updaters except the reservation one.
 * Station lookups and host registration use callback chains whose progress, success, error and
 * complete steps post progress events, results or error messages for the page to observe.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.zalvadex.mobile.android.core.utils.toVisibility
import com.zalvadex.mobile.android.driver.fragment.home.resolveReservationText
import com.zalvadex.mobile.android.driver.mvvm.KotlinLiveData
import com.zalvadex.mobile.android.driver.mvvm.base.DrEvent
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ProgressEvent
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.FragmentVM
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.OldStationService
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.event.Event
import com.zalvadex.mobile.core.model.api.billing.BillingPlanDto
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.model.api.station.StationSocketDto
import com.zalvadex.mobile.core.model.api.user.BillingSpCurrencyDto
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService
import com.zalvadex.mobile.driver.core.service.BillingPlanService
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService
import com.zalvadex.mobile.driver.core.service.PaymentMethodService
import com.zalvadex.mobile.driver.core.service.ReservationService
import com.hadilq.liveevent.LiveEvent
import net.engio.mbassy.bus.MBassador
import javax.inject.Inject

class HomePageVM @Inject constructor(val reservationService: ReservationService,
                                     private val stationService: OldStationService,
                                     val eventBus: MBassador<Event<*>>,
                                     val configurationManager: ConfigurationManager,
                                     private val customerBillingAccountService: CustomerBillingAccountService,
                                     private val apiService: ApiService,
                                     private val serviceProviderManager: ServiceProviderManager,
                                     val authService: AuthenticationService,
                                     val globalPricesService: BillingSPGlobalProductPricesService,
                                     private val anonymousSessionService: AnonymousSessionService,
                                     val paymentMethodService: PaymentMethodService,
                                     val driverPreferencesService: DriverPreferencesService,
                                     private val customerRegistrationService: CustomerRegistrationService,
                                     private val billingPlanService: BillingPlanService
) : FragmentVM(), SharedPreferences.OnSharedPreferenceChangeListener {

    val extraReservationsVisibility = MutableLiveData(View.GONE)
    val reservationsVisibility = MutableLiveData(View.GONE)
    val reservationText = MutableLiveData("")
    val qrCodeVisibility = MutableLiveData(View.GONE)
    val mapLinkVisibility = MutableLiveData(View.GONE)
    val mapLinkButtonVisibility = MutableLiveData(View.GONE)
    val planLogoUrl = MutableLiveData<String>()
    val loggedInVisibility = MutableLiveData(View.GONE)
    val loggedOutVisibility = MutableLiveData(View.GONE)
    /**
     * Computed once at construction and never touched by any updater below, so it stays fixed for
     * the VM's lifetime; the flag is true only when the app is neither in workplace mode nor
     * configured to hide the sign-up button.
     */
    val signUpVisibility = MutableLiveData((!configurationManager.isAppWorkplaceMode && !configurationManager.isHideSignUpButton).toVisibility())
    val guestVisibility = MutableLiveData(View.GONE)
    val workplaceVisibility = MutableLiveData(View.GONE)
    val anonymousSessionVisibility = MutableLiveData(View.GONE)
    val workplaceSessionVisibility = MutableLiveData(View.GONE)
    val signUpInfoVisibility = MutableLiveData(View.GONE)
    val workplaceExtraVisibility = MutableLiveData(View.GONE)
    /**
     * Starts visible, and nothing in this class changes it afterwards.
     */
    val filterVisibility = MutableLiveData(true.toVisibility())
    val filterOffVisibility = MutableLiveData(View.GONE)

    val chargingVisibility = MutableLiveData(View.GONE)
    /**
     * Starts on the "filter off" drawable, matching default filters, until updateFilterIcon runs
     * from initialize.
     */
    val filterIconRes = MutableLiveData(R.drawable.ic_filter_off_mod)
    val searchQuery = MutableLiveData("")
    val guestChargingTextRes = MutableLiveData(R.string.home_guest_charging)
    val loginButtonText = MutableLiveData<String>()

    /**
     * Set by a successful guest lookup and cleared to null by selectBillingPlan;
     * startRegisterByHost reads its current value to decide whether to proceed.
     */
    val stationEvent = DrEvent<StationDto>()
    val loading = KotlinLiveData(false)
    /**
     * Fired at the end of every updateWorkplaceVisibility call, whichever branch ran.
     */
    val refreshEvent = LiveEvent<Unit>()

    val chargerIdEvent = DrEvent<Long>()
    val socketEvent = DrEvent<StationSocketDto>()
    /**
     * Always the inverse of progressVisibility; setLoading keeps the two in step.
     */
    val notLoadingVisibility = MutableLiveData(View.VISIBLE)

    val progressVisibility = MutableLiveData(View.GONE)

    /**
     * Fired only after a matching plan was found and stored in the registration service.
     */
    val billingPlanSelectedEvent = LiveEvent<Unit>()

    fun openStationSocket(stationId: Long, socketId: Long) {
        stationService.openStationSocketById(stationId, socketId)
        // the callback is built but never handed to the service call above
        VMApiCallback<StationSocketDto>()
                .progress { progressEvent.value = ProgressEvent(true, R.string.activity_main_loading_charger, null) }
                .success { socket -> if (socket != null){
                                        socketEvent.value = socket
                                      }
                }
                .error { errorType, error ->
                    errorMsgEvent.value = R.string.station_peak_time_page_charger_not_available_anymore }
                            .complete { progressEvent.value = ProgressEvent(false, null, null) }
    }

    /**
     * Finds a station by the search query as a guest
     */
    fun findStationAsGuest(model: HomePageVM) {
        // Works on the VM passed in rather than on this. A null query is sent as an empty string.
        // The progress and complete steps go through setLoading, so the spinner, the content flag
        // and the progress event flip together.
        model.stationService.findStationAsGuest(model.searchQuery.value ?: "", VMApiCallback<StationDto>()
                .progress { model.setLoading(R.string.activity_main_loading_charger, true) }
                .success { station -> model.stationEvent.value = station }
                .error { errorType, error ->
                    if (errorType != null) {
                        // A typed error is forwarded for the page to handle by type; an error
                        // without a type is shown as the "no charger found" message instead.
                        model.errorTypeEvent.value = errorType
                    } else {
                        model.errorMsgEvent.value = R.string.station_peak_time_page_charger_no_charger_found
                    }
                }
                .complete { model.setLoading(null, false) })
    }


    /**
     * Looks up a registration plan by currency id together with the station owner's default driver
     * plan id. On a hit, it stores the plan, clears the station event and fires
     * billingPlanSelectedEvent. A null result posts the generic network error and leaves the
     * station event as it was.
     */
    private fun selectBillingPlan(vm: HomePageVM, preselectedCurrencyId: Long, stationDto: StationDto) {
        val plan = vm.billingPlanService.findRegistrationBillingPlanById(preselectedCurrencyId, stationDto.stationOwnerDefaultDriverPlanId)
        if (plan != null) {
            vm.customerRegistrationService.setSelectedBillingPlan(plan)
            vm.stationEvent.value = null
            vm.billingPlanSelectedEvent.value = Unit
        }
        else
            vm.errorMsgEvent.value = R.string.network_default_error_text
    }

    /**
     * The gate reads the station held in stationEvent, not the parameter: when that value is null
     * or its owner id is not positive, nothing happens. Otherwise the first available currency
     * becomes the preselection, and a plan is chosen from cached or freshly fetched plans.
     */
    fun startRegisterByHost(stationDto: StationDto) {
        // only when the current station has a station owner
        if (ObjUtil.isPositive(stationEvent.value?.stationOwnerId)) {
            customerRegistrationService.apply {
                // Each assignment runs only when the registration form already has a customer
                // detail object; without one, the owner id and name are not recorded.
                customerRegistrationFormDto.customerDetailDto?.let {
                    it.stationOwnerId = stationDto.stationOwnerId
                }
                customerRegistrationFormDto.customerDetailDto?.let {
                    it.stationOwnerName = stationDto.stationOwnerName
                }
                // No error step is attached here. A null or empty currency list changes nothing
                // apart from the progress events, because only the first currency is used.
                findAvailableCurrencies( VMApiCallback<List<BillingSpCurrencyDto>>()
                        .progress { progressEvent.value = ProgressEvent(true, R.string.common_loading, R.string.fragment_register_plans_fetching) }
                        .success { currenciesList ->
                            currenciesList?.firstOrNull()?.let { billingCurrency ->
                                customerRegistrationService.setPreselectedCountryIso3(billingCurrency.countryISO3Code)
                                customerRegistrationService.setPreselectedCountryIso2(billingCurrency.countryISO2Code)
                                // Stored before any plan fetch because the fetch's success step
                                // reads preselectedCurrencyId back from the service instead of
                                // using billingCurrency.
                                customerRegistrationService.setPreselectedCurrencyId(billingCurrency.id)
                                // A null cache entry means plans for this currency have not been
                                // loaded, so they are fetched by currency and country id. Any
                                // cached list, even an empty one, skips the fetch.
                                if (billingPlanService.getRegistrationBillingPlans(billingCurrency.id) == null) {
                                    billingPlanService.findRegistrationBillingPlansByCurrency(billingCurrency.id!!,
                                            billingCurrency.countryId!!,
                                            VMApiCallback<List<BillingPlanDto>>()
                                                    .progress { progressEvent.value = ProgressEvent(true, R.string.common_loading, R.string.fragment_register_plans_fetching) }
                                                    .success {
                                                        // Uses whatever station stationEvent holds when the
                                                        // fetch returns; if it was cleared in the meantime,
                                                        // no plan is selected.
                                                        stationEvent.value?.let {
                                                            val preselectedCurrencyId = customerRegistrationService.preselectedCurrencyId
                                                            selectBillingPlan(this@HomePageVM, preselectedCurrencyId!!.toLong(), it)
                                                        }
                                                    }
                                                    .error { errorType, errorMessage ->
                                                        if (errorType == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                                                            errorTypeEvent.value = errorType
                                                        } else {
                                                            errorMsgEvent.value = R.string.fragment_register_plans_fetching_error
                                                        }
                                                    }
                                                    .complete { progressEvent.value = ProgressEvent(false, null, null) }
                                    )
                                } else {
                                    // The cached path uses the stationDto parameter and the
                                    // currency's own id, and does nothing if that id is null.
                                    billingCurrency.id?.let {
                                        selectBillingPlan(this@HomePageVM, it.toLong(), stationDto)
                                    }
                                }
                            }
                        }
                        .complete { progressEvent.value = ProgressEvent(false, null, null) }
                )
            }
        }
    }

    /**
     * Set loading state in this VM and post a matching progress event
     * @param loadingTextId Id of string to show in loading dialog, or null
     * @param enable whether loading is shown
     */
    fun setLoading(loadingTextId: Int?, enable: Boolean) {
        // Example: enable = true shows progress, hides the content flag and posts
        // ProgressEvent(true, loadingTextId, null); false reverses all four.
        loading.value = enable
        progressVisibility.value = enable.toVisibility()
        notLoadingVisibility.value = (!enable).toVisibility()
        progressEvent.value = ProgressEvent(enable, loadingTextId, null)
    }

    override fun initialize(context: Context, savedInstanceState: Bundle?) {
        // Paired with the unsubscribe in onCleared.
        eventBus.subscribe(this)

        loginButtonText.value = context.getString(R.string.login_btn_login)

        updateHomeLinks(this)
        // Only place reservations are read, since the text needs a Context; refresh cannot update
        // them.
        updateReservations(this, context)
        updatePlanLogo(this)
        updateLoginVisibility(this)
        updateWorkplaceVisibility(this)
        updateHomeLinks(this)
        updateFilterIcon(this)

        // From here on, any preference change re-runs updateFilterIcon through
        // onSharedPreferenceChanged.
        driverPreferencesService.registerOnSharedPreferencesChangedListener(this)
    }

    /**
     * Re-reads the state the page shows from the configuration, the session and the filters.
     */
    fun refresh() {
        // Leaves reservations and the login button text as they were, since both need a Context.
        updateHomeLinks(this)
        updatePlanLogo(this)
        updateLoginVisibility(this)
        updateWorkplaceVisibility(this)
        updateFilterIcon(this)
    }

    override fun onCleared() {
        super.onCleared()

        // Drops both registrations made in initialize, so bus messages and preference changes no
        // longer reach a cleared VM.
        eventBus.unsubscribe(this)
        driverPreferencesService.unregisterOnSharedPreferencesChangedListener(this)
    }

    /**
     * The map link and its button follow the same setting, so they always share one visibility.
     */
    private fun updateHomeLinks(vm: HomePageVM) {
        val showQrCode = configurationManager.isShowQrCodeInHomepage
        val mapLinkShowedOnHomePage = configurationManager.isMapLinkShowedOnHomePage
        vm.qrCodeVisibility.value = (showQrCode).toVisibility()
        vm.mapLinkVisibility.value = (mapLinkShowedOnHomePage).toVisibility()
        vm.mapLinkButtonVisibility.value = (mapLinkShowedOnHomePage).toVisibility()
    }

    /**
     * A count of zero only hides the section and leaves the text and the extra flag at their
     * earlier values. Example: a count of 3 shows the section, takes the text from the closest
     * reservation (empty when there is none) and shows the extra flag; a count of 1 hides the
     * extra flag.
     */
    fun updateReservations(vm: HomePageVM, context: Context) {
        val reservationCount = vm.reservationService.reservationsCount
        if (reservationCount == 0) {
            vm.reservationsVisibility.value = View.GONE
        } else {
            vm.reservationsVisibility.value = View.VISIBLE
            vm.reservationText.value = vm.reservationService.closestReservation?.resolveReservationText(context) ?: ""
            if (reservationCount > 1) {
                vm.extraReservationsVisibility.value = View.VISIBLE
            } else {
                vm.extraReservationsVisibility.value = View.GONE
            }
        }
    }

    /**
     * Returns early without clearing planLogoUrl when the wallet is missing, its logo name is
     * blank, or the configuration turns dynamic logos off. Example: service provider 7 with logo
     * "plan.png" yields the server URL followed by "/apiServer/images/7/plan.png".
     */
    private fun updatePlanLogo(vm: HomePageVM) {
        val wallet = vm.customerBillingAccountService.walletDto
        val logoIsNotInWallet = wallet?.dynamicPlanLogo.isNullOrBlank()
        if (logoIsNotInWallet || !vm.configurationManager.isDynamicPlanLogoShowed())
            return
        vm.planLogoUrl.value = String.format("%s/apiServer/images/%d/%s", vm.apiService.apiServerUrl, vm.serviceProviderManager.serviceProviderId, wallet?.dynamicPlanLogo)
    }

    private fun updateFilterIcon(vm: HomePageVM) {
        // Default filters count as "filter off": the off icon is used and the off indicator is
        // hidden. Any non-default filter switches to ic_filter and shows the indicator.
        val isFilterOff = vm.driverPreferencesService.hasDefaultFilters()
        vm.filterIconRes.value = if (isFilterOff) R.drawable.ic_filter_off_mod
        else R.drawable.ic_filter
        vm.filterOffVisibility.value = (!isFilterOff).toVisibility()
    }

    // Updates all visibility params based of different session/login states
    private fun updateWorkplaceVisibility(vm: HomePageVM) {
        val isGuest = !vm.authService.isLoggedIn
        val workplaceMode = vm.configurationManager.isAppWorkplaceMode
        val hasAnonymousSession = vm.anonymousSessionService.hasAnonymousSession()

        // For a guest in workplace mode, the anonymous session decides the flags. With a session,
        // the anonymous flag is shown, while the guest, workplace-session and sign-up-info flags
        // are hidden; without one, these are reversed. Both workplace flags are hidden either way.
        if (isGuest && workplaceMode) {
            vm.guestVisibility.value = (!hasAnonymousSession).toVisibility()
            vm.anonymousSessionVisibility.value = hasAnonymousSession.toVisibility()
            vm.workplaceSessionVisibility.value = (!hasAnonymousSession).toVisibility()
            vm.signUpInfoVisibility.value = (!hasAnonymousSession).toVisibility()
            vm.workplaceVisibility.value = View.GONE
            vm.workplaceExtraVisibility.value = View.GONE
        } else {
            // This branch leaves signUpInfoVisibility and workplaceExtraVisibility at their
            // earlier values.
            vm.workplaceSessionVisibility.value = View.GONE
            vm.workplaceVisibility.value = View.VISIBLE
            vm.anonymousSessionVisibility.value = View.VISIBLE
            vm.guestVisibility.value = View.GONE
        }
        vm.refreshEvent.value = Unit
    }

    private fun updateLoginVisibility(vm: HomePageVM) {
        // The two flags are always set as opposites from the same read.
        val isLoggedIn = vm.authService.isLoggedIn
        vm.loggedInVisibility.value = (isLoggedIn).toVisibility()

        val isLoggedOut = !isLoggedIn
        vm.loggedOutVisibility.value = (isLoggedOut).toVisibility()
    }

    /**
     * The key is ignored: any preference change re-evaluates only the filter icon.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        updateFilterIcon(this)
    }
}
