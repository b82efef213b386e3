/*
 * Fills a ProfilePageActivity's fields from fifteen Dagger providers. Four are for fields
 * inherited from InjectedActivity and eleven for the activity's own services, including an event
 * bus, configuration, authentication, API, state, pricing, registration and Picasso image loading.
 * The constructor and create only store the providers. injectMembers fetches one value from each
 * and writes them in a fixed order, using public static helpers for the subclass fields. Two
 * providers of ApplicationDisplayFactory feed the base-class and subclass fields of that name.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;
import com.zalvadex.mobile.driver.core.service.OldCustomerDetailService;
import com.zalvadex.mobile.driver.core.service.StateService;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ProfilePageActivity_MembersInjector implements MembersInjector<ProfilePageActivity> {
    /**
     * Feeds the locator field that injectMembers assigns directly, with no cast and no static
     * helper.
     */
    private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

    /**
     * Feeds the InjectedActivity copy of applicationDisplayFactory, which is reached through a
     * cast in injectMembers.
     */
    private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

    /**
     * Feeds the applicationDisplayFactory declared on ProfilePageActivity itself, which hides the
     * inherited field of the same name and type.
     */
    private final Provider<ApplicationDisplayFactory> injectedApplicationDisplayFactoryProvider;

    /**
     * Supplies an event bus typed for Event<?> messages, stored in the activity as eventService.
     */
    private final Provider<MBassador<Event<?>>> eventServiceProvider;

    private final Provider<ConfigurationManager> configurationManagerProvider;

    private final Provider<ServiceProviderManager> serviceProviderManagerProvider;

    /**
     * Supplies an OldCustomerDetailService, stored in the activity's customerDetailService field;
     * the provider and field names drop the Old prefix.
     */
    private final Provider<OldCustomerDetailService> customerDetailServiceProvider;

    private final Provider<AuthenticationService> authenticationServiceProvider;

    private final Provider<ApiService> apiServiceProvider;

    private final Provider<StateService> stateServiceProvider;

    private final Provider<BillingSPGlobalProductPricesService> billingSPGlobalProductPricesServiceProvider;

    private final Provider<CustomerRegistrationService> customerRegistrationServiceProvider;

    private final Provider<Picasso> picassoProvider;

    /**
     * Stores the fifteen providers without calling any of them, so no dependency is created until
     * injectMembers runs.
     */
    public ProfilePageActivity_MembersInjector(
            Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
            Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
            Provider<ApplicationDisplayFactory> injectedApplicationDisplayFactoryProvider,
            Provider<MBassador<Event<?>>> eventServiceProvider,
            Provider<ConfigurationManager> configurationManagerProvider,
            Provider<ServiceProviderManager> serviceProviderManagerProvider,
            Provider<OldCustomerDetailService> customerDetailServiceProvider,
            Provider<AuthenticationService> authenticationServiceProvider,
            Provider<ApiService> apiServiceProvider, Provider<StateService> stateServiceProvider,
            Provider<BillingSPGlobalProductPricesService> billingSPGlobalProductPricesServiceProvider,
            Provider<CustomerRegistrationService> customerRegistrationServiceProvider,
            Provider<Picasso> picassoProvider) {
        this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
        this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
        this.androidInjectorProvider = androidInjectorProvider;
        this.systemServiceLocatorProvider = systemServiceLocatorProvider;
        this.injectedApplicationDisplayFactoryProvider = injectedApplicationDisplayFactoryProvider;
        this.eventServiceProvider = eventServiceProvider;
        this.configurationManagerProvider = configurationManagerProvider;
        this.serviceProviderManagerProvider = serviceProviderManagerProvider;
        this.customerDetailServiceProvider = customerDetailServiceProvider;
        this.authenticationServiceProvider = authenticationServiceProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.stateServiceProvider = stateServiceProvider;
        this.billingSPGlobalProductPricesServiceProvider = billingSPGlobalProductPricesServiceProvider;
        this.customerRegistrationServiceProvider = customerRegistrationServiceProvider;
        this.picassoProvider = picassoProvider;
    }

    /**
     * Takes the parameters in the same order as the constructor. Two of them share the type
     * Provider<ApplicationDisplayFactory>, so swapping them would compile yet put each factory
     * into the other field.
     */
    public static MembersInjector<ProfilePageActivity> create(
            Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
            Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
            Provider<ApplicationDisplayFactory> injectedApplicationDisplayFactoryProvider,
            Provider<MBassador<Event<?>>> eventServiceProvider,
            Provider<ConfigurationManager> configurationManagerProvider,
            Provider<ServiceProviderManager> serviceProviderManagerProvider,
            Provider<OldCustomerDetailService> customerDetailServiceProvider,
            Provider<AuthenticationService> authenticationServiceProvider,
            Provider<ApiService> apiServiceProvider, Provider<StateService> stateServiceProvider,
            Provider<BillingSPGlobalProductPricesService> billingSPGlobalProductPricesServiceProvider,
            Provider<CustomerRegistrationService> customerRegistrationServiceProvider,
            Provider<Picasso> picassoProvider) {
        return new ProfilePageActivity_MembersInjector(applicationServiceLocatorProvider, applicationDisplayFactoryProvider, androidInjectorProvider, systemServiceLocatorProvider, injectedApplicationDisplayFactoryProvider, eventServiceProvider, configurationManagerProvider, serviceProviderManagerProvider, customerDetailServiceProvider, authenticationServiceProvider, apiServiceProvider, stateServiceProvider, billingSPGlobalProductPricesServiceProvider, customerRegistrationServiceProvider, picassoProvider);
    }

    /**
     * Calls get on every provider exactly once per call, so an unscoped binding yields new objects
     * for each activity injected. The four InjectedActivity fields come first, then the eleven
     * fields declared on ProfilePageActivity, through the static helpers.
     */
    @Override
    public void injectMembers(ProfilePageActivity instance) {
        // Assigned without a cast, so this writes whichever applicationServiceLocator field is
        // visible from the ProfilePageActivity type.
        instance.applicationServiceLocator = applicationServiceLocatorProvider.get();
        // The base class field is shadowed by the activity's own applicationDisplayFactory
        ((InjectedActivity) instance).applicationDisplayFactory = applicationDisplayFactoryProvider.get();
        instance.androidInjector = androidInjectorProvider.get();
        instance.systemServiceLocator = systemServiceLocatorProvider.get();
        // Runs after the base-class write and fills the subclass field from its own provider. If
        // the binding is unscoped, the two fields can hold different factory objects.
        injectApplicationDisplayFactory(instance, injectedApplicationDisplayFactoryProvider.get());
        injectEventService(instance, eventServiceProvider.get());
        injectConfigurationManager(instance, configurationManagerProvider.get());
        injectServiceProviderManager(instance, serviceProviderManagerProvider.get());
        injectCustomerDetailService(instance, customerDetailServiceProvider.get());
        injectAuthenticationService(instance, authenticationServiceProvider.get());
        injectApiService(instance, apiServiceProvider.get());
        injectStateService(instance, stateServiceProvider.get());
        injectBillingSPGlobalProductPricesService(instance, billingSPGlobalProductPricesServiceProvider.get());
        injectCustomerRegistrationService(instance, customerRegistrationServiceProvider.get());
        injectPicasso(instance, picassoProvider.get());
    }

    /**
     * Writes only the subclass field, so a caller outside injectMembers can set it without
     * touching the InjectedActivity copy. Like the other helpers, it does no null check.
     */
    public static void injectApplicationDisplayFactory(ProfilePageActivity instance,
            ApplicationDisplayFactory applicationDisplayFactory) {
        instance.applicationDisplayFactory = applicationDisplayFactory;
    }

    /**
     * Each static helper from here on assigns one field and nothing else, so a test or other
     * caller can set a single dependency. They keep no state, and their field writes do not read
     * one another.
     */
    public static void injectEventService(ProfilePageActivity instance,
            MBassador<Event<?>> eventService) {
        instance.eventService = eventService;
    }

    public static void injectConfigurationManager(ProfilePageActivity instance,
            ConfigurationManager configurationManager) {
        instance.configurationManager = configurationManager;
    }

    public static void injectServiceProviderManager(ProfilePageActivity instance,
            ServiceProviderManager serviceProviderManager) {
        instance.serviceProviderManager = serviceProviderManager;
    }

    public static void injectCustomerDetailService(ProfilePageActivity instance,
            OldCustomerDetailService customerDetailService) {
        instance.customerDetailService = customerDetailService;
    }

    public static void injectAuthenticationService(ProfilePageActivity instance,
            AuthenticationService authenticationService) {
        instance.authenticationService = authenticationService;
    }

    public static void injectApiService(ProfilePageActivity instance, ApiService apiService) {
        instance.apiService = apiService;
    }

    public static void injectStateService(ProfilePageActivity instance, StateService stateService) {
        instance.stateService = stateService;
    }

    /**
     * Sets the field that holds the global product prices service; only the value passed in is
     * stored, and nothing is fetched.
     */
    public static void injectBillingSPGlobalProductPricesService(ProfilePageActivity instance,
            BillingSPGlobalProductPricesService billingSPGlobalProductPricesService) {
        instance.billingSPGlobalProductPricesService = billingSPGlobalProductPricesService;
    }

    public static void injectCustomerRegistrationService(ProfilePageActivity instance,
            CustomerRegistrationService customerRegistrationService) {
        instance.customerRegistrationService = customerRegistrationService;
    }

    /**
     * Sets the Picasso image loader, which comes last in injectMembers; no earlier field write
     * depends on it.
     */
    public static void injectPicasso(ProfilePageActivity instance, Picasso picasso) {
        instance.picasso = picasso;
    }
}
