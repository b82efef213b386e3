/*
 * Builds HomePageVM instances through the javax.inject Provider contract. The constructor hands in
 * fourteen Providers, one for each view model constructor argument, and they are kept in public
 * final fields. Each get() call asks every one of them for a value and passes the results, by
 * position, into a new HomePageVM. The factory holds no other state, so whether two view models
 * share a service object is decided by the Providers supplied, not here.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home;

import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.OldStationService;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService;
import com.zalvadex.mobile.driver.core.service.BillingPlanService;
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;
import com.zalvadex.mobile.driver.core.service.ReservationService;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class HomePageVM_Factory implements Provider<HomePageVM> {
  /**
   * get() is the only code here that reads these fields. They are public and final, so other code
   * can read a Provider but cannot replace it after construction.
   */
  public final Provider<ReservationService> reservationServiceProvider;

  public final Provider<OldStationService> oldStationServiceProvider;

  /**
   * The bus is parameterised on Event<?>. Generic types are invariant, so this Provider must yield
   * exactly MBassador<Event<?>>, and a bus declared for a narrower event type will not compile
   * here.
   */
  public final Provider<MBassador<Event<?>>> messageBusProvider;

  public final Provider<ConfigurationManager> configurationManagerProvider;

  public final Provider<CustomerBillingAccountService> customerBillingAccountServiceProvider;

  public final Provider<ApiService> apiServiceProvider;

  public final Provider<ServiceProviderManager> serviceProviderManagerProvider;

  public final Provider<AuthenticationService> authenticationServiceProvider;

  public final Provider<BillingSPGlobalProductPricesService> billingSPGlobalProductPricesServiceProvider;

  public final Provider<AnonymousSessionService> anonymousSessionServiceProvider;

  public final Provider<PaymentMethodService> paymentMethodServiceProvider;

  public final Provider<DriverPreferencesService> driverPreferencesServiceProvider;

  public final Provider<CustomerRegistrationService> customerRegistrationServiceProvider;

  public final Provider<BillingPlanService> billingPlanServiceProvider;

  /**
   * Parameter order matches both the field order and the HomePageVM argument order. No argument is
   * null-checked, so a missing Provider only fails later, with a NullPointerException when get()
   * reaches it.
   */
  public HomePageVM_Factory(
      Provider<ReservationService> reservationServiceProvider,
      Provider<OldStationService> oldStationServiceProvider,
      Provider<MBassador<Event<?>>> messageBusProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<CustomerBillingAccountService> customerBillingAccountServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<ServiceProviderManager> serviceProviderManagerProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<BillingSPGlobalProductPricesService> billingSPGlobalProductPricesServiceProvider,
      Provider<AnonymousSessionService> anonymousSessionServiceProvider,
      Provider<PaymentMethodService> paymentMethodServiceProvider,
      Provider<DriverPreferencesService> driverPreferencesServiceProvider,
      Provider<CustomerRegistrationService> customerRegistrationServiceProvider,
      Provider<BillingPlanService> billingPlanServiceProvider) {
    this.reservationServiceProvider = reservationServiceProvider;
    this.oldStationServiceProvider = oldStationServiceProvider;
    this.messageBusProvider = messageBusProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.customerBillingAccountServiceProvider = customerBillingAccountServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.serviceProviderManagerProvider = serviceProviderManagerProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.billingSPGlobalProductPricesServiceProvider = billingSPGlobalProductPricesServiceProvider;
    this.anonymousSessionServiceProvider = anonymousSessionServiceProvider;
    this.paymentMethodServiceProvider = paymentMethodServiceProvider;
    this.driverPreferencesServiceProvider = driverPreferencesServiceProvider;
    this.customerRegistrationServiceProvider = customerRegistrationServiceProvider;
    this.billingPlanServiceProvider = billingPlanServiceProvider;
  }

  @SuppressWarnings("generics")
  @Override
  public final HomePageVM get() {
    // Java evaluates the arguments left to right, so the Providers are called in field order. If
    // one throws, the ones before it have already run and no view model is built. Adding a
    // dependency means a new field, a new constructor parameter and a new argument here, all at
    // the same position.
    return new HomePageVM(reservationServiceProvider.get(), oldStationServiceProvider.get(), messageBusProvider.get(), configurationManagerProvider.get(), customerBillingAccountServiceProvider.get(), apiServiceProvider.get(), serviceProviderManagerProvider.get(), authenticationServiceProvider.get(), billingSPGlobalProductPricesServiceProvider.get(), anonymousSessionServiceProvider.get(), paymentMethodServiceProvider.get(), driverPreferencesServiceProvider.get(), customerRegistrationServiceProvider.get(), billingPlanServiceProvider.get());
  }
}
