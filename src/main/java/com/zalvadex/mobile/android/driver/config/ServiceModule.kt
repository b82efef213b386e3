/*
 * Builds each service the driver app uses, from the shared MBassador event bus, the ApiService,
 * the Android Context and other services passed in as parameters. Most methods only call a
 * constructor. Those that take a MembersInjector build the object first and then fill its injected
 * members, and ApiService alone also gets postInject after that. Two methods choose between a
 * site-based and a station-based map service by reading ConfigurationManager.isMapDisplaySiteMode
 * at call time. Two nullable fields memoise the in-bounds services so that repeated calls hand
 * back one instance.
 */
package com.zalvadex.mobile.android.driver.config

import android.content.Context
import com.zalvadex.mobile.android.core.service.AndroidSystemPreferencesService
import com.zalvadex.mobile.android.core.service.AndroidWebSocketService
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.OldStationService
import com.zalvadex.mobile.android.driver.service.AndroidAnonymousSessionService
import com.zalvadex.mobile.android.driver.service.AndroidBillingSPGlobalProductPricesService
import com.zalvadex.mobile.android.driver.service.AndroidCarModelManufacturerService
import com.zalvadex.mobile.android.driver.service.AndroidCustomerBillingAccountService
import com.zalvadex.mobile.android.driver.service.AndroidCustomerRegistrationService
import com.zalvadex.mobile.android.driver.service.AndroidDriverPreferencesService
import com.zalvadex.mobile.android.driver.service.AndroidPaymentMethodService
import com.zalvadex.mobile.android.driver.service.AndroidStateService
import com.zalvadex.mobile.android.driver.service.NavigatorService
import com.zalvadex.mobile.android.driver.service.analitics.AndroidAnalyticsService
import com.zalvadex.mobile.android.driver.service.map.AndroidSiteInBoundsPagingService
import com.zalvadex.mobile.android.driver.service.map.AndroidSiteInBoundsService
import com.zalvadex.mobile.android.driver.service.map.AndroidStationInBoundsPagingService
import com.zalvadex.mobile.android.driver.service.map.AndroidStationInBoundsService
import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenGatewayService
import com.zalvadex.mobile.android.paymentMethods.braintree.BrainTreeGatewayService
import com.zalvadex.mobile.android.paymentMethods.stripe.StripeGatewayService
import com.zalvadex.mobile.core.event.Event
import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.service.AnalyticsService
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.DataEncrypter
import com.zalvadex.mobile.core.service.LocationService
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.core.service.SystemPreferencesService
import com.zalvadex.mobile.core.service.WebSocketService
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService
import com.zalvadex.mobile.driver.core.service.BillingPlanService
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService
import com.zalvadex.mobile.driver.core.service.CarModelManufacturerServiceOld
import com.zalvadex.mobile.driver.core.service.CardService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.CouponService
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService
import com.zalvadex.mobile.driver.core.service.CustomerCarServiceOld
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService
import com.zalvadex.mobile.driver.core.service.NearestStationService
import com.zalvadex.mobile.driver.core.service.NearestStationServiceImpl
import com.zalvadex.mobile.driver.core.service.OldBillingTransactionService
import com.zalvadex.mobile.driver.core.service.OldCustomerDetailService
import com.zalvadex.mobile.driver.core.service.OldInBoundsPagingService
import com.zalvadex.mobile.driver.core.service.OldInBoundsService
import com.zalvadex.mobile.driver.core.service.PaymentMethodService
import com.zalvadex.mobile.driver.core.service.QueueService
import com.zalvadex.mobile.driver.core.service.ReservationService
import com.zalvadex.mobile.driver.core.service.StateService
import com.zalvadex.mobile.driver.core.service.StatementService
import com.zalvadex.mobile.driver.core.service.StationChargeTransactionService
import com.zalvadex.mobile.driver.core.service.UserRequestedEventService
import com.zalvadex.mobile.driver.core.service.UserRequestedEventServiceImpl
import dagger.MembersInjector
import javax.inject.Singleton
import net.engio.mbassy.bus.MBassador

/**
 * Declared open so a subclass can extend it; provideDriverPreferencesService is the only method
 * also marked open, so it is the one provider a subclass can override.
 */
open class ServiceModule {

