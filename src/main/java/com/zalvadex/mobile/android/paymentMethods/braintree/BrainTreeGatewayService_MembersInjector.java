/*
 * Dagger members injector that fills the three public service fields of an existing
 * BrainTreeGatewayService, one value from each provider. The constructor only stores the
 * providers. Calling injectMembers is what makes the instance ready for startPaymentFlow's
 * callback.
 */
package com.zalvadex.mobile.android.paymentMethods.braintree;

import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrainTreeGatewayService_MembersInjector implements MembersInjector<BrainTreeGatewayService> {
  public final Provider<AuthenticationService> authenticationServiceProvider;

  public final Provider<ConfigurationManager> configurationManagerProvider;

  public final Provider<CustomerRegistrationService> customerRegistrationServiceProvider;

  public BrainTreeGatewayService_MembersInjector(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<CustomerRegistrationService> customerRegistrationServiceProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.customerRegistrationServiceProvider = customerRegistrationServiceProvider;
  }

  @Override
  public final void injectMembers(BrainTreeGatewayService instance) {
    // get() is called on each injection, so whether instances share one service depends on how
    // each provider is scoped.
    instance.authenticationService = authenticationServiceProvider.get();
    instance.configurationManager = configurationManagerProvider.get();
    instance.customerRegistrationService = customerRegistrationServiceProvider.get();
  }
}
