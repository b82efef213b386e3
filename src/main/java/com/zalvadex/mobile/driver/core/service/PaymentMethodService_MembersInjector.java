/*
 * Fills the three injectable fields of a PaymentMethodService once it exists. It keeps one
 * provider per field; injectMembers resolves each one and assigns the result to the matching
 * public field, and the static inject methods each set a single field on their own.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService;
import com.zalvadex.mobile.core.service.AuthenticationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentMethodService_MembersInjector
    implements MembersInjector<PaymentMethodService> {
  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<PaymentGatewayService> paymentGatewayServiceProvider;

  public PaymentMethodService_MembersInjector(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<PaymentGatewayService> paymentGatewayServiceProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.paymentGatewayServiceProvider = paymentGatewayServiceProvider;
  }

  /**
   * Assigns in the order authentication, configuration, gateway; no field depends on another, so
   * the order has no effect, and every call resolves the providers again.
   */
  @Override
  public void injectMembers(PaymentMethodService instance) {
    injectAuthenticationService(instance, authenticationServiceProvider.get());
    injectConfigurationManager(instance, configurationManagerProvider.get());
    injectPaymentGatewayService(instance, paymentGatewayServiceProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until injectMembers is called.
   */
  public static MembersInjector<PaymentMethodService> create(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<PaymentGatewayService> paymentGatewayServiceProvider) {
    return new PaymentMethodService_MembersInjector(
        authenticationServiceProvider,
        configurationManagerProvider,
        paymentGatewayServiceProvider);
  }

  /**
   * Assigns the public field directly, so this works only while the field is non-private and in
   * the same package.
   */
  public static void injectAuthenticationService(
      PaymentMethodService instance,
      AuthenticationService authenticationService) {
    instance.authenticationService = authenticationService;
  }

  public static void injectPaymentGatewayService(
      PaymentMethodService instance,
      PaymentGatewayService paymentGatewayService) {
    instance.paymentGatewayService = paymentGatewayService;
  }

  public static void injectConfigurationManager(
      PaymentMethodService instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