    var stationInPagingService: OldInBoundsPagingService<StationDto>? = null
    /**
     * Cache for provideSiteInBoundsService: null until that method first runs, then the instance
     * it built, which every later call returns instead of constructing another.
     */
    var siteInBoundsService: AndroidSiteInBoundsService? = null
    var siteInBoundsPagingService: OldInBoundsPagingService<SiteListDataDto>? = null
    /**
     * Cache for provideStationInBoundsService, following the same rule as siteInBoundsService:
     * null before the first call, then the one instance it returns.
     */
    var stationInBoundsService: AndroidStationInBoundsService? = null

    /**
     * Wraps the shared event bus in the Android analytics implementation and returns it as the
     * AnalyticsService interface.
     */
    @Singleton
    fun provideAnalyticsService(eventService: MBassador<Event<*>>): AnalyticsService {
        return AndroidAnalyticsService(eventService)
    }

    @Singleton
    fun provideAnonymousSessionService(context: Context): AnonymousSessionService {
        return AndroidAnonymousSessionService(context)
    }

    /**
     * Runs three steps in a fixed order: construct with Context and bus, inject members, then
     * postInject. postInject comes last, so any injected field it reads is already set, and the
     * service is returned only after all three steps.
     */
    @Singleton
    fun provideApiService(context: Context, eventService: MBassador<Event<*>>,
                          membersInjector: MembersInjector<ApiService>): ApiService {
        val service = ApiService(context, eventService)
        membersInjector.injectMembers(service)
        service.postInject()
        return service
    }

    /**
     * Takes a finished ApiService, so the ApiService provider, including its postInject, has
     * completed before this constructor runs; after construction only member injection follows,
     * with no further hook.
     */
    @Singleton
    fun provideAuthenticationService(apiService: ApiService, eventService: MBassador<Event<*>>,
                                     injector: MembersInjector<AuthenticationService>):
            AuthenticationService {
        val service = AuthenticationService(apiService, eventService)
        injector.injectMembers(service)
        return service
    }

    /**
     * Takes CustomerBillingAccountService as an argument, so that service is built and
     * member-injected by its own provider before the billing plan service is constructed.
     */
    @Singleton
    fun provideBillingPlanService(eventService: MBassador<Event<*>>,
                                  apiService: ApiService,
                                  customerBillingAccountService: CustomerBillingAccountService):
            BillingPlanService {
        return BillingPlanService(eventService, apiService,
                customerBillingAccountService)
    }

    @Singleton
    fun provideBillingSPGlobalProductPricesService(eventService: MBassador<Event<*>>):
            BillingSPGlobalProductPricesService {
        return AndroidBillingSPGlobalProductPricesService(eventService)
    }

    /**
     * Returns the concrete OldBillingTransactionService class rather than an interface, and
     * performs no member injection after construction.
     */
    @Singleton
    fun provideBillingTransactionService(eventService: MBassador<Event<*>>,
                                         apiService: ApiService): OldBillingTransactionService {
        return OldBillingTransactionService(eventService, apiService)
    }

    /**
     * Constructs the gateway from ApiService, then injects its members, so its injected fields are
     * filled before any caller receives it.
     */
    @Singleton
    fun provideBrainTreeGatewayService(context: Context, apiService: ApiService,
                                       membersInjector: MembersInjector<BrainTreeGatewayService>):
            BrainTreeGatewayService {
        val service = BrainTreeGatewayService(apiService)
        membersInjector.injectMembers(service)
        return service
    }

    /**
     * Same pattern as the gateway providers: build, inject members, return. The card service
     * therefore never leaves this method with unfilled injected fields.
     */
    @Singleton
    fun provideCardService(eventService: MBassador<Event<*>>, apiService: ApiService,
                           membersInjector: MembersInjector<CardService>):
            CardService {
        val service = CardService(eventService, apiService)
        membersInjector.injectMembers(service)
        return service
    }

    @Singleton
    fun provideConfigurationManager(eventService: MBassador<Event<*>>): ConfigurationManager {
        return ConfigurationManager(eventService)
    }

    /**
     * Needs only ApiService; no bus and no injection, so it is the smallest dependency set among
     * the providers here.
     */
    @Singleton
    fun provideCouponService(apiService: ApiService): CouponService {
        return CouponService(apiService)
    }

