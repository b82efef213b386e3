/*
 * Dagger members injector that fills the service fields of a StripeGatewayService after it is
 * constructed. The six providers are held from construction, and injectMembers calls get on each
 * one at injection time. Each injection therefore receives whatever instance a provider hands out
 * then, fresh or shared. The constructor's parameter order differs from the field order, so
 * callers must pass providers in the constructor's order.
 */
package com.zalvadex.mobile.android.paymentMethods.stripe;

import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StripeGatewayService_MembersInjector
		implements MembersInjector<StripeGatewayService> {
	public final Provider<AuthenticationService> authenticationServiceProvider;

	public final Provider<ServiceProviderManager> serviceProviderManagerProvider;

	public final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

	public final Provider<CustomerBillingAccountService> customerBillingAccountServiceProvider;

	public final Provider<CustomerRegistrationService> customerRegistrationServiceProvider;

	public final Provider<ConfigurationManager> configurationManagerProvider;

	/**
	 * The first two parameters come in the opposite order to the fields. Since all six provider
	 * types differ, a misplaced argument fails to compile instead of mixing services.
	 */
	public StripeGatewayService_MembersInjector(
			Provider<ServiceProviderManager> serviceProviderManagerProvider,
			Provider<AuthenticationService> authenticationServiceProvider,
			Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
			Provider<CustomerBillingAccountService> customerBillingAccountServiceProvider,
			Provider<CustomerRegistrationService> customerRegistrationServiceProvider,
			Provider<ConfigurationManager> configurationManagerProvider) {
		this.serviceProviderManagerProvider = serviceProviderManagerProvider;
		this.authenticationServiceProvider = authenticationServiceProvider;
		this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
		this.customerBillingAccountServiceProvider =
				customerBillingAccountServiceProvider;
		this.customerRegistrationServiceProvider =
				customerRegistrationServiceProvider;
		this.configurationManagerProvider = configurationManagerProvider;
	}

	@Override
	public final void injectMembers(StripeGatewayService instance) {
		instance.serviceProviderManager = serviceProviderManagerProvider.get();
		instance.authenticationService = authenticationServiceProvider.get();
		instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();
		instance.customerBillingAccountService = customerBillingAccountServiceProvider.get();
		instance.customerRegistrationService = customerRegistrationServiceProvider.get();
		instance.configurationManager = configurationManagerProvider.get();
	}
}
