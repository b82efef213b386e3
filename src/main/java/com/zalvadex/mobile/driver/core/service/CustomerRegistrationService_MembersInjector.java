/*
 * Fills the seven injected public fields of an existing CustomerRegistrationService, implementing
 * dagger's MembersInjector. create stores one Provider per field. injectMembers then asks each
 * provider for a value and assigns it through a matching static inject method, in order from
 * authenticationService to configurationManager. The static inject methods can also be called on
 * their own to set a single field. Nothing here constructs the service; the instance must already
 * exist, and since the class is abstract it is a concrete subclass.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.TokenService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerRegistrationService_MembersInjector implements MembersInjector<CustomerRegistrationService> {
  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<TokenService> tokenServiceProvider;

  private final Provider<BillingSPGlobalProductPricesService> pricesServiceProvider;

  private final Provider<PaymentMethodService> paymentMethodServiceProvider;

  private final Provider<PaymentGatewayService> paymentGatewayServiceProvider;

  private final Provider<DriverPreferencesService> preferencesServiceProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  public CustomerRegistrationService_MembersInjector(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<TokenService> tokenServiceProvider,
      Provider<BillingSPGlobalProductPricesService> pricesServiceProvider,
      Provider<PaymentMethodService> paymentMethodServiceProvider,
      Provider<PaymentGatewayService> paymentGatewayServiceProvider,
      Provider<DriverPreferencesService> preferencesServiceProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.tokenServiceProvider = tokenServiceProvider;
    this.pricesServiceProvider = pricesServiceProvider;
    this.paymentMethodServiceProvider = paymentMethodServiceProvider;
    this.paymentGatewayServiceProvider = paymentGatewayServiceProvider;
    this.preferencesServiceProvider = preferencesServiceProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  /**
   * Returns the interface type, so callers depend only on MembersInjector; otherwise it is the
   * same as calling the constructor.
   */
  public static MembersInjector<CustomerRegistrationService> create(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<TokenService> tokenServiceProvider,
      Provider<BillingSPGlobalProductPricesService> pricesServiceProvider,
      Provider<PaymentMethodService> paymentMethodServiceProvider,
      Provider<PaymentGatewayService> paymentGatewayServiceProvider,
      Provider<DriverPreferencesService> preferencesServiceProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new CustomerRegistrationService_MembersInjector(authenticationServiceProvider, tokenServiceProvider, pricesServiceProvider, paymentMethodServiceProvider, paymentGatewayServiceProvider, preferencesServiceProvider, configurationManagerProvider);
  }

  /**
   * Each get happens on every call, so whether two injected instances share a service depends on
   * how each provider scopes its objects. A provider that throws stops the sequence and leaves the
   * later fields unset.
   */
  @Override
  public void injectMembers(CustomerRegistrationService instance) {
    injectAuthenticationService(instance, authenticationServiceProvider.get());
    injectTokenService(instance, tokenServiceProvider.get());
    injectPricesService(instance, pricesServiceProvider.get());
    injectPaymentMethodService(instance, paymentMethodServiceProvider.get());
    injectPaymentGatewayService(instance, paymentGatewayServiceProvider.get());
    injectPreferencesService(instance, preferencesServiceProvider.get());
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  /**
   * Plain field assignment; it overwrites any earlier value, and passing null clears the field.
   */
  public static void injectAuthenticationService(CustomerRegistrationService instance,
      AuthenticationService authenticationService) {
    instance.authenticationService = authenticationService;
  }

  public static void injectTokenService(CustomerRegistrationService instance,
      TokenService tokenService) {
    instance.tokenService = tokenService;
  }

  public static void injectPricesService(CustomerRegistrationService instance,
      BillingSPGlobalProductPricesService pricesService) {
    instance.pricesService = pricesService;
  }

  public static void injectPaymentMethodService(CustomerRegistrationService instance,
      PaymentMethodService paymentMethodService) {
    instance.paymentMethodService = paymentMethodService;
  }

  public static void injectPaymentGatewayService(CustomerRegistrationService instance,
      PaymentGatewayService paymentGatewayService) {
    instance.paymentGatewayService = paymentGatewayService;
  }

  public static void injectPreferencesService(CustomerRegistrationService instance,
      DriverPreferencesService preferencesService) {
    instance.preferencesService = preferencesService;
  }

  public static void injectConfigurationManager(CustomerRegistrationService instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