    /**
     * The injector is typed to the CustomerBillingAccountService interface, so a Dagger
     * MembersInjector fills the members known to that type and its supertypes, not those declared
     * only on the Android subclass.
     */
    @Singleton
    fun provideCustomerBillingAccountService(context: Context, eventService: MBassador<Event<*>>,
                                             apiService:
                                             ApiService,
                                             membersInjector: MembersInjector<CustomerBillingAccountService>):
            CustomerBillingAccountService {
        val service = AndroidCustomerBillingAccountService(context, eventService, apiService)
        membersInjector.injectMembers(service)
        return service
    }

    /**
     * Depends on AuthenticationService, which in turn needs ApiService, so this chains after both
     * of those providers.
     */
    @Singleton
    fun provideCustomerDetailService(eventService: MBassador<Event<*>>,
                                     apiService:
                                     ApiService,
                                     authenticationService: AuthenticationService):
            OldCustomerDetailService {
        return OldCustomerDetailService(eventService, apiService, authenticationService)
    }

    /**
     * Same typed-injector rule as the billing account provider: the Android subclass is built, but
     * only members visible through CustomerRegistrationService are injected.
     */
    @Singleton
    fun provideCustomerRegistrationService(context: Context, eventService: MBassador<Event<*>>,
                                           apiService:
                                           ApiService,
                                           membersInjector:
                                           MembersInjector<CustomerRegistrationService>):
            CustomerRegistrationService {
        val service = AndroidCustomerRegistrationService(context, eventService, apiService)
        membersInjector.injectMembers(service)
        return service
    }

    /**
     * The only open provider, so a subclass may return a different DriverPreferencesService. The
     * DataEncrypter is handed to the implementation exactly as the system preferences provider
     * does.
     */
    @Singleton
    open fun provideDriverPreferencesService(context: Context,
                                        eventService:
                                        MBassador<Event<*>>, dataEncrypter: DataEncrypter):
            DriverPreferencesService {
        return AndroidDriverPreferencesService(context, eventService, dataEncrypter)
    }

    fun provideInBoundsPagingService(configurationManager: ConfigurationManager,
                                     context: Context, eventService: MBassador<Event<*>>,
                                     apiService:
                                     ApiService,
                                     driverPreferencesService: DriverPreferencesService,
                                     locationService: LocationService,
                                     serviceProviderManager: ServiceProviderManager):
            OldInBoundsPagingService<out PersistentEntityDto> {

        // The mode is read on every call, so a change in ConfigurationManager between calls
        // switches which implementation the next call returns.
        return if (configurationManager.isMapDisplaySiteMode)
            provideSiteInBoundsPagingService(context, eventService, apiService,
                    driverPreferencesService, locationService, configurationManager,
                    serviceProviderManager)
        else
            provideStationInBoundsPagingService(context, eventService, apiService,
                    driverPreferencesService, locationService, configurationManager,
                    serviceProviderManager)

    }

    /**
     * Also unscoped, but both methods it delegates to memoise in fields, so each mode yields a
     * single instance. If the mode flips, the other type is built or its cached copy is returned,
     * and both caches stay filled.
     */
    fun provideInBoundsService(eventService: MBassador<Event<*>>, apiService: ApiService,
                               configurationManager: ConfigurationManager,
                               membersInjector: MembersInjector<OldInBoundsService>): OldInBoundsService {
        return if (configurationManager.isMapDisplaySiteMode)
            provideSiteInBoundsService(eventService, apiService, membersInjector)
        else
            provideStationInBoundsService(eventService, apiService, membersInjector)
    }

    /**
     * Builds the navigator from Context and bus, then injects it; the service is returned as its
     * concrete NavigatorService class.
     */
    @Singleton
    fun provideNavigatorService(context: Context, eventService: MBassador<Event<*>>,
                                membersInjector: MembersInjector<NavigatorService>): NavigatorService {
        val service = NavigatorService(context, eventService)
        membersInjector.injectMembers(service)
        return service
    }

    /**
     * The only provider that takes WebSocketService and AnonymousSessionService, so those two
     * providers must complete before this implementation is constructed.
     */
    @Singleton
    fun provideNearestStationService(apiService: ApiService,
                                     webSocketService: WebSocketService,
                                     anonymousSessionService: AnonymousSessionService):
            NearestStationService {
        return NearestStationServiceImpl(apiService, webSocketService, anonymousSessionService)
    }

    /**
     * Returns the Android implementation behind the CarModelManufacturerServiceOld type, built
     * from the bus and ApiService with no injection.
     */
    @Singleton
    fun provideOldCarModelManufacturerService(eventService: MBassador<Event<*>>,
                                              apiService:
                                              ApiService): CarModelManufacturerServiceOld {
        return AndroidCarModelManufacturerService(eventService, apiService)
    }

    /**
     * Needs AuthenticationService as well as ApiService, so it sits after both in the construction
     * order.
     */
    @Singleton
    fun provideOldCustomerCarService(eventService: MBassador<Event<*>>,
                                     apiService: ApiService,
                                     authenticationService: AuthenticationService):
            CustomerCarServiceOld {
        return CustomerCarServiceOld(eventService, apiService, authenticationService)
    }

    /**
     * Unlike the BrainTree provider, this passes Context to the gateway constructor, then injects
     * members before returning.
     */
    @Singleton
    fun providePaymentAdyenGatewayService(context: Context, apiService: ApiService,
                                          membersInjector: MembersInjector<AdyenGatewayService>):
            AdyenGatewayService {
        val service = AdyenGatewayService(context, apiService)
        membersInjector.injectMembers(service)
        return service
    }

    /**
     * Built from Context and ConfigurationManager only; it takes neither ApiService nor the event
     * bus.
     */
    @Singleton
    fun providePaymentGatewayService(context: Context,
                                     configurationManager: ConfigurationManager):
            PaymentGatewayService {
        return PaymentGatewayService(context, configurationManager)
    }

    /**
     * Note the argument order differs from its neighbours: the constructor takes Context,
     * ApiService, then the bus. Members are injected through the PaymentMethodService-typed
     * injector.
     */
    @Singleton
    fun providePaymentMethodService(context: Context, apiService: ApiService,
                                    eventService: MBassador<Event<*>>,
                                    membersInjector: MembersInjector<PaymentMethodService>):
            PaymentMethodService {
        val service = AndroidPaymentMethodService(context, apiService, eventService)
        membersInjector.injectMembers(service)
        return service
    }

    /**
     * Reads the queueApi property from ApiService once, at build time, and hands QueueService only
     * that object rather than the whole ApiService.
     */
    @Singleton
    fun provideQueueService(apiService: ApiService): QueueService {
        return QueueService(apiService.queueApi)
    }

    /**
     * Constructor order here is ApiService, AuthenticationService, bus, which differs from the
     * bus-first order used by most providers.
     */
    @Singleton
    fun provideReservationService(apiService: ApiService,
                                  authenticationService: AuthenticationService, eventService: MBassador<Event<*>>):
            ReservationService {
        return ReservationService(apiService, authenticationService, eventService)
    }

    /**
     * The manager built here is passed as a parameter into the state service and both in-bounds
     * paging providers.
     */
    @Singleton
    fun provideServiceProviderManager(eventService: MBassador<Event<*>>): ServiceProviderManager {
        return ServiceProviderManager(eventService)
    }

    @Singleton
    fun provideSiteInBoundsPagingService(context: Context, eventService: MBassador<Event<*>>,
                                         apiService: ApiService,
                                         driverPreferencesService:
                                         DriverPreferencesService,
                                         locationService: LocationService,
                                         configurationManager: ConfigurationManager,
                                         serviceProviderManager: ServiceProviderManager):
            OldInBoundsPagingService<SiteListDataDto> {
        return AndroidSiteInBoundsPagingService(context, eventService, apiService,
                driverPreferencesService, locationService,
                configurationManager, serviceProviderManager)
    }

    @Singleton
    fun provideSiteInBoundsService(eventService: MBassador<Event<*>>, apiService: ApiService,
                                   membersInjector: MembersInjector<OldInBoundsService>):
            AndroidSiteInBoundsService {
        // On the first call the field is null, so a new service is built, stored, then
        // member-injected; later calls return the stored instance and ignore their arguments. The
        // injector is typed to OldInBoundsService, so it fills the members that type declares.
        return siteInBoundsService
                ?:
                AndroidSiteInBoundsService(eventService, apiService)
                        .apply {
                            // The field is assigned before injection, so the instance counts as
                            // cached from this point on.
                            siteInBoundsService = this
                            membersInjector.injectMembers(this)
                        }
    }

    /**
     * Combines the bus, ApiService and the shared ServiceProviderManager into the Android
     * StateService implementation.
     */
    @Singleton
    fun provideStateService(eventService: MBassador<Event<*>>,
                            apiService: ApiService,
                            serviceProviderManager: ServiceProviderManager):
            StateService {
        return AndroidStateService(eventService, apiService,
                serviceProviderManager)
    }

    /**
     * Plain construction from bus and ApiService; the concrete StatementService class is the
     * returned type.
     */
    @Singleton
    fun provideStatementService(eventService: MBassador<Event<*>>,
                                apiService: ApiService): StatementService {
        return StatementService(eventService, apiService)
    }

    /**
     * Same three inputs as the reservation provider, but passed bus first: bus, ApiService, then
     * AuthenticationService.
     */
    @Singleton
    fun provideStationChargeTransactionService(eventService: MBassador<Event<*>>,
                                               apiService:
                                               ApiService,
                                               authenticationService: AuthenticationService):
            StationChargeTransactionService {
        return StationChargeTransactionService(eventService, apiService,
                authenticationService)
    }

    /**
     * Station counterpart of the site paging provider, with identical parameters. When reached
     * through provideInBoundsPagingService it is called directly, so a new instance is built each
     * time.
     */
    @Singleton
    fun provideStationInBoundsPagingService(context: Context, eventService: MBassador<Event<*>>,
                                            apiService: ApiService,
                                            driverPreferencesService:
                                            DriverPreferencesService,
                                            locationService: LocationService,
                                            configurationManager: ConfigurationManager,
                                            serviceProviderManager: ServiceProviderManager):
            OldInBoundsPagingService<StationDto> {
        return AndroidStationInBoundsPagingService(context, eventService, apiService,
                driverPreferencesService, locationService,
                configurationManager, serviceProviderManager)
    }

    @Singleton
    fun provideStationInBoundsService(eventService: MBassador<Event<*>>, apiService: ApiService,
                                      membersInjector: MembersInjector<OldInBoundsService>):
            AndroidStationInBoundsService {
        // Mirrors provideSiteInBoundsService: returns the cached instance if set, otherwise
        // builds, caches and then injects through the OldInBoundsService-typed injector.
        return stationInBoundsService
                ?:
                AndroidStationInBoundsService(eventService,
                        apiService)
                        .apply {
                            stationInBoundsService = this
                            membersInjector.injectMembers(this)
                        }
    }

    /**
     * The injector is typed to OldStationService itself, so every injectable member of this
     * concrete class is filled.
     */
    @Singleton
    fun provideStationService(eventService: MBassador<Event<*>>, apiService: ApiService,
                              membersInjector: MembersInjector<OldStationService>): OldStationService {
        val service = OldStationService(eventService, apiService)
        membersInjector.injectMembers(service)
        return service
    }

    /**
     * Same shape as the Adyen provider: Context and ApiService go into the constructor, then
     * members are injected.
     */
    @Singleton
    fun provideStripeGatewayService(context: Context, apiService: ApiService,
                                    membersInjector: MembersInjector<StripeGatewayService>):
            StripeGatewayService {
        val service = StripeGatewayService(context, apiService)
        membersInjector.injectMembers(service)
        return service
    }

    /**
     * Takes the same inputs as provideDriverPreferencesService, including DataEncrypter, but
     * unlike that method it cannot be overridden.
     */
    @Singleton
    fun provideSystemPreferencesService(context: Context,
                                        eventService: MBassador<Event<*>>,
                                        dataEncrypter: DataEncrypter):
            SystemPreferencesService {
        return AndroidSystemPreferencesService(context, eventService, dataEncrypter)
    }

    fun provideUserRequestedEventService(apiService: ApiService): UserRequestedEventService {
        return UserRequestedEventServiceImpl(apiService)
    }

    /**
     * The injector is typed to the WebSocketService interface, so only members visible through
     * that type are filled on the Android implementation; the result feeds
     * provideNearestStationService.
     */
    @Singleton
    fun provideWebSocketService(context: Context, eventService: MBassador<Event<*>>,
                                membersInjector: MembersInjector<WebSocketService>): WebSocketService {
        val service = AndroidWebSocketService(context, eventService)
        membersInjector.injectMembers(service)
        return service
    }
}
